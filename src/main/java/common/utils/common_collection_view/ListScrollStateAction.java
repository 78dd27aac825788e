/*
 * Shared stateless action that casts the first argument to a scroll listener and passes the list
 * view and the new integer scroll state to its onScrollStateChanged.
 */
package common.utils.common_collection_view;

import android.widget.AbsListView;

import rx.functions.Action3;

final class ListScrollStateAction implements Action3 {

    private static final ListScrollStateAction INSTANCE = new ListScrollStateAction();

    private ListScrollStateAction() {
    }

    public static Action3 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object l, Object o1, Object o2) {
        ((CommonCollectionView.ItemClickListener) l).onScrollStateChanged((AbsListView) o1, (Integer) o2);
    }
}
