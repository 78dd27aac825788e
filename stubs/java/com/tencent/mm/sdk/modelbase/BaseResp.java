package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base. errCode 0 is success, -2 a cancel, -4 a denial;
 * getType() is 1 for a login (SendAuth) and 2 for a share (SendMessageToWX).
 */
public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
