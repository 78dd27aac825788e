package com.bravero.rehu.analytics;

import e.c.c_2;

/**
 * Stateless single instance, used as the success callback in ActionReporter.send.
 */
final class ModelResponseAction implements c_2 {
    private static final ModelResponseAction instance = new ModelResponseAction();

    public static c_2 getInstance() {
        return instance;
    }

    private ModelResponseAction() {
    }

    @Override
    public void call(Object o) {
        // The response of the log request is ignored.
    }
}
