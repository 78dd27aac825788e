/*
 * Shared Rx filter that keeps a ViewObject only when its parent's data is a RefactorNewsItemModel.
 * It needs a non-null parent, which HasParentPredicate ensures earlier in the chain.
 */
package common.utils.stream;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Func1;

final class ParentIsNewsPredicate implements Func1 {
    private static final ParentIsNewsPredicate instance = new ParentIsNewsPredicate();

    private ParentIsNewsPredicate() {
    }

    public static Func1 getInstance() {
        return instance;
    }


    @Override
    public Object call(Object item) {
        return ((ViewObject)item).getParent().getData() instanceof RefactorNewsItemModel;
    }
}
