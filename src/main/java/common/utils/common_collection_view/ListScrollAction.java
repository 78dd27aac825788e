/*
 * Shared stateless action that casts the first argument to a scroll listener and calls its
 * onScroll with the view and two integer deltas unboxed from the remaining arguments.
 */
package common.utils.common_collection_view;

import android.widget.AbsListView;

import rx.functions.Action4;

final class ListScrollAction implements Action4 {

    private static final ListScrollAction INSTANCE = new ListScrollAction();

    private ListScrollAction() {
    }

    public static Action4 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object l, Object o1, Object o2, Object o3) {
        ((CommonCollectionView.ItemClickListener) l).onScroll((AbsListView) o1, (Integer) o2, (Integer) o3);
    }
}
