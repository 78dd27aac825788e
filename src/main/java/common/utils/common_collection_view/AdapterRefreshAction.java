/*
 * Stateless singleton that adapts a collection listener to an RxJava Action1, so passing a
 * listener into it calls that listener's onChanged.
 */
package common.utils.common_collection_view;

final class AdapterRefreshAction implements rx.functions.Action1<CommonCollectionView.CollectionEventListener> {
    private AdapterRefreshAction() {}

    /**
     * One shared instance is enough because the action holds no state.
     */
    private static final AdapterRefreshAction INSTANCE = new AdapterRefreshAction();

    public static rx.functions.Action1<CommonCollectionView.CollectionEventListener> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(CommonCollectionView.CollectionEventListener listener) {
        listener.onChanged();
    }
}
