package com.qihoo.livecloud;

import com.qihoo.livecloud.recorder.callback.RecorderStateCallBack;
import com.qihoo.livecloud.tools.LiveCloudConfig;

/**
 * Stand-in for the live-cloud SDK's recorder (the publisher that uploads encoded video): it is
 * not rebuilt. It keeps its config and callback, counts the video it is given and sends nothing.
 */
public class LiveCloudRecorder {
    private static boolean initialized;
    private LiveCloudConfig config;
    private RecorderStateCallBack callback;
    private long bytesIn;

    public static void init() {
        initialized = true;
    }

    public LiveCloudConfig getConfig() {
        return config;
    }

    public void setRecorderStateCallBack(RecorderStateCallBack callback) {
        this.callback = callback;
    }

    public void videoInput(byte[] data, int length, long timestamp) {
        bytesIn += length;
    }
}
