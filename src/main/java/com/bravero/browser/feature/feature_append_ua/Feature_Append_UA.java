package com.bravero.browser.feature.feature_append_ua;

import com.bravero.browser.feature.FeatureBase;

/**
 * Appends a fixed text to the web view's user agent once, when the feature is added.
 */
public class Feature_Append_UA extends FeatureBase {
    private final String append;

    public Feature_Append_UA(String append) {
        this.append = append;
    }

    @Override
    public void init() {
        super.init();
        if (getWebView() != null) {
            getWebView().appendUserAgent(append);
        }
    }
}
