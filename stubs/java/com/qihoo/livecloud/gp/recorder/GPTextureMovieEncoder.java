/*
 * Stores each setting it is given: startRecording keeps the config, takes its EGL context as the
 * shared one (updateSharedContext can later replace it) and resets the frame count, and
 * frameAvailable counts a frame only while recording is set.
 */
package com.qihoo.livecloud.gp.recorder;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import java.io.File;

/**
 * Stand-in for the live-cloud SDK's renderer part: the encoder that takes camera frames from a
 * shared texture. It encodes nothing: it keeps its state and counts the frames it is given.
 */
public class GPTextureMovieEncoder {
    /**
     * What an encoding session is started with.
     */
    public static class EncoderConfig {
        final File outputFile;
        final int width;
        final int height;
        final int bitRate;
        final int fps;
        final int iframeInterval;
        final EGLContext eglContext;
        final int previewWidth;
        final int previewHeight;
        final int scaleDetect;
        final boolean useQhFace;

        public EncoderConfig(File outputFile, int width, int height, int bitRate, int fps, int iframeInterval,
                             EGLContext eglContext, int previewWidth, int previewHeight, int scaleDetect, boolean useQhFace) {
            this.outputFile = outputFile;
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;
            this.fps = fps;
            this.iframeInterval = iframeInterval;
            this.eglContext = eglContext;
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            this.scaleDetect = scaleDetect;
            this.useQhFace = useQhFace;
        }
    }

    protected volatile boolean recording;
    private EncoderConfig config;
    private int recordingMode;
    private EGLContext sharedContext;
    private boolean mirror;
    private int textureId = -1;
    private float meiyanIndex;
    private long frames;

    public void startRecording(EncoderConfig config, int recordingMode) {
        this.config = config;
        this.recordingMode = recordingMode;
        this.sharedContext = config.eglContext;
        this.frames = 0;
        recording = true;
    }

    public boolean isRecording() {
        return recording;
    }

    public void updateSharedContext(EGLContext context) {
        this.sharedContext = context;
    }

    public void SetIsNeedMirro(boolean mirror) {
        this.mirror = mirror;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public void frameAvailable(SurfaceTexture surfaceTexture) {
        if (recording) {
            frames++;
        }
    }
}
