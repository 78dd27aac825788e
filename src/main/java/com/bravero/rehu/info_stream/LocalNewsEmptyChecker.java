/*
 * Filter predicate for LocalNewsDataSource: passes only a non-null list with at least one element;
 * a non-list input throws ClassCastException.
 */
package com.bravero.rehu.info_stream;

import java.util.List;

final class LocalNewsEmptyChecker implements rx.functions.Func1 {
    private LocalNewsEmptyChecker() {
    }

    private static final LocalNewsEmptyChecker INSTANCE = new LocalNewsEmptyChecker();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        List list = (List) data;
        return list != null  && list.size() > 0;
    }
}
