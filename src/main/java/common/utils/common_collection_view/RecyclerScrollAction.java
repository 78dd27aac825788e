/*
 * Stateless singleton adapting an item click listener to an RxJava Action4: calling it with a
 * listener, a RecyclerView and two integers forwards the RecyclerView and both integers, in order,
 * to onScrolled.
 */
package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;

final class RecyclerScrollAction implements rx.functions.Action4<CommonCollectionView.ItemClickListener, RecyclerView, Integer, Integer> {
    private RecyclerScrollAction() {}

    private static final RecyclerScrollAction INSTANCE = new RecyclerScrollAction();

    public static rx.functions.Action4<CommonCollectionView.ItemClickListener, RecyclerView, Integer, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(
            CommonCollectionView.ItemClickListener listener,
            RecyclerView recycler,
            Integer integer1,
            Integer integer2) {

        listener.onScrolled(recycler, integer1, integer2);
    }
}
