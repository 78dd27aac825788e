package com.qihoo.livecloud.recorder.callback;

/**
 * Stand-in for the live-cloud SDK's recorder state callback.
 */
public interface RecorderStateCallBack {
    void recorderState(int sessionId, int eventID, int param);
}
