package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's web page share: the link with its title, text and thumbnail.
 */
public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String defaultText;
}
