/*
 * Singleton AppRouter.WebOpener that MyApplication registers with the router; each open call hands
 * the context and url straight to CommonWebViewActivity.open.
 */
package com.bravero.rehu.base;

import android.content.Context;

import com.bravero.router.AppRouter;

import common.utils.CommonWebViewActivity;

/**
 * The web opener for the app.
 */
final class WebViewOpener implements AppRouter.WebOpener {
    private static final WebViewOpener INSTANCE = new WebViewOpener();
    private WebViewOpener() {}
    public static AppRouter.WebOpener getInstance() { return INSTANCE; }

    @Override
    public void open(Context context, String url) {
        CommonWebViewActivity.open(context, url);
    }
}
