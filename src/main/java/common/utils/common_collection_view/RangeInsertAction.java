package common.utils.common_collection_view;

/**
 * Stateless shared instance forwarding both integers, in order, to listener.onItemRangeInserted.
 */
final class RangeInsertAction implements e.c.e_2<CommonCollectionView.CollectionEventListener, Integer, Integer> {
    private RangeInsertAction() {}

    private static final RangeInsertAction INSTANCE = new RangeInsertAction();

    public static e.c.e_2<CommonCollectionView.CollectionEventListener, Integer, Integer> getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(CommonCollectionView.CollectionEventListener listener, Integer integer1, Integer integer2) {
        listener.onItemRangeInserted(integer1, integer2);
    }
}
