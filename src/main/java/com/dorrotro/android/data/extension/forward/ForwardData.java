/*
 * Carries a forwarded message's text, a type string and attachment ids as a Parcelable, plus a
 * RealmList of attachment objects held only in memory. writeToParcel and the Parcel constructor
 * move content, type and the id list in that same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.dorrotro.android.data.extension.forward;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrotro.android.data.database.realmobjects.AttachmentRealmObject;

import io.realm.RealmList;

import java.util.ArrayList;

public class ForwardData implements Parcelable {
    String content;
    String type;
    ArrayList<String> attachmentId;
    /**
     * Not written to the parcel, so an instance rebuilt by CREATOR starts with this fresh empty
     * list.
     */
    RealmList<AttachmentRealmObject> attachmentList = new RealmList<>();

    /**
     * Must read fields in the exact order writeToParcel writes them; a mismatch would shift every
     * value into the wrong field.
     */
    protected ForwardData(Parcel in) {
        content = in.readString();
        type = in.readString();
        attachmentId = in.createStringArrayList();
    }

    /**
     * Leaves attachmentId null, so getArrayAttachmentId throws until setAttachmentId supplies a
     * list.
     */
    public ForwardData(String content, String type) {
        this.content = content;
        this.type = type;
    }

    public ForwardData(String content, String type, ArrayList<String> attachmentId) {
        this.content = content;
        this.type = type;
        this.attachmentId = attachmentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<String> getAttachmentId() {
        return attachmentId;
    }

    /**
     * Copies the ids into a new array sized to the list; requires attachmentId to be non-null.
     */
    public String[] getArrayAttachmentId() {
        return attachmentId.toArray(new String[attachmentId.size()]);
    }

    public void setAttachmentId(ArrayList<String> attachmentId) {
        this.attachmentId = attachmentId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(type);
        dest.writeStringList(attachmentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ForwardData> CREATOR = new Creator<ForwardData>() {
        @Override
        public ForwardData createFromParcel(Parcel in) {
            return new ForwardData(in);
        }

        @Override
        public ForwardData[] newArray(int size) {
            return new ForwardData[size];
        }
    };

    public RealmList<AttachmentRealmObject> getAttachmentList() {
        return attachmentList;
    }

    /**
     * Treats a list cleared by setAttachmentList(null) the same as one with no entries.
     */
    public boolean isAttachmentListEmpty() {
        if ((attachmentList == null) || (attachmentList.size() == 0)) return true;
        return false;
    }

    public void setAttachmentList(RealmList<AttachmentRealmObject> attachmentList) {
        this.attachmentList = attachmentList;
    }
}
