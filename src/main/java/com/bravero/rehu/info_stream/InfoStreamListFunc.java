/*
 * Stream filter that passes an InfoStreamDataList only when it and its data are non-null, so the
 * later unwrap and merge steps never see a missing page.
 */
package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class InfoStreamListFunc implements rx.functions.Func1 {
    private static final InfoStreamListFunc INSTANCE = new InfoStreamListFunc();

    private InfoStreamListFunc() {

    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        InfoStreamDataList list = (InfoStreamDataList) data;
        return list != null && list.getData() != null;
    }
}
