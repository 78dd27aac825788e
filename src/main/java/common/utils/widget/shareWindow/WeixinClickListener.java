/*
 * Turns clicks into calls to the static ShareManager.onWeixinClick, passing along the bound
 * manager and the clicked view.
 */
package common.utils.widget.shareWindow;

import android.view.View;

final class WeixinClickListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private WeixinClickListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onClick(View view) {
        // The manager is passed in explicitly because the target method is static.
        ShareManager.onWeixinClick(shareManager, view);
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new WeixinClickListener(shareManager);
    }
}
