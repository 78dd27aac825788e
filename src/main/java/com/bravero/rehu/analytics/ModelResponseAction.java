package com.bravero.rehu.analytics;

import rx.functions.Action1;

/**
 * Stateless single instance, used as the success callback in ActionReporter.send.
 */
final class ModelResponseAction implements Action1 {
    private static final ModelResponseAction instance = new ModelResponseAction();

    public static Action1 getInstance() {
        return instance;
    }

    private ModelResponseAction() {
    }

    @Override
    public void call(Object o) {
        // The response of the log request is ignored.
    }
}
