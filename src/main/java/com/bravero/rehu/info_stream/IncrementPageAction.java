/*
 * Completion action that advances the bound news search source to its next page by incrementing
 * its package-private page counter; it keeps no state of its own.
 */
package com.bravero.rehu.info_stream;

final class IncrementPageAction implements rx.functions.Action0 {
    private final NewsSearchDataSource source;


    private IncrementPageAction(NewsSearchDataSource source) {
        this.source = source;
    }


    public static rx.functions.Action0 create(NewsSearchDataSource source) {
        return new IncrementPageAction(source);
    }

    @Override
    public void call() {
        source.page++;
    }
}
