/*
 * Filter over progressSubject indices that passes only an index below the list size, so emitting 2
 * for a two-pair list ends downloading without an error.
 */
package common.utils.hotfix;

import java.util.List;

/**
 * Passes indices that are within the list: index < list.size()
 */

final class IndexInRangeFunc implements rx.functions.Func1<Integer, Boolean> {
    private final List list;

    private IndexInRangeFunc(List list) {
        this.list = list;
    }

    public static rx.functions.Func1<Integer, Boolean> create(List list) {
        return new IndexInRangeFunc(list);
    }

    @Override
    public Boolean call(Integer indexOfPair) {
        return indexOfPair < list.size();
    }
}
