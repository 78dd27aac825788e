/*
 * Routes list-item actions for news models. A click marks the item as clicked, notifies a parent
 * group model when that parent's module is 7, and opens the item's URL through the router. A share
 * action builds a share dialog that reports the chosen share through DislikeLogCallback and writes
 * dislike-state changes back to the view object through DislikeStateCallback. Other action ids, a
 * null view object or a null model do nothing.
 */
package common.utils.list_components;

import android.app.Activity;
import android.content.Context;

import com.bravero.resources.R;
import com.bravero.account.user.ShareInfo;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.router.AppRouter;

import common.utils.model.RefactorNewsItemModel;
import common.utils.widget.shareWindow.ShareManager;

public class NewsItemActions {

    public static void handleAction(Context context, int actionId, RefactorNewsItemModel newsModel, ViewObject vo) {
        if (vo != null) {
            if (newsModel != null) {
                if (actionId == R.id.vo_action_id_click) {
                    newsModel.onItemCLicked();
                    // Only a parent whose data is a RefactorNewsItemModel is checked, and the
                    // group hook runs before the URL is opened.
                    if (vo.getParent() != null && vo.getParent().getData() instanceof RefactorNewsItemModel) {
                        RefactorNewsItemModel model = (RefactorNewsItemModel) vo.getParent().getData();
                        if (model != null && model.getModule() == 7) {
                            newsModel.onGroupItemCLicked(model);
                        }
                    }
                    openItem(context, newsModel);
                } else if (actionId == R.id.vo_action_id_share) {
                    share(context, actionId, newsModel, vo);
                }
            }
        }
    }

    private static void openItem(Context context, RefactorNewsItemModel model) {
        AppRouter.openUrl(context, model.getOpen_url());
    }

    private static void share(Context context, int actionId, RefactorNewsItemModel model, ViewObject vo) {
        // Share content comes from the view object's own data, while the log callback receives the
        // model that was passed in.
        RefactorNewsItemModel itemModel = (RefactorNewsItemModel) vo.getData();
        RefactorNewsItemModel.NewsItemInfoModel data = itemModel.getData();
        // With no info data the dialog is not shown at all.
        if (data != null) {
            // The first cover, if any, becomes the share image; otherwise null is passed.
            ShareInfo info = new ShareInfo(data.getShare(),
                    itemModel.getGid(),
                    data.getTitle(),
                    data.getSummary(),
                    data.getCovers() != null && data.getCovers().size() > 0 ? data.getCovers().get(0) : null, null, 0);

            ShareManager.ShareBuilder builder = new ShareManager.ShareBuilder((Activity) context, info)
                    .setShareCallback(DislikeLogCallback.create(model));
            builder
                    .setShowMore(false)
                    .setLikeStatus(itemModel.getDislike_state(),
                            DislikeStateCallback.create(itemModel, vo));

            // Items of type 9 or 6 hide the like option; all other types keep it.
            if (itemModel.getType() == 9 || itemModel.getType() == 6) {
                builder.setShowLike(false);
            }
            builder.build().show();
        }
    }


}
