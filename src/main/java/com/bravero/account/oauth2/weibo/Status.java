/*
 * Carries a status record's id, time, text, source, image URLs, size and two flags through an
 * Android Parcel. The constructor reads fields in exactly the order that writeToParcel writes
 * them, and CREATOR sends the framework's unparcelling to that constructor.
 */
package com.bravero.account.oauth2.weibo;

import android.os.Parcel;
import android.os.Parcelable;

public class Status implements Parcelable {
    private String id;
    private long createTime;
    private String text;
    private String source;
    private boolean truncated;
    private String thumbnailUrl;
    private String middleUrl;
    private String originalUrl;
    private int width;
    private int height;
    private boolean favorited;
    private String type;

    /**
     * Each read must match the type and position of the matching write in writeToParcel, or every
     * later field is read from the wrong offset.
     */
    public Status(Parcel parcel) {
        this.id = parcel.readString();
        this.createTime = parcel.readLong();
        this.text = parcel.readString();
        this.source = parcel.readString();
        // The length of 2 must equal the length of the written array, with index 0 as favorited
        // and index 1 as truncated.
        boolean[] values = new boolean[2];
        parcel.readBooleanArray(values);
        this.favorited = values[0];
        this.truncated = values[1];
        this.thumbnailUrl = parcel.readString();
        this.middleUrl = parcel.readString();
        this.originalUrl = parcel.readString();
        this.type = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
    }

    /**
     * createFromParcel goes through readStatus to the Parcel constructor, and newArray allocates
     * an array of the requested size with all elements null.
     */
    public static final Creator<Status> CREATOR = new Creator() {
        @Override
        public Status createFromParcel(Parcel source) {
            return this.readStatus(source);
        }

        @Override
        public Status[] newArray(int size) {
            return this.newStatusArray(size);
        }

        public Status readStatus(Parcel source) {
            return new Status(source);
        }

        public Status[] newStatusArray(int size) {
            return new Status[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.createTime);
        dest.writeString(this.text);
        dest.writeString(this.source);
        boolean[] values = new boolean[]{this.favorited, this.truncated};
        dest.writeBooleanArray(values);
        dest.writeString(this.thumbnailUrl);
        dest.writeString(this.middleUrl);
        dest.writeString(this.originalUrl);
        dest.writeString(this.type);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }
}
