package com.bravero.common.push.BTimePayloadParserV1.model;

/**
 * Stand-in for the push SDK's payload envelope, read by Gson: pushUrl is where the message body
 * is fetched from.
 */
public class PushMeta {
    public String pushUrl;
}
