package com.bravero.common.videosdk.player;

import android.support.v4.util.Pair;

import e.c.b_2;

/**
 * Keeps the pair and both ints so that PlayerCore.callSeekComplete runs later with the values
 * given at creation.
 */
final class PairIntSeekAction implements b_2 {
    private final Pair pair;
    private final int first;
    private final int second;

    private PairIntSeekAction(Pair pair, int first, int second) {
        this.pair = pair;
        this.first = first;
        this.second = second;
    }

    public static b_2 create(Pair pair, int first, int second) {
        return new PairIntSeekAction(pair, first, second);
    }

    @Override
    public void call() {
        PlayerCore.callSeekComplete(pair, first, second);
    }
}
