package com.bravero.common.videosdk.videoplayer;

import rx.functions.Action1;

final class ContainerSeekAction implements Action1 {
    private final DecoratorContainer container;

    private ContainerSeekAction(DecoratorContainer container) {
        this.container = container;
    }

    public static Action1 create(DecoratorContainer container) {
        return new ContainerSeekAction(container);
    }

    @Override
    public void call(Object value) {
        // The tick value is not used: the auto-hide timer fired, so the panel is hidden.
        this.container.hideControlPanel(true);
    }
}
