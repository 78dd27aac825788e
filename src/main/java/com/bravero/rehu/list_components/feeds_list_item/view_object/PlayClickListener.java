/*
 * Click listener made per item that captures a view object and its view holder at creation, then
 * on a click calls the static FeedsItemViewObject.onPlayClick with both.
 */
package com.bravero.rehu.list_components.feeds_list_item.view_object;

import android.view.View;

// 视图点击处理器
final class PlayClickListener implements View.OnClickListener {
    private final FeedsItemViewObject viewObject;
    private final FeedsItemViewObject.ViewHolderImpl holder;

    private PlayClickListener(FeedsItemViewObject viewObject, FeedsItemViewObject.ViewHolderImpl holder) {
        this.viewObject = viewObject;
        this.holder = holder;
    }

    public static View.OnClickListener create(FeedsItemViewObject viewObject, FeedsItemViewObject.ViewHolderImpl holder) {
        return new PlayClickListener(viewObject, holder);
    }

    @Override
    public void onClick(View view) {
        // The clicked View is ignored; only the view object and holder captured in create are
        // passed on.
        FeedsItemViewObject.onPlayClick(this.viewObject, this.holder);
    }
}
