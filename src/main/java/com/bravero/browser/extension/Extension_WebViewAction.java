/*
 * Do-nothing hooks that a feature subclasses and installs through
 * FeatureBase.setExtensionWebViewAction. FeatureBase finds each one by method name and argument
 * types through reflection, so a renamed method, or one whose parameters change, is simply no
 * longer called.
 */
package com.bravero.browser.extension;

import java.util.Map;

/**
 * Hooks that WebViewEx raises around its own actions ("preAction_X" before, "postAction_X"
 * after). The two "action_" methods may force back or forward navigation on by returning true.
 */
public class Extension_WebViewAction {

    /**
     * A null headers argument still matches, because findMethod accepts null for any non-primitive
     * parameter.
     */
    public void preAction_LoadUrl(String url, Map<String, String> headers) {
    }

    public void postAction_LoadUrl(String url, Map<String, String> headers) {
    }

    public void preAction_LoadData(String data, String mimeType, String encoding) {
    }

    public void postAction_LoadData(String data, String mimeType, String encoding) {
    }

    public void preAction_loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
    }

    public void postAction_loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
    }

    public void preAction_stopLoading() {
    }

    public void postAction_stopLoading() {
    }

    public void preAction_reload() {
    }

    public void postAction_reload() {
    }

    public void preAction_goBack() {
    }

    public void postAction_goBack() {
    }

    public void preAction_goForward() {
    }

    public void postAction_goForward() {
    }

    /**
     * False leaves the choice to other features. A boolean raise stops at the first feature that
     * returns true.
     */
    public boolean action_canGoBack() {
        return false;
    }

    public boolean action_canGoForward() {
        return false;
    }

    public void preAction_clearHistory() {
    }

    public void postAction_clearHistory() {
    }

    public void preAction_clearContent() {
    }

    public void postAction_clearContent() {
    }

    /**
     * The flag arrives boxed, and findMethod matches it to this primitive parameter through box. A
     * null flag matches nothing.
     */
    public void preAction_clearCache(boolean includeDiskFiles) {
    }

    public void postAction_clearCache(boolean includeDiskFiles) {
    }
}
