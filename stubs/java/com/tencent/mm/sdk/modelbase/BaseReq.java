package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base: what the app sends to WeChat.
 */
public abstract class BaseReq {
}
