/*
 * Captures a Pair and two ints at creation so that running this Action0 later passes them
 * unchanged to PlayerCore.callSeekComplete.
 */
package com.bravero.common.videosdk.player;

import android.support.v4.util.Pair;

import rx.functions.Action0;

final class PairIntSeekAction implements Action0 {
    private final Pair pair;
    private final int first;
    private final int second;

    private PairIntSeekAction(Pair pair, int first, int second) {
        this.pair = pair;
        this.first = first;
        this.second = second;
    }

    public static Action0 create(Pair pair, int first, int second) {
        return new PairIntSeekAction(pair, first, second);
    }

    @Override
    public void call() {
        // The fields are final, so a created action always repeats the same call.
        PlayerCore.callSeekComplete(pair, first, second);
    }
}
