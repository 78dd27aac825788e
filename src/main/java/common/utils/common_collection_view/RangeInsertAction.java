/*
 * Stateless singleton adapting a collection listener to an RxJava Action3: calling it with a
 * listener and two integers forwards both integers, in order, to onItemRangeInserted.
 */
package common.utils.common_collection_view;

final class RangeInsertAction implements rx.functions.Action3<CommonCollectionView.CollectionEventListener, Integer, Integer> {
    private RangeInsertAction() {}

    private static final RangeInsertAction INSTANCE = new RangeInsertAction();

    public static rx.functions.Action3<CommonCollectionView.CollectionEventListener, Integer, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(CommonCollectionView.CollectionEventListener listener, Integer integer1, Integer integer2) {
        listener.onItemRangeInserted(integer1, integer2);
    }
}
