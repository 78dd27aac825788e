package com.bravero.common.videosdk.videoplayer;

import java.util.List;

/**
 * One shared stateless instance; whatever List it gets, it answers whether the manager is playing.
 */
final class ListMapper implements rx.functions.Func1 {
    private static final ListMapper INSTANCE = new ListMapper();

    private ListMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object videosBean) {
        return LivePlayerManager.getInstance().isPlaying();
    }
}
