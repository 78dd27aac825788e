package com.bravero.rehu.info_stream;

/**
 * Holds the one source it was built with and raises its page field directly.
 */
final class PageIncrementer implements e.c.b_2 {
    private final DeleteFlagDataSource source;

    private PageIncrementer(DeleteFlagDataSource source) {
        this.source = source;
    }

    public static e.c.b_2 create(DeleteFlagDataSource source) {
        return new PageIncrementer(source);
    }

    @Override
    public void call() {
        source.page++;
    }
}
