package com.qihoo.livecloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the live-cloud SDK's GL render view: a TextureView that keeps the render state the
 * player and its owner set (render mode, paused, stopped). It renders nothing itself.
 */
public class GLTextureView extends TextureView {
    private int renderMode;
    private boolean paused;
    private boolean rendering = true;

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            rendering = true;
        }
    }

    public void stopRender() {
        rendering = false;
    }
}
