/*
 * Stateless singleton map step that casts the element to InfoStreamDataList and returns its inner
 * data, which ChannelTagMarker then treats as a list of items.
 */
package com.bravero.rehu.info_stream;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

final class ChannelListExtractor implements rx.functions.Func1 {
    private ChannelListExtractor() {
    }

    private static final ChannelListExtractor INSTANCE = new ChannelListExtractor();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

     @Override
    public Object call(Object data) {
        return ((InfoStreamDataList) data).getData();
    }
}
