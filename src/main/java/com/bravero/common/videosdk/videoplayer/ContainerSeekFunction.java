package com.bravero.common.videosdk.videoplayer;

import e.c.o;

final class ContainerSeekFunction implements o {
    private final DecoratorContainer container;

    private ContainerSeekFunction(DecoratorContainer container) {
        this.container = container;
    }

    public static o create(DecoratorContainer container) {
        return new ContainerSeekFunction(container);
    }

    @Override
    public Object call(Object value) {
        // The argument must be a Long; the result of DecoratorContainer.access$3100 is returned
        // unchanged.
        return DecoratorContainer.access$3100(this.container, (Long) value);
    }
}
