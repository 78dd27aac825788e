/*
 * Stateless singleton adapting a collection listener to an RxJava Action4: calling it with a
 * listener and three integers forwards all three, in order, to the listener's onItemRangeMoved.
 */
package common.utils.common_collection_view;

final class RangeMoveAction implements rx.functions.Action4<CommonCollectionView.CollectionEventListener, Integer, Integer, Integer> {
    private RangeMoveAction() {}

    private static final RangeMoveAction INSTANCE = new RangeMoveAction();

    public static rx.functions.Action4<CommonCollectionView.CollectionEventListener, Integer, Integer, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(
            CommonCollectionView.CollectionEventListener listener,
            Integer integer1,
            Integer integer2,
            Integer integer3) {

        listener.onItemRangeMoved(integer1, integer2, integer3);
    }
}
