package com.bravero.common.videosdk.player;

import android.support.v4.util.Pair;

import e.c.b_2;

/**
 * Keeps the pair, the int and the long time so that PlayerCore.callInfo runs later with the values
 * given at creation.
 */
final class PairIntSeekTimeAction implements b_2 {
    private final Pair pair;
    private final int index;
    private final long time;

    private PairIntSeekTimeAction(Pair pair, int index, long time) {
        this.pair = pair;
        this.index = index;
        this.time = time;
    }

    public static b_2 create(Pair pair, int index, long time) {
        return new PairIntSeekTimeAction(pair, index, time);
    }

    @Override
    public void call() {
        PlayerCore.callInfo(pair, index, time);
    }
}
