package common.utils.stream;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.utils.tracker.ItemShownListener;

import e.c.c_2;

/**
 * Notifies the item's data that it was shown. That data must be an ItemShownListener.
 */
final class ItemShownAction implements c_2 {
    private static final ItemShownAction instance = new ItemShownAction();

    private ItemShownAction() {
    }

    public static c_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((ItemShownListener) ((ViewObject)o).getData()).onItemShown();
    }
}
