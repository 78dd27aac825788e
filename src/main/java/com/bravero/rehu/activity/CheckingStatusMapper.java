package com.bravero.rehu.activity;

import common.utils.model.ModelBase;
import rx.functions.Func1;

/**
 * Keeps a ModelBase whose errno is 0 (a filter), and is kept as one shared instance.
 */
final class CheckingStatusMapper implements Func1 {
    private static final CheckingStatusMapper INSTANCE = new CheckingStatusMapper();

    private CheckingStatusMapper() {
    }

    public static Func1 lambdaFactory$() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ((ModelBase) obj).getErrno() == 0;
    }
}
