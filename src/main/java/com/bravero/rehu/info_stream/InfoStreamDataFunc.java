package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Unwraps the list's data. Unlike InfoStreamListFunc, it has no null check, so a null input throws
 * NullPointerException.
 */
final class InfoStreamDataFunc implements e.c.o {
    private static final InfoStreamDataFunc INSTANCE =
            new InfoStreamDataFunc();
    private InfoStreamDataFunc() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        InfoStreamDataList infoStreamDataList = (InfoStreamDataList) data;
        return infoStreamDataList.getData();
    }
}
