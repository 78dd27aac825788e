/*
 * Carries a status record for each of three profile items: nickname, head image and description.
 * Each record holds its status, can_update and notice values as plain strings, with no parsing or
 * validation.
 */
package com.bravero.rehu.model;

public class CheckingStatusResult
{
    private CheckingStatus nick_name;
    private CheckingStatus head_img;
    private CheckingStatus description;

    /**
     * The three fields are public Strings, so can_update is text rather than a boolean and callers
     * compare it themselves.
     */
    public static class CheckingStatus
    {
        public String status;
        public String can_update;
        public String notice;
    }

    public CheckingStatus getNick_name()
    {
        return nick_name;
    }

    public void setNick_name(CheckingStatus nick_name)
    {
        this.nick_name = nick_name;
    }

    public CheckingStatus getHead_img()
    {
        return head_img;
    }

    public void setHead_img(CheckingStatus head_img)
    {
        this.head_img = head_img;
    }

    public CheckingStatus getDescription()
    {
        return description;
    }

    public void setDescription(CheckingStatus description)
    {
        this.description = description;
    }
}
