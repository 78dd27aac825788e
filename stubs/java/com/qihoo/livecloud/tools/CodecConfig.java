/*
 * Reports hardware H.264 support when any listed encoder supports the video/avc type.
 */
package com.qihoo.livecloud.tools;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Stand-in for the live-cloud SDK's codec config: asks MediaCodecList for an H.264 encoder.
 */
public class CodecConfig {
    private static final CodecConfig instance = new CodecConfig();

    public static CodecConfig getInstance() {
        return instance;
    }

    public boolean supportHardwareEncode() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if ("video/avc".equalsIgnoreCase(type)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
