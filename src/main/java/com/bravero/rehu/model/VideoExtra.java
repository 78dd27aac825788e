/*
 * Carries a video's gid, image URL, comment URL and a needAnchor flag between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a Parcel is read back in the order it was written. The framework rebuilds objects
 * through CREATOR.
 */
package com.bravero.rehu.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoExtra implements Parcelable
{
    private String gid;
    private String imageUrl;
    private String commentUrl;
    private boolean needAnchor;

    public VideoExtra()
    {
    }

    public String getGid()
    {
        return gid;
    }

    public void setGid(String gid)
    {
        this.gid = gid;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getCommentUrl()
    {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl)
    {
        this.commentUrl = commentUrl;
    }

    public boolean isNeedAnchor()
    {
        return needAnchor;
    }

    public void setNeedAnchor(boolean needAnchor)
    {
        this.needAnchor = needAnchor;
    }

    /**
     * The reads follow the exact order of writeToParcel: gid, imageUrl, commentUrl, then the flag.
     * Reordering either side would shift every field.
     */
    protected VideoExtra(Parcel in)
    {
        gid = in.readString();
        imageUrl = in.readString();
        commentUrl = in.readString();
        // The boolean travels as a byte, so 1 becomes true and 0 becomes false; any nonzero byte
        // also reads as true.
        needAnchor = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(gid);
        dest.writeString(imageUrl);
        dest.writeString(commentUrl);
        dest.writeByte((byte) (needAnchor ? 1 : 0));
    }

    @Override
    public int describeContents()
    {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<VideoExtra> CREATOR = new Creator<VideoExtra>()
    {
        @Override
        public VideoExtra createFromParcel(Parcel in)
        {
            return new VideoExtra(in);
        }

        @Override
        public VideoExtra[] newArray(int size)
        {
            return new VideoExtra[size];
        }
    };
}
