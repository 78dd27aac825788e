package com.bravero.rehu.info_stream;

/**
 * Holds the one source it was built with and raises its page field directly.
 */
final class PageIncrementer2 implements rx.functions.Action0 {
    private final CollectDataSource source;

    private PageIncrementer2(CollectDataSource source) {
        this.source = source;
    }

    public static rx.functions.Action0 create(CollectDataSource source) {
        return new PageIncrementer2(source);
    }

    @Override
    public void call() {
        source.page++;
    }
}
