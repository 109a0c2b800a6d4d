/*
 * Represents a message sent to a parent as Gson reads it from JSON: id, type, subject, zip code,
 * body, an unread flag and a creation time kept as text. It can pass between Android components as
 * a Parcelable. writeToParcel writes the seven fields in a fixed order, and CREATOR rebuilds a
 * message through the protected Parcel constructor, which reads them back in that same order. The
 * public no-argument constructor gives Gson and other callers an empty instance to fill.
 */
package com.rensalor.bizeebus.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ParentMessage implements Parcelable {

    @SerializedName("id")
    private int messageId;
    @SerializedName("type")
    private String type;
    @SerializedName("subject")
    private String subject;
    @SerializedName("zip_code")
    private String zipCode;
    @SerializedName("body")
    private String body;
    @SerializedName("unread")
    private boolean unread;
    @SerializedName("created_at")
    private String createdAt;

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Static accessor that returns the same CREATOR instance as the public field.
     */
    public static Parcelable.Creator<ParentMessage> getCREATOR() {
        return CREATOR;
    }


    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: the Parcel constructor reads by position, so adding or
        // moving a field means changing both places together.
        dest.writeValue(messageId);
        dest.writeValue(type);
        dest.writeValue(subject);
        dest.writeValue(zipCode);
        dest.writeValue(body);
        dest.writeValue(unread);
        dest.writeValue(createdAt);
    }

    /**
     * Delegates to the Parcel constructor instead of filling fields itself, so the read order
     * lives in one place.
     */
    @SuppressWarnings({"unchecked"})
    public static final Parcelable.Creator<ParentMessage> CREATOR = new Parcelable.Creator<ParentMessage>() {
        public ParentMessage createFromParcel(Parcel source) {
            return new ParentMessage(source);
        }

        public ParentMessage[] newArray(int size) {
            return new ParentMessage[size];
        }
    };

    protected ParentMessage(Parcel in) {
        // readValue returns a boxed Integer and the cast unboxes it; this works because messageId
        // was written as a non-null boxed int.
        this.messageId = ((int) in.readValue((int.class.getClassLoader())));
        this.type = ((String) in.readValue((String.class.getClassLoader())));
        this.subject = ((String) in.readValue((String.class.getClassLoader())));
        this.zipCode = ((String) in.readValue((String.class.getClassLoader())));
        this.body = ((String) in.readValue((String.class.getClassLoader())));
        // unread was written as a Boolean, so this cast unboxes it back to the primitive.
        this.unread = ((boolean) in.readValue((boolean.class.getClassLoader())));
        // createdAt stays the raw JSON string; no date parsing happens in this class.
        this.createdAt = ((String) in.readValue((String.class.getClassLoader())));
    }

    /**
     * Needed because declaring the Parcel constructor removes the implicit default one.
     */
    public ParentMessage() {
    }

}
