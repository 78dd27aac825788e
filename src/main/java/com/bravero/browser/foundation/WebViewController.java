package com.bravero.browser.foundation;

import android.view.View;
import android.view.ViewGroup;

import com.bravero.browser.feature.FeatureBase;

/**
 * What a page host and the features see of a browser: its view, the web view inside it, its
 * features and its life cycle.
 */
public interface WebViewController {

    /**
     * The view to add to a layout.
     */
    View getView();

    /**
     * The view group that holds the web view; features add their own views to it.
     */
    ViewGroup getContainer();

    /**
     * Null once the browser is destroyed.
     */
    WebViewEx getWebView();

    /**
     * Adds the feature after the ones already there and initializes it at once.
     */
    void addFeature(FeatureBase feature);

    /**
     * Sends an event to the first added feature of this class and returns its answer, or null
     * when there is no such feature.
     */
    Object invokeFeature(Class<? extends FeatureBase> featureClass, String action, Object... args);

    void loadUrl(String url);

    void onPause();

    void onResume();

    void onDestroy();
}
