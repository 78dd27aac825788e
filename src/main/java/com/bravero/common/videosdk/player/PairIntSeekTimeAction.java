/*
 * Captures a Pair, an int and a long at creation so that a later argument-free run passes them
 * unchanged to PlayerCore.callInfo.
 */
package com.bravero.common.videosdk.player;

import android.support.v4.util.Pair;

import rx.functions.Action0;

final class PairIntSeekTimeAction implements Action0 {
    private final Pair pair;
    private final int index;
    private final long time;

    private PairIntSeekTimeAction(Pair pair, int index, long time) {
        this.pair = pair;
        this.index = index;
        this.time = time;
    }

    public static Action0 create(Pair pair, int index, long time) {
        return new PairIntSeekTimeAction(pair, index, time);
    }

    @Override
    public void call() {
        // The long is kept as a primitive, so no unboxing happens at call time.
        PlayerCore.callInfo(pair, index, time);
    }
}
