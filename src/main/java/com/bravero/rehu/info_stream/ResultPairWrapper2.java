package com.bravero.rehu.info_stream;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

import java.util.List;

/**
 * Wraps the list with 2 as the first value, the same value every result pair in this package uses.
 */
final class ResultPairWrapper2 implements rx.functions.Func1 {
    private ResultPairWrapper2() {
    }

    private static final ResultPairWrapper2 INSTANCE = new ResultPairWrapper2();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        List list = (List) data;

        return new Pair<Integer, InfoStreamDataList>(2, new InfoStreamDataList(list));
    }
}
