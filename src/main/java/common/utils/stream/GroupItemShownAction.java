/*
 * Shared Rx action for a ViewObject whose data is an ItemShownListener and whose parent holds a
 * RefactorNewsItemModel. It passes the parent's model to onGroupItemShown. The casts depend on the
 * filters that run before it in StreamPresenter's chain.
 */
package common.utils.stream;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;
import common.utils.utils.tracker.ItemShownListener;

import rx.functions.Action1;

final class GroupItemShownAction implements Action1 {
    private static final GroupItemShownAction instance = new GroupItemShownAction();

    private GroupItemShownAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((ItemShownListener) ((ViewObject)o).getData()).onGroupItemShown((RefactorNewsItemModel) ((ViewObject)o).getParent().getData());
    }
}
