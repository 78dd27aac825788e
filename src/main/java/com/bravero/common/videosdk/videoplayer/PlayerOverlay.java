/*
 * Adds a visibility flag, true at first, that isOverlayVisible reports; setVisible is
 * package-private, so only code in this package changes it.
 */
package com.bravero.common.videosdk.videoplayer;

public abstract class PlayerOverlay extends PlayerDecorator {

    private boolean visible = true;

    private boolean isVisible() {
        return visible;
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    protected boolean isOverlayVisible() {
        return isVisible();
    }
}
