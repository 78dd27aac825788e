/*
 * Provides one shared, stateless ActionHandler that forwards every view-object action to
 * NewsItemActions.handleAction, casting the bound data to RefactorNewsItemModel.
 */
package common.utils.list_components;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import common.utils.model.RefactorNewsItemModel;

final class NewsItemClickListener implements ActionHandler {
    private static final NewsItemClickListener INSTANCE = new NewsItemClickListener();

    private NewsItemClickListener() {
    }

    public static ActionHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void handle(Context context, int action, Object data, ViewObject viewObject) {
        // Data that is not a RefactorNewsItemModel fails the cast here; null passes the cast and
        // is then ignored by handleAction.
        NewsItemActions.handleAction(context, action, (RefactorNewsItemModel) data, viewObject);
    }
}
