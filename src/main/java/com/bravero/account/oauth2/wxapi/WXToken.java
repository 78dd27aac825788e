/*
 * Extends the WeChat result with OAuth token fields and keeps them across parcels. writeToParcel
 * writes the inherited code and message first, then the access token, expiry, refresh token, open
 * id and scope. The private Parcel constructor reads them back in the same order, starting with
 * the parent constructor. WXToken's own CREATOR is the one used to rebuild WXToken instances.
 */
package com.bravero.account.oauth2.wxapi;

import android.os.Parcel;
import android.os.Parcelable;

public class WXToken extends WXResult implements Parcelable {
    private String accessToken;
    private long expiresIn;
    private String refreshToken;
    private String openId;
    private String scope;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(accessToken);
        dest.writeLong(expiresIn);
        dest.writeString(refreshToken);
        dest.writeString(openId);
        dest.writeString(scope);
    }

    public WXToken() {
        super();
    }

    /**
     * Private, so instances built from parcels come only through CREATOR.
     */
    private WXToken(Parcel source) {
        super(source);
        accessToken = source.readString();
        expiresIn = source.readLong();
        refreshToken = source.readString();
        openId = source.readString();
        scope = source.readString();
    }

    public static final Creator<WXToken> CREATOR = new Creator<WXToken>() {
        @Override
        public WXToken createFromParcel(Parcel source) {
            return new WXToken(source);
        }

        @Override
        public WXToken[] newArray(int size) {
            return new WXToken[size];
        }
    };
}
