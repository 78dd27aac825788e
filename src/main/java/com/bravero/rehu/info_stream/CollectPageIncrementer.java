/*
 * Completion callback bound to one CollectDataSource; adds one to its package-private page so the
 * next load() fetches the following page.
 */
package com.bravero.rehu.info_stream;

final class CollectPageIncrementer implements rx.functions.Action0 {
    private final CollectDataSource source;

    private CollectPageIncrementer(CollectDataSource source) {
        this.source = source;
    }

    public static rx.functions.Action0 create(CollectDataSource source) {
        return new CollectPageIncrementer(source);
    }

    @Override
    public void call() {
        source.page++;
    }
}
