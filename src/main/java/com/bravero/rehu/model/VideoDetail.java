/*
 * Carries one video's detail. Every field has only a getter except collect, which setCollect can
 * change in place.
 */
package com.bravero.rehu.model;

import java.util.List;

/**
 * A video's detail from /trans: text, source, tags, counters and the user's own like/favorite marks
 * (isDing and isCollect are 1 when set).
 */
public class VideoDetail
{
    private String gid;
    private String title;
    private String summary;
    private String image;
    private String source;
    private String source_id;
    private List<String> tags;
    private String watches;
    private String time;
    /**
     * ding and collect are counts across users, while isDing and isCollect are this user's own 0/1
     * marks. Each pair is kept in separate fields.
     */
    private int ding;
    private int isDing;
    private int collect;
    private int isCollect;
    private String s_log;
    private String share;
    private String url;

    public String getGid()
    {
        return gid;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSummary()
    {
        return summary;
    }

    public String getImage()
    {
        return image;
    }

    public String getSource()
    {
        return source;
    }

    public String getSource_id()
    {
        return source_id;
    }

    public List<String> getTags()
    {
        return tags;
    }

    public String getWatches()
    {
        return watches;
    }

    public String getTime()
    {
        return time;
    }

    public int getDing()
    {
        return ding;
    }

    public int getIsDing()
    {
        return isDing;
    }

    public int getCollect()
    {
        return collect;
    }

    /**
     * Only the count changes here, and isCollect stays as it was. A caller that toggles a favorite
     * has to keep the two consistent itself, since nothing in this class links them.
     */
    public void setCollect(int collect)
    {
        this.collect = collect;
    }

    public int getIsCollect()
    {
        return isCollect;
    }

    public String getS_log()
    {
        return s_log;
    }

    public String getShare()
    {
        return share;
    }

    public String getUrl()
    {
        return url;
    }
}
