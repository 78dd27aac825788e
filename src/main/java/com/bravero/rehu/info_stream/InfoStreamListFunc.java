package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * Returns Boolean true only when both the list and its data are non-null. A null input gives false
 * instead of throwing.
 */
final class InfoStreamListFunc implements e.c.o {
    private static final InfoStreamListFunc INSTANCE = new InfoStreamListFunc();

    private InfoStreamListFunc() {

    }

    public static e.c.o getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        InfoStreamDataList list = (InfoStreamDataList) data;
        return list != null && list.getData() != null;
    }
}
