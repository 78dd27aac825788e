/*
 * Last map step of CollectDataSource: casts the element to a raw List and wraps it as a Pair keyed
 * 2 holding a new InfoStreamDataList; a non-list element throws ClassCastException.
 */
package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import java.util.List;

final class CollectPairWrapper implements rx.functions.Func1 {
    private CollectPairWrapper() {
    }

    private static final CollectPairWrapper INSTANCE = new CollectPairWrapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        List list = (List) data;

        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList(list));
    }
}
