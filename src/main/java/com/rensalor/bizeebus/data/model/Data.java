/*
 * Serves as the envelope for server responses: Gson fills whichever keys a given response carries,
 * such as the auth token, the user, dispatcher details, bus route watches, parent messages, an
 * area, zip codes, an unread count and a subscription flag. Keys that are absent leave object and
 * list fields null, and leave the primitives at 0 or false. The getters return the stored lists
 * themselves, so changes made through them show up here.
 */
package com.rensalor.bizeebus.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("token")
    private String token;
    @SerializedName("user")
    private User user;
    @SerializedName("bus_route_watch")
    private BusRouteWatch busRouteWatch;
    @SerializedName("dispatcher")
    private Dispatcher dispatcher;
    /**
     * Lists start as null, not empty; a response without this key leaves the field null, while an
     * empty JSON array gives an empty list.
     */
    @SerializedName("bus_route_watches")
    private List<BusRouteWatch> busRouteWatches = null;
    @SerializedName("messages")
    private List<ParentMessage> parentMessages = null;
    @SerializedName("area")
    private AreaCode area;
    @SerializedName("zip_codes")
    private List<ZipCode> zipCodes = null;
    /**
     * Primitive count, so a missing key reads the same as zero unread messages.
     */
    @SerializedName("unread_messages")
    private int unread_messages;
    /**
     * Likewise, a missing key cannot be told apart from false.
     */
    @SerializedName("subscription_expired")
    private boolean subscription_expired;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public List<BusRouteWatch> getBusRouteWatches() {
        return busRouteWatches;
    }

    public void setBusRouteWatches(List<BusRouteWatch> busRouteWatches) {
        this.busRouteWatches = busRouteWatches;
    }

    public BusRouteWatch getBusRouteWatch() {
        return busRouteWatch;
    }

    public void setBusRouteWatch(BusRouteWatch busRouteWatch) {
        this.busRouteWatch = busRouteWatch;
    }

    public List<ParentMessage> getParentMessages() {
        return parentMessages;
    }

    public void setParentMessages(List<ParentMessage> parentMessages) {
        this.parentMessages = parentMessages;
    }

    public AreaCode getArea() {
        return area;
    }

    public void setArea(AreaCode area) {
        this.area = area;
    }

    public List<ZipCode> getZipCodes() {
        return zipCodes;
    }

    public void setZipCodes(List<ZipCode> zipCodes) {
        this.zipCodes = zipCodes;
    }

    public int getUnread_messages() {
        return unread_messages;
    }

    public void setUnread_messages(int unread_messages) {
        this.unread_messages = unread_messages;
    }

    public boolean isSubscription_expired() {
        return subscription_expired;
    }

    public void setSubscription_expired(boolean subscription_expired) {
        this.subscription_expired = subscription_expired;
    }
}
