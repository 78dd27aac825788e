package com.bravero.common.videosdk.videoplayer;

import e.c.c_2;

final class ContainerSeekAction implements c_2 {
    private final DecoratorContainer container;

    private ContainerSeekAction(DecoratorContainer container) {
        this.container = container;
    }

    public static c_2 create(DecoratorContainer container) {
        return new ContainerSeekAction(container);
    }

    @Override
    public void call(Object value) {
        // The argument must be a Long; it is passed to DecoratorContainer.access$3200 and nothing
        // is returned.
        DecoratorContainer.access$3200(this.container, (Long) value);
    }
}
