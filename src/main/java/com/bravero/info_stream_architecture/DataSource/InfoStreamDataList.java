package com.bravero.info_stream_architecture.DataSource;

import java.util.List;

/**
 * One page of a stream, as the server sends it ("data": the items) and as data sources hand it on.
 */
public class InfoStreamDataList<T> {

    private List<T> data;

    public InfoStreamDataList(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }
}
