package com.bravero.rehu.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feed channel from /channel/list: its list id, its tab tag ("rank", "category" or "partner"),
 * the name shown on the tab and an optional image. Stored as JSON in the channel preferences and
 * handed between screens as a Parcelable.
 */
public class Channel implements Parcelable
{
    private String listid;
    private String tag;
    private String layout_name;
    private String image;

    public Channel()
    {
    }

    public String getListid()
    {
        return listid;
    }

    public void setListid(String listid)
    {
        this.listid = listid;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getLayout_name()
    {
        return layout_name;
    }

    public void setLayout_name(String layout_name)
    {
        this.layout_name = layout_name;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    /** Reads the four strings in the order writeToParcel wrote them. */
    protected Channel(Parcel in)
    {
        listid = in.readString();
        tag = in.readString();
        layout_name = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(listid);
        dest.writeString(tag);
        dest.writeString(layout_name);
        dest.writeString(image);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>()
    {
        @Override
        public Channel createFromParcel(Parcel in)
        {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size)
        {
            return new Channel[size];
        }
    };
}
