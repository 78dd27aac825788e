/*
 * Shared Rx filter that keeps a ViewObject only when its parent's RefactorNewsItemModel reports
 * module 7. It reads and casts the parent without checks, so it must come after the parent and
 * type filters.
 */
package common.utils.stream;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Func1;

final class ParentIsModule7Predicate implements Func1 {
    private static final ParentIsModule7Predicate instance = new ParentIsModule7Predicate();

    private ParentIsModule7Predicate() {
    }

    public static Func1 getInstance() {
        return instance;
    }


    @Override
    public Object call(Object item) {
        return (((RefactorNewsItemModel)((ViewObject) item).getParent().getData())).getModule() == 7;
    }
}
