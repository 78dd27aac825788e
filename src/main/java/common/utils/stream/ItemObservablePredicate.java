/*
 * Shared Rx filter that keeps a ViewObject only when its data implements ItemShownListener. Null
 * data fails the instanceof test and is dropped.
 */
package common.utils.stream;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.utils.tracker.ItemShownListener;

import rx.functions.Func1;

final class ItemObservablePredicate implements Func1 {
    private static final ItemObservablePredicate instance = new ItemObservablePredicate();

    private ItemObservablePredicate() {
    }

    public static Func1 getInstance() {
        return instance;
    }


    @Override
    public Object call(Object item) {
        return ((ViewObject)item).getData() instanceof ItemShownListener;
    }
}
