package com.bravero.rehu.model;

import java.util.List;

/**
 * One page of comments from /comment/lists or /comment/userComment, with the total count.
 */
public class CommentResult
{
    private List<Comment> comments;
    private int total;

    public List<Comment> getComments()
    {
        return comments;
    }

    public int getTotal()
    {
        return total;
    }
}
