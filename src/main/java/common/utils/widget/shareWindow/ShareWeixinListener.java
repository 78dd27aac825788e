/*
 * A click listener that passes each click, with its view, to ShareManager.onWeixinClick for the
 * manager it was created with. Instances come only from create.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class ShareWeixinListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private ShareWeixinListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new ShareWeixinListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onWeixinClick(this.shareManager, v);
    }
}
