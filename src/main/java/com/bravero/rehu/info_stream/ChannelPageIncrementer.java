/*
 * Completion callback bound to one ChannelDataSource that adds one to its page field, so the next
 * load() asks for the following page.
 */
package com.bravero.rehu.info_stream;

final class ChannelPageIncrementer implements rx.functions.Action0 {
    private final ChannelDataSource source;

    private ChannelPageIncrementer(ChannelDataSource source) {
        this.source = source;
    }

    public static rx.functions.Action0 create(ChannelDataSource source) {
        return new ChannelPageIncrementer(source);
    }

    @Override
    public void call() {
        source.page++;
    }
}
