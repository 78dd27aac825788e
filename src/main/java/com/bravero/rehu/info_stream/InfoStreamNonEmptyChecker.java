/*
 * Filter predicate for CollectDataSource that passes an element only when it and its
 * InfoStreamDataList data are non-null; anything else is dropped before the list extractor.
 */
package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class InfoStreamNonEmptyChecker implements rx.functions.Func1 {
    private InfoStreamNonEmptyChecker() {
    }

    private static final InfoStreamNonEmptyChecker INSTANCE = new InfoStreamNonEmptyChecker();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return data != null && ((InfoStreamDataList) data).getData() != null;
    }
}
