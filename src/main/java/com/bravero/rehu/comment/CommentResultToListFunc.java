/*
 * Shared stateless mapping that pulls the comment list out of a CommentResult.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.model.CommentResult;

final class CommentResultToListFunc implements rx.functions.Func1 {
    private static final CommentResultToListFunc INSTANCE = new CommentResultToListFunc();

    private CommentResultToListFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        final CommentResult cr = (CommentResult) o;
        // Passes on whatever getComments returns, null included; a null result throws
        // NullPointerException.
        return cr.getComments();
    }

}
