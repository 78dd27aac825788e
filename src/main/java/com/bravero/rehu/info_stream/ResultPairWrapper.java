/*
 * Stateless singleton map step that casts its input to a List and returns
 * CommentDataSource.toResultPair of it.
 */
package com.bravero.rehu.info_stream;

import java.util.List;

final class ResultPairWrapper implements rx.functions.Func1 {
    private ResultPairWrapper() {
    }

    private static final ResultPairWrapper INSTANCE = new ResultPairWrapper();

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object data) {
        return CommentDataSource.toResultPair((List) data);
    }
}
