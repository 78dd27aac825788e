/*
 * Completion callback bound to one DeleteFlagDataSource; adds one to its page so the next load()
 * requests the following page.
 */
package com.bravero.rehu.info_stream;

final class PageIncrementer implements rx.functions.Action0 {
    private final DeleteFlagDataSource source;

    private PageIncrementer(DeleteFlagDataSource source) {
        this.source = source;
    }

    public static rx.functions.Action0 create(DeleteFlagDataSource source) {
        return new PageIncrementer(source);
    }

    @Override
    public void call() {
        source.page++;
    }
}
