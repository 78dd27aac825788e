/*
 * Shared Rx action that calls onItemShown on the ItemShownListener held as a ViewObject's data.
 * The cast needs an earlier filter such as ItemObservablePredicate.
 */
package common.utils.stream;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.utils.tracker.ItemShownListener;

import rx.functions.Action1;

final class ItemShownAction implements Action1 {
    private static final ItemShownAction instance = new ItemShownAction();

    private ItemShownAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((ItemShownListener) ((ViewObject)o).getData()).onItemShown();
    }
}
