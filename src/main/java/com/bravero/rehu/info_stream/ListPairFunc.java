package com.bravero.rehu.info_stream;

import java.util.List;

/**
 * Stateless, so one shared instance is reused. Pairing is left to
 * KeywordDataSource.toKeywordPairs.
 */
final class ListPairFunc implements e.c.o {
    private static final ListPairFunc INSTANCE = new ListPairFunc();

    private ListPairFunc() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return KeywordDataSource.toKeywordPairs((List) o);
    }
}
