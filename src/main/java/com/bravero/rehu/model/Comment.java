/*
 * Holds one comment with its nested replies and, in the user's own list, the video it belongs to,
 * and carries it between screens as a Parcelable. The write and read methods must list the same
 * fields in the same order, because a parcel has no field names. Equality and hashing rest on
 * commentId alone, so a copy rebuilt from a parcel equals the instance it came from whenever
 * commentId is set.
 */
package com.bravero.rehu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bravero.info_stream_architecture.cache.KeyedItem;

import java.util.List;

/**
 * A comment or reply on a video. user_info and ext are JSON strings (user_name, nick_name, img_url;
 * sub_num); pid is the id of the comment a reply answers; news is the video it was written under
 * (only in the user's own comment list). Two comments are equal when their comment ids are.
 * All comments share one untitled group in the comment lists.
 */
public class Comment implements Parcelable, KeyedItem
{
    /**
     * id and commentId are separate values, and only commentId takes part in equals and hashCode.
     */
    private String id;
    private String commentId;
    private String pid;
    private String uid;
    private String message;
    private String likes;
    private long pdate;
    private String pdate_str;
    private String user_info;
    private String ext;
    /**
     * Replies are full Comment objects, so a reply can carry its own replies and the parcel nests
     * them recursively.
     */
    private List<Comment> sub_comment;
    private News news;
    private int style;

    public Comment()
    {
    }

    public String getId()
    {
        return id;
    }

    public String getCommentId()
    {
        return commentId;
    }

    public String getPid()
    {
        return pid;
    }

    public String getUid()
    {
        return uid;
    }

    public String getMessage()
    {
        return message;
    }

    public String getLikes()
    {
        return likes;
    }

    public long getPdate()
    {
        return pdate;
    }

    public String getPdate_str()
    {
        return pdate_str;
    }

    public String getUser_info()
    {
        return user_info;
    }

    public String getExt()
    {
        return ext;
    }

    public List<Comment> getSub_comment()
    {
        return sub_comment;
    }

    public void setSub_comment(List<Comment> sub_comment)
    {
        this.sub_comment = sub_comment;
    }

    public News getNews()
    {
        return news;
    }

    public int getStyle()
    {
        return style;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    /**
     * Every instance returns the same constant key, whatever its fields hold, so key-based
     * grouping never separates two comments.
     */
    @Override
    public String generateKey()
    {
        return "";
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof Comment))
            return false;
        // With a null commentId a comment equals only itself, so two distinct comments that both
        // lack an id are unequal even though both hash to 0. That still keeps equals and hashCode
        // consistent.
        return commentId != null && TextUtils.equals(commentId, ((Comment) o).commentId);
    }

    @Override
    public int hashCode()
    {
        return commentId != null ? commentId.hashCode() : 0;
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    protected Comment(Parcel in)
    {
        id = in.readString();
        commentId = in.readString();
        pid = in.readString();
        uid = in.readString();
        message = in.readString();
        likes = in.readString();
        // pdate is the only long here. Moving its read away from this position would shift every
        // field read after it.
        pdate = in.readLong();
        pdate_str = in.readString();
        user_info = in.readString();
        ext = in.readString();
        // Each reply is rebuilt with this class's own CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        sub_comment = in.createTypedArrayList(CREATOR);
        // readParcelable reads the class name that writeParcelable stored and needs a class loader
        // that can see News. A null news comes back as null.
        news = in.readParcelable(News.class.getClassLoader());
        style = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(commentId);
        dest.writeString(pid);
        dest.writeString(uid);
        dest.writeString(message);
        dest.writeString(likes);
        dest.writeLong(pdate);
        dest.writeString(pdate_str);
        dest.writeString(user_info);
        dest.writeString(ext);
        // writeTypedList stores no class names, which is why the reading side has to be given
        // Comment.CREATOR explicitly.
        dest.writeTypedList(sub_comment);
        dest.writeParcelable(news, flags);
        dest.writeInt(style);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>()
    {
        @Override
        public Comment createFromParcel(Parcel in)
        {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size)
        {
            return new Comment[size];
        }
    };

    /** The video a comment belongs to: its id, title, cover images and page URL. */
    public static class News implements Parcelable
    {
        private String gid;
        private String title;
        private List<String> covers;
        private String url;

        public String getGid()
        {
            return gid;
        }

        public String getTitle()
        {
            return title;
        }

        public List<String> getCovers()
        {
            return covers;
        }

        public String getUrl()
        {
            return url;
        }

        protected News(Parcel in)
        {
            gid = in.readString();
            title = in.readString();
            // This pairs with writeStringList below. A null covers list comes back as null.
            covers = in.createStringArrayList();
            url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(gid);
            dest.writeString(title);
            dest.writeStringList(covers);
            dest.writeString(url);
        }

        @Override
        public int describeContents()
        {
            return 0;
        }

        public static final Creator<News> CREATOR = new Creator<News>()
        {
            @Override
            public News createFromParcel(Parcel in)
            {
                return new News(in);
            }

            @Override
            public News[] newArray(int size)
            {
                return new News[size];
            }
        };
    }
}
