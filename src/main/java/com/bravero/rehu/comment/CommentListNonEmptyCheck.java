/*
 * Singleton filter predicate that passes a list only when CommonUtils.isListEmpty reports it as
 * not empty. As a result, CommentListDataSource emits nothing for a page that has no comments.
 */
package com.bravero.rehu.comment;

import java.util.List;

import common.utils.utils.CommonUtils;

/**
 * 判断列表是否非空
 */
final class CommentListNonEmptyCheck implements rx.functions.Func1 {
    private static final CommentListNonEmptyCheck INSTANCE = new CommentListNonEmptyCheck();

    private CommentListNonEmptyCheck() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return !CommonUtils.isListEmpty((List) o);
    }

}
