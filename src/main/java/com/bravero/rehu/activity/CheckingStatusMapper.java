package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import e.c.o;

/**
 * Turns a ModelBase into whatever _lambda$getCheckingStatus$5 returns, and is kept as one shared
 * instance.
 */
final class CheckingStatusMapper implements o {
    private static final CheckingStatusMapper INSTANCE = new CheckingStatusMapper();

    private CheckingStatusMapper() {
    }

    public static o lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return AccountManagementActivity._lambda$getCheckingStatus$5((ModelBase) obj);
    }
}
