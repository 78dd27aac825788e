package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Unwraps an InfoStreamDataList; ListFlattener then casts the result to a List.
 */
final class CollectListExtractor implements rx.functions.Func1 {
    private CollectListExtractor() {
    }

    private static final CollectListExtractor INSTANCE = new CollectListExtractor();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((InfoStreamDataList) data).getData();
    }
}
