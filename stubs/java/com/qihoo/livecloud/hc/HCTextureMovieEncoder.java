package com.qihoo.livecloud.hc;

import com.qihoo.livecloud.gp.recorder.GPTextureMovieEncoder;

/**
 * Stand-in for the live-cloud SDK's renderer part: the beauty-camera encoder, which works as the
 * plain one and can also be stopped and given a beauty level. It encodes nothing.
 */
public class HCTextureMovieEncoder extends GPTextureMovieEncoder {
    private float meiyanIndex;

    public void stopRecording() {
        recording = false;
    }

    /** The beauty level, 0 to 1, applied to frames from now on. */
    public void SetMeiyanIndex(float index) {
        this.meiyanIndex = index;
    }
}
