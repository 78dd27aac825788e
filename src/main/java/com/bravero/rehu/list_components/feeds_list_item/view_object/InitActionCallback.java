/*
 * Stateless singleton no-argument RxJava action whose call simply runs
 * FeedsItemViewObject.onPlaybackCompleted, so one instance serves wherever an Action0 is needed.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import rx.functions.Action0;

final class InitActionCallback implements Action0 {
    private static final InitActionCallback INSTANCE = new InitActionCallback();

    private InitActionCallback() {
    }

    public static Action0 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call() {
        FeedsItemViewObject.onPlaybackCompleted();
    }
}
