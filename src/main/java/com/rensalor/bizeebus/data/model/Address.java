/*
 * Models an address read from JSON by Gson field names, and lets it pass between Android
 * components as a Parcelable. writeToParcel writes the three fields with writeValue, and CREATOR
 * reads them back with readValue in the same order: id, physical address, zip code.
 */
package com.rensalor.bizeebus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Address implements Parcelable {

    @SerializedName("address_id")
    private int addressId;
    @SerializedName("physical_address")
    private String physicalAddress;
    @SerializedName("zip_code")
    private ZipCode zipCode;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getPhysicalAddress() {
        return physicalAddress;
    }

    public void setPhysicalAddress(String physicalAddress) {
        this.physicalAddress = physicalAddress;
    }

    public ZipCode getZipCode() {
        return zipCode;
    }

    public void setZipCode(ZipCode zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in createFromParcel must mirror this write order exactly, because a
        // Parcel matches values by position and not by name.
        dest.writeValue(addressId);
        dest.writeValue(physicalAddress);
        dest.writeValue(zipCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @SuppressWarnings({"unchecked"})
        public Address createFromParcel(Parcel in) {
            Address instance = new Address();
            // readValue returns a boxed Integer and the cast unboxes it; this works because
            // addressId, being a primitive, is always written as a non-null value.
            instance.addressId = ((int) in.readValue((int.class.getClassLoader())));
            instance.physicalAddress = ((String) in.readValue((String.class.getClassLoader())));
            // zipCode goes through writeValue, so ZipCode must be a type Parcel can write;
            // otherwise writeToParcel throws at runtime.
            instance.zipCode = ((ZipCode) in.readValue((ZipCode.class.getClassLoader())));
            return instance;
        }

        public Address[] newArray(int size) {
            return (new Address[size]);
        }
    };

}
