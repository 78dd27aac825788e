package com.bravero.account.oauth2.qq;

import android.app.Activity;
import android.os.Bundle;

/**
 * Posted by QzoneShare.postShare; runs the Qzone share with the Bundle built for it.
 */
final class QzoneShareRunnable implements Runnable {
    private final Activity activity;
    private final Bundle params;

    private QzoneShareRunnable(Activity activity, Bundle params) {
        this.activity = activity;
        this.params = params;
    }

    public static Runnable create(Activity activity, Bundle params) {
        return new QzoneShareRunnable(activity, params);
    }

    @Override
    public void run() {
        QzoneShare.shareToQzone(activity, params);
    }
}
