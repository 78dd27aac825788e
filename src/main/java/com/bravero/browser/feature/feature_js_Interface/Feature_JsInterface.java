package com.bravero.browser.feature.feature_js_Interface;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.browser.foundation.WebViewEx;

/**
 * Makes the bridges that {@link JsInterfaceManager} holds (on WebViews older than API 17) work in
 * the page: it defines them as the page loads and answers their prompts. On newer WebViews the
 * manager holds nothing and this feature does nothing.
 */
public class Feature_JsInterface extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(new Extension_WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                injectBridges(view);
            }
        });
        setExtensionWebChromeClient(new Extension_WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Defined early too, so scripts that run before the page finishes find them.
                injectBridges(view);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                    JsPromptResult result) {
                return JsInterfaceManager.getInstance().handlePrompt(view, message, result);
            }
        });
    }

    private void injectBridges(WebView view) {
        String script = JsInterfaceManager.getInstance().buildInjectScript(view);
        if (script != null && view instanceof WebViewEx) {
            ((WebViewEx) view).loadJavaScriptUrl(script);
        }
    }
}
