package com.bravero.browser.foundation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravero.browser.feature.FeatureBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame holding one {@link WebViewEx} that fills it. The web view's clients raise every
 * callback to the features, which get them in the order they were added.
 */
public class BrowserView extends FrameLayout implements WebViewController {
    private WebViewEx webView;
    private final List<FeatureBase> features = new ArrayList<>();

    public BrowserView(Context context) {
        super(context);
        webView = new WebViewEx(context);
        // The web view holds the same list, so features added later are raised too.
        webView.setFeatureList(features);
        webView.setWebViewClient(new FeatureWebViewClient(features));
        webView.setWebChromeClient(new FeatureChromeClient(features));
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewGroup getContainer() {
        return this;
    }

    @Override
    public WebViewEx getWebView() {
        return webView;
    }

    @Override
    public void addFeature(FeatureBase feature) {
        features.add(feature);
        feature.setWebViewController(this);
        feature.init();
    }

    @Override
    public Object invokeFeature(Class<? extends FeatureBase> featureClass, String action, Object... args) {
        for (FeatureBase feature : features) {
            if (feature.getClass() == featureClass) {
                return feature.onReceiveEvent(action, args);
            }
        }
        return null;
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    /**
     * Uninitializes the features in the order they were added, then destroys the web view.
     */
    @Override
    public void onDestroy() {
        for (FeatureBase feature : new ArrayList<>(features)) {
            feature.unInit();
        }
        features.clear();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
