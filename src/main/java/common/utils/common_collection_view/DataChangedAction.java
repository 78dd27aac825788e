/*
 * Shared stateless action that a listener list runs for each listener, casting it to
 * CollectionEventListener and calling onDataChanged with no arguments.
 */
package common.utils.common_collection_view;

import rx.functions.Action1;

final class DataChangedAction implements Action1 {

    private static final DataChangedAction INSTANCE = new DataChangedAction();

    private DataChangedAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        ((CommonCollectionView.CollectionEventListener) o).onDataChanged();
    }
}
