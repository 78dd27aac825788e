package com.bravero.common.videosdk.videoplayer;

/**
 * Moves playback into a full-screen session when it opens and back when it closes, through
 * VideoPlayerView. Stateless, so one instance serves every session.
 */
final class FullScreenSwitcher implements FullScreenPlayerActivity.FullScreenListener {
    private static final FullScreenSwitcher instance = new FullScreenSwitcher();

    private FullScreenSwitcher() {
    }

    public static FullScreenPlayerActivity.FullScreenListener create() {
        return instance;
    }

    @Override
    public void onCreated(FullScreenPlayerActivity activity) {
        VideoPlayerView.handleFullScreenCreated(activity);
    }

    @Override
    public void onClosed(FullScreenPlayerActivity activity) {
        VideoPlayerView.handleFullScreenClosed(activity);
    }
}
