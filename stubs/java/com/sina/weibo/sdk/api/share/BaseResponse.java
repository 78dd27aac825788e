package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the Weibo SDK's share response: errCode 0 is success, 1 a cancel, 2 a failure.
 */
public abstract class BaseResponse {
    public int errCode;
}
