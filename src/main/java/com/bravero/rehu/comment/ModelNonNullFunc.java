/*
 * Shared filter predicate that keeps only non-null ModelBase responses, so in handleReport
 * ReportResultAction never receives null.
 */
package com.bravero.rehu.comment;

import common.utils.model.ModelBase;

final class ModelNonNullFunc implements rx.functions.Func1 {

    private static final ModelNonNullFunc INSTANCE = new ModelNonNullFunc();

    private ModelNonNullFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(final Object o) {
        final ModelBase modelBase = (ModelBase) o;
        // Returns a Boolean, the type Observable.filter expects.
        return modelBase != null;
    }
}
