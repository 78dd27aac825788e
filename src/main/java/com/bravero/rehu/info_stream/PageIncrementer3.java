package com.bravero.rehu.info_stream;

/**
 * Holds the one source it was built with and raises its page field directly.
 */
final class PageIncrementer3 implements e.c.b_2 {
    private final ChannelDataSource source;

    private PageIncrementer3(ChannelDataSource source) {
        this.source = source;
    }

    public static e.c.b_2 create(ChannelDataSource source) {
        return new PageIncrementer3(source);
    }

    @Override
    public void call() {
        source.page++;
    }
}
