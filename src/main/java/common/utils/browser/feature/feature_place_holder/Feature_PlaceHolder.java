/*
 * Covers the web view with a placeholder layout while a page loads and hides it when loading
 * finishes. The first init that finds a web view inflates the placeholder into the web view's base
 * UI, and later inits reuse it. onPageStarted and onPageFinished only toggle its visibility. Every
 * event passed to onReceiveEvent re-runs init first, and unInit removes the placeholder from its
 * parent and clears the field.
 */
package common.utils.browser.feature.feature_place_holder;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.resources.R;

public class Feature_PlaceHolder extends FeatureBase {
    private View loadLayout;

    Extension_WebViewClient extensionWebViewClient = new Extension_WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadLayout != null){
                loadLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadLayout != null) {
                loadLayout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void init() {
        super.init();

        setExtensionWebViewClient(extensionWebViewClient);

        // Without a web view there is no base UI to inflate into, so only the client is registered
        // and creating the placeholder waits for a later init.
        if (getWebViewController().getWebView() == null){
            return;
        }

        ViewGroup ui = getWebViewBaseUI();
        if (loadLayout == null){
            loadLayout = LayoutInflater.from(ui.getContext()).inflate(R.layout.webview_future_loading, ui, false);
            ui.addView(loadLayout);
        }

    }

    @Override
    public Object onReceiveEvent(String action, Object... args) {
        init();
        return super.onReceiveEvent(action, args);
    }

    @Override
    public void unInit() {
        super.unInit();
        if (loadLayout != null) {
            ViewGroup parent = (ViewGroup) loadLayout.getParent();
            if (parent != null) {
                parent.removeView(loadLayout);
            }
            loadLayout = null;
        }
    }
}
