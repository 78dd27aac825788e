/*
 * Adapts a news item model into an Rx Action1 that reports the item's log string, together with
 * the received value, through EventTracker.reportShare.
 */
package common.utils.list_components;

import common.utils.model.RefactorNewsItemModel;
import common.utils.utils.tracker.EventTracker;

import rx.functions.Action1;

final class DislikeLogCallback implements Action1 {
    private final RefactorNewsItemModel model;

    private DislikeLogCallback(RefactorNewsItemModel model) {
        this.model = model;
    }

    public static Action1 create(RefactorNewsItemModel newsListData) {
        return new DislikeLogCallback(newsListData);
    }

    @Override
    public void call(Object type) {
        // A null model sends an empty log string, and String.valueOf turns a null argument into
        // the text "null".
        EventTracker.reportShare(model == null ? "" : model.getS_log(), String.valueOf(type), 1);
    }
}
