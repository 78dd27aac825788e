/*
 * Builds an Rx Action1 that stores a received state string on a news item model, then rebinds that
 * model to its view object and tells the view object to refresh.
 */
package common.utils.list_components;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;

import rx.functions.Action1;

final class DislikeStateCallback implements Action1 {
    private final RefactorNewsItemModel model;
    private final ViewObject viewObject;

    private DislikeStateCallback(RefactorNewsItemModel model, ViewObject viewObject) {
        this.model = model;
        this.viewObject = viewObject;
    }

    public static Action1 create(RefactorNewsItemModel model, ViewObject viewObject) {
        return new DislikeStateCallback(model, viewObject);
    }

    @Override
    public void call(Object state) {
        // The argument must be a String or null; any other type fails this cast before the view is
        // touched.
        model.setDislike_state((String) state);
        viewObject.setData(model);
        viewObject.notifyChanged();
    }
}
