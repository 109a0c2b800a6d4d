/*
 * A zip code with its bus routes that Gson fills from "id", "zip_code" and "bus_routes", and that
 * Android components pass to each other as a Parcelable. writeToParcel writes id, zipCode and
 * busRoutes in that order, and the Parcel constructor reads them back in the same order. Any new
 * field must be added at the same position in both methods.
 */
package com.rensalor.bizeebus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ZipCode implements Parcelable {

    /**
     * Android finds this static CREATOR field by name to rebuild instances, and each one goes
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<ZipCode> CREATOR = new Creator<ZipCode>() {
        @Override
        public ZipCode createFromParcel(Parcel in) {
            return new ZipCode(in);
        }


        @Override
        public ZipCode[] newArray(int size) {
            return new ZipCode[size];
        }
    };

    @SerializedName("id")
    private int id;

    @SerializedName("zip_code")
    private String zipCode;

    @SerializedName("bus_routes")
    private List<BusRoute> busRoutes = null;

    public ZipCode() {

    }

    protected ZipCode(Parcel in) {
        // writeValue boxed id into an Integer, so it is read back as an Integer and then unboxed.
        id = (Integer)in.readValue(int.class.getClassLoader());
        zipCode = (String)in.readValue(String.class.getClassLoader());
        // readList fills an existing list, so it must not be null
        busRoutes = new ArrayList<>();
        in.readList(busRoutes,BusRoute.class.getClassLoader());

    }

    public int getZipCodeId() {
        return id;
    }

    public void setZipCodeId(int id) {
        this.id = id;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public List<BusRoute> getBusRoutes() {
        return busRoutes;
    }

    public void setBusRoutes(List<BusRoute> busRoutes) {
        this.busRoutes = busRoutes;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(zipCode);
        dest.writeList(busRoutes);
    }
}
