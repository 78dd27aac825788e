package com.bravero.common.videosdk.model;

/**
 * A live room's own details, carried by LiveRoom. No caller reads any field of it yet, so it holds
 * none.
 */
public class LiveInfo {
}
