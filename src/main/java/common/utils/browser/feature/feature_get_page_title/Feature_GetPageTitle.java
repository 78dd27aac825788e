/*
 * Keeps the latest non-empty page title the web view reports and returns it when the getPageTitle
 * event is received. The view client reads the title at page start, and the chrome client reads it
 * whenever a new title arrives. Both write the same field, so whichever callback runs later wins.
 */
package common.utils.browser.feature.feature_get_page_title;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;

public class Feature_GetPageTitle extends FeatureBase {
    private String title;

    @Override
    public void init() {
        // web view client
        setExtensionWebViewClient(new Extension_WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // An empty title is skipped so a blank value never overwrites a known one; at page
                // start the view may still report the previous page's title.
                if (!TextUtils.isEmpty(view.getTitle())) {
                    title = view.getTitle();
                }
            }
        });

        // web chrome client
        setExtensionWebChromeClient(new Extension_WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    Feature_GetPageTitle.this.title = view.getTitle();
                }
            }
        });

        super.init();
    }

    @Override
    public Object onReceiveEvent(String action, Object... args) {
        if ("getPageTitle".equals(action)) {
            // This is null until a first non-empty title has been seen.
            return title;
        }

        return super.onReceiveEvent(action, args);
    }
}
