package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Unwraps an InfoStreamDataList; ChannelTagMarker then casts the result to a List.
 */
final class InfoStreamDataExtractor3 implements rx.functions.Func1 {
    private InfoStreamDataExtractor3() {
    }

    private static final InfoStreamDataExtractor3 INSTANCE = new InfoStreamDataExtractor3();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((InfoStreamDataList) data).getData();
    }
}
