/*
 * Func1 holding the SplashAd passed to create; for each incoming Long ad id it returns
 * SplashAd.isImageDownloaded called with that owner and id.
 */
package com.bravero.rehu.data;

import rx.functions.Func1;

final class LongMapperB
implements Func1 {

    private final SplashAd owner;

    private LongMapperB(SplashAd owner) {
        this.owner = owner;
    }

    public static Func1 create(SplashAd owner) {
        return new LongMapperB(owner);
    }

    @Override
    public Object call(Object adId) {

        return SplashAd.isImageDownloaded(owner, (Long) adId);

    }
}
