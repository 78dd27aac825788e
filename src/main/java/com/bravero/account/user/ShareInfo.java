package com.bravero.account.user;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What one share carries to the share panel and the platform helpers: the link, the news id, the
 * title and text, a remote image url and a local image path. type 1 marks a share for which no
 * thumbnail was saved; shareContentType 0 is news, any other value video.
 * It is Parcelable because QQShare hands it to QQProxyActivity through an Intent extra.
 */
public class ShareInfo implements Parcelable {
    private String url;
    private String nid;
    private String title;
    private String content;
    private String imgUrl;
    private String imgPath;
    private int shareContentType;
    private int type;

    public ShareInfo(String url, String nid, String title, String content, String imgUrl,
                     String imgPath, int shareContentType) {
        this.url = url;
        this.nid = nid;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.imgPath = imgPath;
        this.shareContentType = shareContentType;
    }

    private ShareInfo(Parcel source) {
        // Reads mirror writeToParcel field for field.
        url = source.readString();
        nid = source.readString();
        title = source.readString();
        content = source.readString();
        imgUrl = source.readString();
        imgPath = source.readString();
        shareContentType = source.readInt();
        type = source.readInt();
    }

    public String getUrl() {
        return url;
    }

    public String getNid() {
        return nid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getShareContentType() {
        return shareContentType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(nid);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeString(imgPath);
        dest.writeInt(shareContentType);
        dest.writeInt(type);
    }

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
