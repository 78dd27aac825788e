package com.bravero.rehu.info_stream;

import java.util.List;

/**
 * Stateless, so one shared instance is reused. Flattening is left to
 * KeywordDataSource.flattenKeywordList.
 */
final class ListFunc implements e.c.o {
    private static final ListFunc INSTANCE = new ListFunc();

    private ListFunc() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        // Accepts any List implementation, unlike ArrayListFunc.
        return KeywordDataSource.flattenKeywordList((List) o);
    }
}
