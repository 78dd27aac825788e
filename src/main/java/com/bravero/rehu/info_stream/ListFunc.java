package com.bravero.rehu.info_stream;

import java.util.List;

/**
 * Stateless, so one shared instance is reused. Grouping is left to
 * KeywordDataSource.createHotWordsGroup.
 */
final class ListFunc implements rx.functions.Func1 {
    private static final ListFunc INSTANCE = new ListFunc();

    private ListFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Accepts any List implementation, unlike ArrayListFunc.
        return KeywordDataSource.createHotWordsGroup((List) o);
    }
}
