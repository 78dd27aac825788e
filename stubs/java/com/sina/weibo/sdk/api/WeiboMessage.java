package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's single-part message, used for older Weibo clients.
 */
public class WeiboMessage {
    public WebpageObject mediaObject;
}
