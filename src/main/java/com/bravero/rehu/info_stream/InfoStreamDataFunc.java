/*
 * Stream mapper that unwraps an InfoStreamDataList to its underlying data. In the news search
 * chain it runs after InfoStreamListFunc, so both the list and its data are already non-null.
 */
package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class InfoStreamDataFunc implements rx.functions.Func1 {
    private static final InfoStreamDataFunc INSTANCE =
            new InfoStreamDataFunc();
    private InfoStreamDataFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        InfoStreamDataList infoStreamDataList = (InfoStreamDataList) data;
        return infoStreamDataList.getData();
    }
}
