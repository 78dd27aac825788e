/*
 * Captures a Pair, an int and a long at creation so that a later argument-free run passes them
 * unchanged to PlayerCore.callError.
 */
package com.bravero.common.videosdk.player;

import android.support.v4.util.Pair;

import rx.functions.Action0;

final class PairIntTimeAction implements Action0 {
    private final Pair pair;
    private final int index;
    private final long time;

    private PairIntTimeAction(Pair pair, int index, long time) {
        this.pair = pair;
        this.index = index;
        this.time = time;
    }

    public static Action0 create(Pair pair, int index, long time) {
        return new PairIntTimeAction(pair, index, time);
    }

    @Override
    public void call() {
        // The values are fixed at creation, since call itself takes no arguments.
        PlayerCore.callError(pair, index, time);
    }
}
