package com.bravero.rehu.info_stream;

import java.util.List;

/**
 * Data must be a List; it is handed to Observable.from as an Iterable.
 */
final class ListFlattener implements rx.functions.Func1 {
    private ListFlattener() {
    }

    private static final ListFlattener INSTANCE = new ListFlattener();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return rx.Observable.from((Iterable) (List) data);
    }
}
