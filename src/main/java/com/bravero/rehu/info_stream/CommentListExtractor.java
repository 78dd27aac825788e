/*
 * Stateless singleton map step that casts its input to CommentResult and returns getComments();
 * any other input type throws ClassCastException.
 */
package com.bravero.rehu.info_stream;

import com.bravero.rehu.model.CommentResult;

final class CommentListExtractor implements rx.functions.Func1 {
    private CommentListExtractor() {
    }

    private static final CommentListExtractor INSTANCE = new CommentListExtractor();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        return ((CommentResult) data).getComments();
    }
}
