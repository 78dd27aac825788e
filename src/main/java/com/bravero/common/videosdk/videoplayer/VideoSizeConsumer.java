/*
 * Casts both values to Integer and passes them, in order, to the captured VideoPlayerView's
 * onVideoSizeChanged; other types throw ClassCastException.
 */
package com.bravero.common.videosdk.videoplayer;

final class VideoSizeConsumer implements rx.functions.Action2 {
    private final VideoPlayerView view;

    private VideoSizeConsumer(VideoPlayerView view) {
        this.view = view;
    }

    public static rx.functions.Action2 create(VideoPlayerView view) {
        return new VideoSizeConsumer(view);
    }

    @Override
    public void call(Object width, Object height) {
        view.onVideoSizeChanged((Integer) width, (Integer) height);
    }
}
