package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import java.util.List;

/**
 * Leaves the items untouched; it only wraps the list in a pair keyed 2.
 */
final class ListDeleteMarker implements rx.functions.Func1 {
    private ListDeleteMarker() {
    }

    private static final ListDeleteMarker INSTANCE = new ListDeleteMarker();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        List list = (List) data;

        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList(list));
    }
}
