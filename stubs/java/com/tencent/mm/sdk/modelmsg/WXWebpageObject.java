package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the WeChat SDK's web page object: the link a share points at.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
