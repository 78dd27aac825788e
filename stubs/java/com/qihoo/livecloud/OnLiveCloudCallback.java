package com.qihoo.livecloud;

/**
 * Stand-in for the live-cloud SDK's player callback: the events a LiveCloudPlayer reports.
 * Codes given to onInfo: 104 when rendering starts, 107 when the player has been released.
 */
public interface OnLiveCloudCallback {
    void onPrepared();

    void onBufferingUpdate(int what, int percent);

    void onError(int what, long extra);

    void onInfo(int what, long extra);

    void onCompletion();

    void onProgressChange(int duration, int position);

    void onSeekComplete();

    void onSizeChanged(int width, int height);
}
