package com.bravero.rehu.info_stream;

/**
 * Holds the data source it was created for and increments that source's page on each call.
 */
final class IncrementPageAction implements e.c.b_2 {
    private final InfoStreamDataSource2 source;


    private IncrementPageAction(InfoStreamDataSource2 source) {
        this.source = source;
    }


    public static e.c.b_2 create(InfoStreamDataSource2 source) {
        return new IncrementPageAction(source);
    }

    @Override
    public void call() {
        // Not synchronized. Concurrent calls on the same source can lose an increment.
        source.page++;
    }
}
