package com.bravero.browser.extension;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * The WebViewClient callbacks a feature may take. FeatureWebViewClient raises them by name, in the
 * order the features were added; every method here does nothing by default.
 */
public class Extension_WebViewClient {

    /**
     * Returning true stops the dispatch: later features are not asked and the WebView does not
     * load the url itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
