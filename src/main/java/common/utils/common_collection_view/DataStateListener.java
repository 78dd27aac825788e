/*
 * Adapts the list's data-change callback into a static call on CommonCollectionView, passing along
 * the one view this listener was built for.
 */
package common.utils.common_collection_view;

/**
 * Hands each data set change of the inner list to CommonCollectionView.handleDataChanged.
 */
final class DataStateListener extends CommonCollectionView.CollectionEventListener {

    private final CommonCollectionView host;

    private DataStateListener(CommonCollectionView host) {
        this.host = host;
    }

    public static CommonCollectionView.CollectionEventListener create(CommonCollectionView host) {
        return new DataStateListener(host);
    }

    @Override
    public void onDataChanged() {
        // The stored host is the listener's only state, so each view needs its own instance.
        CommonCollectionView.handleDataChanged(host);
    }
}
