package com.bravero.browser.foundation;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.browser.feature.FeatureBase;

import java.util.List;

/**
 * Forwards the {@link WebViewClient} callbacks that features take to their
 * {@link com.bravero.browser.extension.Extension_WebViewClient}, by name, like
 * {@link FeatureChromeClient} does for the chrome client. The newer request-object callbacks
 * reach these through WebViewClient's own defaults.
 */
public class FeatureWebViewClient extends WebViewClient {
    private final List<FeatureBase> extensions;

    public FeatureWebViewClient(List<FeatureBase> extensions) {
        this.extensions = extensions;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return FeatureBase.raiseWebViewClientExtensionWithBooleanResult(extensions, "shouldOverrideUrlLoading", view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        FeatureBase.raiseWebViewClientExtension(extensions, "onPageStarted", view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        FeatureBase.raiseWebViewClientExtension(extensions, "onPageFinished", view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        FeatureBase.raiseWebViewClientExtension(extensions, "onReceivedError", view, errorCode, description, failingUrl);
    }
}
