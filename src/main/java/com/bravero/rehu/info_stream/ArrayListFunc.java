/*
 * Stream mapper that hands an ArrayList to KeywordDataSource.createHistoryGroup and returns its
 * result; the single instance is stateless and shared.
 */
package com.bravero.rehu.info_stream;

import java.util.ArrayList;

final class ArrayListFunc implements rx.functions.Func1 {
    private static final ArrayListFunc INSTANCE = new ArrayListFunc();
    private ArrayListFunc(){

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return KeywordDataSource.createHistoryGroup((ArrayList) o);
    }
}
