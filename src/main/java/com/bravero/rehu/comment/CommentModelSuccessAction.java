/*
 * Shared success callback for the like request in CommentListFragment.likeComment; it casts the
 * response to ModelBase and does nothing else with it.
 */
package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

final class CommentModelSuccessAction implements rx.functions.Action1 {
    private static final CommentModelSuccessAction INSTANCE = new CommentModelSuccessAction();

    private CommentModelSuccessAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(final Object o) {
        final ModelBase base = (ModelBase) o;
        // the like result is not used
    }
}
