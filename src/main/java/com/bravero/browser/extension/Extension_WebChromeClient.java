package com.bravero.browser.extension;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * The WebChromeClient callbacks a feature may take. FeatureChromeClient raises them by name, in
 * the order the features were added; every method here does nothing by default.
 */
public class Extension_WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * Returning true means the prompt was answered through result, and stops the dispatch.
     */
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return false;
    }

    /**
     * A page asks for a file. Exactly one of the two callbacks is non-null: the single-Uri one
     * from old WebViews, the array one from onShowFileChooser.
     */
    public void openFileInput(ValueCallback<Uri> filePathCallback, ValueCallback<Uri[]> filePathCallback2,
            String acceptType) {
    }
}
