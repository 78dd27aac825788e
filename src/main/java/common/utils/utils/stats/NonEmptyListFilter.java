/*
 * Shared stateless predicate for the stats pipeline that yields Boolean true only for a non-null
 * list with at least one element, so empty timed buffers are dropped.
 */
package common.utils.utils.stats;

import rx.functions.Func1;

import java.util.List;

final class NonEmptyListFilter implements Func1 {
    private static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();
    private NonEmptyListFilter() {}
    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        List list = (List) o;
        return list != null && list.size() > 0;
    }
}
