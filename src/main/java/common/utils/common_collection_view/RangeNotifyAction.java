/*
 * Stateless singleton adapting a collection listener to an RxJava Action3: calling it with a
 * listener and two integers forwards both integers, in order, to onItemRangeChanged.
 */
package common.utils.common_collection_view;

final class RangeNotifyAction implements rx.functions.Action3<CommonCollectionView.CollectionEventListener, Integer, Integer> {
    private RangeNotifyAction() {}

    private static final RangeNotifyAction INSTANCE = new RangeNotifyAction();

    public static rx.functions.Action3<CommonCollectionView.CollectionEventListener, Integer, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(CommonCollectionView.CollectionEventListener listener, Integer integer1, Integer integer2) {
        listener.onItemRangeChanged(integer1, integer2);
    }
}
