/*
 * Stateless singleton map step used by DeleteFlagDataSource: casts the element to
 * InfoStreamDataList and returns its data, which DeleteFlagMarker then casts to a list.
 */
package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class InfoStreamDataExtractor implements rx.functions.Func1 {
    private InfoStreamDataExtractor() {
    }

    private static final InfoStreamDataExtractor INSTANCE = new InfoStreamDataExtractor();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((InfoStreamDataList) data).getData();
    }
}
