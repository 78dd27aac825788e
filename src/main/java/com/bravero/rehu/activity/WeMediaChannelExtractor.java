package com.bravero.rehu.activity;

import common.utils.model.user.WeMediaChannel;
import e.c.o;

/**
 * Stateless mapper. Input must be a WeMediaChannel, and the mapped value comes from
 * _lambda$updateWeMediaChannel$1.
 */
final class WeMediaChannelExtractor implements o {
    private static final WeMediaChannelExtractor INSTANCE = new WeMediaChannelExtractor();

    private WeMediaChannelExtractor() {
    }

    public static o lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return AccountManagementActivity._lambda$updateWeMediaChannel$1((WeMediaChannel) obj);
    }
}
