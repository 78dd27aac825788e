/*
 * Lets Rx code send a range removal to a CollectionEventListener through one shared Action3, so no
 * adapter object is built for each event.
 */
package common.utils.common_collection_view;

/**
 * Stateless shared instance forwarding both integers, in order, to listener.onItemRangeRemoved.
 */
final class RangeRemoveAction implements rx.functions.Action3<CommonCollectionView.CollectionEventListener, Integer, Integer> {
    private RangeRemoveAction() {}

    private static final RangeRemoveAction INSTANCE = new RangeRemoveAction();

    public static rx.functions.Action3<CommonCollectionView.CollectionEventListener, Integer, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(CommonCollectionView.CollectionEventListener listener, Integer integer1, Integer integer2) {
        // Both values arrive boxed and are unboxed here, so each must be non-null.
        listener.onItemRangeRemoved(integer1, integer2);
    }
}
