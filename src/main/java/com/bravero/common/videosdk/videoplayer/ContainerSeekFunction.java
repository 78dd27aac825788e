package com.bravero.common.videosdk.videoplayer;

import rx.functions.Func1;

final class ContainerSeekFunction implements Func1 {
    private final DecoratorContainer container;

    private ContainerSeekFunction(DecoratorContainer container) {
        this.container = container;
    }

    public static Func1 create(DecoratorContainer container) {
        return new ContainerSeekFunction(container);
    }

    @Override
    public Object call(Object value) {
        // True (keep waiting) while the last interaction is under 5000 ms old or the container is
        // not shown.
        return System.currentTimeMillis() - this.container.lastInteractionTime < 5000 || !this.container.isShown();
    }
}
