package com.bravero.rehu.model;

import java.util.List;

/**
 * A titled group of search keywords: type 1 is the local search history, type 2 the server's hot words.
 */
public class KeywordGroup
{
    private String name;
    private List members;
    private int type;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List getMembers()
    {
        return members;
    }

    public void setMembers(List members)
    {
        this.members = members;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
