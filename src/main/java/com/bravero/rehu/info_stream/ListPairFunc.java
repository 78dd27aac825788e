package com.bravero.rehu.info_stream;

import java.util.List;

/**
 * Stateless, so one shared instance is reused. Pairing is left to
 * KeywordDataSource.createResultPair.
 */
final class ListPairFunc implements rx.functions.Func1 {
    private static final ListPairFunc INSTANCE = new ListPairFunc();

    private ListPairFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return KeywordDataSource.createResultPair((List) o);
    }
}
