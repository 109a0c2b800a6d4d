/*
 * A Realm-stored user record whose fields Gson fills from the JSON keys named in each
 * @SerializedName, so the server's "_id" lands in id; BizeeService.getUsers returns a list of
 * these. The getters and setters do no checks, so any String or Name field is null when the JSON
 * omits its key, while a missing age stays 0.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class Users extends RealmObject {

    @SerializedName("_id")
    private String id;
    @SerializedName("picture")
    private String picture;
    @SerializedName("age")
    private int age;
    @SerializedName("name")
    private Name name;
    @SerializedName("gender")
    private String gender;
    @SerializedName("email")
    private String email;
    @SerializedName("phone")
    private String phone;

    /**
     * Realm needs a public no-argument constructor to create managed instances, and Gson can use
     * it as well.
     */
    public Users() {

    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicture() {
        return this.picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Name getName() {
        return this.name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }



}
