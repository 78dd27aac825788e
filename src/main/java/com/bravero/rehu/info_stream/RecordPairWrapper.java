/*
 * Final map step of DeleteFlagDataSource: casts each element coming from StreamCache to a raw List
 * and wraps it as a Pair keyed 2 holding a new InfoStreamDataList.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import java.util.List;

final class RecordPairWrapper implements rx.functions.Func1 {
    private RecordPairWrapper() {
    }

    private static final RecordPairWrapper INSTANCE = new RecordPairWrapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        List list = (List) data;

        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList(list));
    }
}
