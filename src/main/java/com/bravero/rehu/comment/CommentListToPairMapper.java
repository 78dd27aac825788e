/*
 * Singleton mapping function that wraps a comment list in an InfoStreamDataList and pairs it with
 * the fixed integer 2. This is the shape that CommentListDataSource's load methods return.
 */
package com.bravero.rehu.comment;

import java.util.List;

import android.support.v4.util.Pair;

import com.bravero.info_stream_architecture.DataSource.InfoStreamDataList;

/**
 * 映射列表结构
 */
final class CommentListToPairMapper implements rx.functions.Func1 {
    private static final CommentListToPairMapper INSTANCE = new CommentListToPairMapper();

    private CommentListToPairMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return new Pair<>(2, new InfoStreamDataList<>((List)o));
    }
}
