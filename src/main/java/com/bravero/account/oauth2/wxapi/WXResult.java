/*
 * Carries a WeChat error code and message across Android parcels. writeToParcel writes the code
 * and then the message, and the Parcel constructor reads them back in that same order. CREATOR
 * rebuilds instances from parcels.
 */
package com.bravero.account.oauth2.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

public class WXResult implements Parcelable {
    private int errCode;
    private String errStr;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errCode);
        dest.writeString(errStr);
    }

    public WXResult() {

    }

    /**
     * Public so that subclasses can read these two fields first, before their own.
     */
    public WXResult(Parcel source) {
        errCode = source.readInt();
        errStr = source.readString();
    }

    public static final Creator<WXResult> CREATOR = new Creator<WXResult>() {
        @Override
        public WXResult createFromParcel(Parcel source) {
            return new WXResult(source);
        }

        @Override
        public WXResult[] newArray(int size) {
            return new WXResult[size];
        }
    };
}
