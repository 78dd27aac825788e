package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's image-plus-text message, used for newer Weibo clients.
 */
public class WeiboMultiMessage {
    public ImageObject imageObject;
    public TextObject textObject;
}
