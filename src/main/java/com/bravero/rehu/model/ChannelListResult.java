/*
 * Holds a channel listing split into four separate lists of Channel: tab, rank, partner and
 * category. Each list is reached through the nested ChannelList, which sits behind getList and
 * setList. The outer object has no data of its own and only wraps that one ChannelList.
 */
package com.bravero.rehu.model;

import java.util.List;

public class ChannelListResult
{
    private ChannelList list;

    public ChannelList getList()
    {
        return list;
    }

    public void setList(ChannelList list)
    {
        this.list = list;
    }

    /**
     * Because ChannelList is an inner class rather than a static one, creating an instance
     * directly needs an enclosing ChannelListResult. Every list may be null until it is set.
     */
    public class ChannelList
    {
        List<Channel> tab;
        List<Channel> rank;
        List<Channel> partner;
        List<Channel> category;

        public List<Channel> getTab()
        {
            return tab;
        }

        public void setTab(List<Channel> tab)
        {
            this.tab = tab;
        }

        public List<Channel> getRank()
        {
            return rank;
        }

        public void setRank(List<Channel> rank)
        {
            this.rank = rank;
        }

        public List<Channel> getPartner()
        {
            return partner;
        }

        public void setPartner(List<Channel> partner)
        {
            this.partner = partner;
        }

        public List<Channel> getCategory()
        {
            return category;
        }

        public void setCategory(List<Channel> category)
        {
            this.category = category;
        }
    }
}
