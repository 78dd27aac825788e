package com.bravero.common.videosdk.videoplayer;

/**
 * One shared stateless instance; whatever tick it gets, it answers whether the manager has stopped
 * playing.
 */
final class LongMapper implements rx.functions.Func1 {
    private static final LongMapper INSTANCE = new LongMapper();

    private LongMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object videosBean) {
        return !LivePlayerManager.getInstance().isPlaying();
    }
}
