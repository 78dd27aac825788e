/*
 * Lets Rx code send a RecyclerView scroll-state change to an ItemClickListener through one shared
 * Action3 instead of building an adapter for each event.
 */
package common.utils.common_collection_view;

import android.support.v7.widget.RecyclerView;

/**
 * Stateless shared instance that passes the integer straight to listener.onScrollStateChanged.
 */
final class RecyclerScrollStateAction implements rx.functions.Action3<CommonCollectionView.ItemClickListener, RecyclerView, Integer> {
    private RecyclerScrollStateAction() {}

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final RecyclerScrollStateAction INSTANCE = new RecyclerScrollStateAction();

    public static rx.functions.Action3<CommonCollectionView.ItemClickListener, RecyclerView, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(
            CommonCollectionView.ItemClickListener listener,
            RecyclerView recycler,
            Integer integer) {

        // The recycler passes through unchanged; the boxed state is unboxed here, so it must be
        // non-null.
        listener.onScrollStateChanged(recycler, integer);
    }
}
