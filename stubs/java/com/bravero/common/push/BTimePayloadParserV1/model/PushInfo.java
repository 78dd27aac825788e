package com.bravero.common.push.BTimePayloadParserV1.model;

/**
 * Stand-in for the push SDK's message body, read by Gson: the message id and the page to open.
 */
public class PushInfo {
    public String id;
    public String open_url;
}
