package com.bravero.rehu.activity;

import common.utils.model.user.WeMediaChannel;
import rx.functions.Func1;

/**
 * Stateless filter. Input must be a WeMediaChannel, and it passes when it is not null.
 */
final class WeMediaChannelExtractor implements Func1 {
    private static final WeMediaChannelExtractor INSTANCE = new WeMediaChannelExtractor();

    private WeMediaChannelExtractor() {
    }

    public static Func1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return (WeMediaChannel) obj != null;
    }
}
