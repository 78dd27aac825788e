package common.utils.widget.shareWindow;

import android.view.View;

/**
 * Sends a tap on the font size item to ShareManager.onFontSizeClick with the manager that built the panel.
 */
final class FontSizeListener implements View.OnClickListener {
    private final ShareManager shareManager;

    private FontSizeListener(ShareManager shareManager) {
        this.shareManager = shareManager;
    }

    public static View.OnClickListener create(ShareManager shareManager) {
        return new FontSizeListener(shareManager);
    }

    @Override
    public void onClick(View v) {
        ShareManager.onFontSizeClick(this.shareManager, v);
    }
}
