/*
 * Shared Rx filter that keeps a ViewObject only when it has a parent, so later steps can read the
 * parent's data without a null check.
 */
package common.utils.stream;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import rx.functions.Func1;

final class HasParentPredicate implements Func1 {
    private static final HasParentPredicate instance = new HasParentPredicate();

    private HasParentPredicate() {
    }

    public static Func1 getInstance() {
        return instance;
    }


    @Override
    public Object call(Object item) {
        return ((ViewObject)item).getParent() != null;
    }
}
