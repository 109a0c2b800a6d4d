/*
 * Stores a first and last name as a Realm-persisted object that Gson can also fill from the JSON
 * keys first and last; going through the getters and setters lets Realm's generated proxy handle
 * the reads and writes.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class Name extends RealmObject {

    @SerializedName("first")
    private String first;

    @SerializedName("last")
    private String last;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

}
