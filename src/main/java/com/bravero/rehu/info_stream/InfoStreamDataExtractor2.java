package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Unwraps an InfoStreamDataList; ListFlattener then casts the result to a List.
 */
final class InfoStreamDataExtractor2 implements rx.functions.Func1 {
    private InfoStreamDataExtractor2() {
    }

    private static final InfoStreamDataExtractor2 INSTANCE = new InfoStreamDataExtractor2();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((InfoStreamDataList) data).getData();
    }
}
