/*
 * Singleton filter predicate that casts its input to CommentResult and passes it only when it is
 * not null. A value of any other type throws ClassCastException instead of being dropped.
 */
package com.bravero.rehu.comment;

import com.bravero.rehu.model.CommentResult;

/**
 * 校验评论结果不为空
 */
final class CommentResultValidator implements rx.functions.Func1 {
    private static final CommentResultValidator INSTANCE = new CommentResultValidator();

    private CommentResultValidator() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object object) {
        return ((CommentResult) object) != null;
    }
}
