/*
 * Adds a WebView client extension that catches phone links and opens the dialer with that number
 * instead of loading the link in the page.
 */
package common.utils.browser.feature.feature_call_up;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;

public class Feature_CallUp extends FeatureBase {
    @Override
    public void init() {
        super.init();
        setExtensionWebViewClient(
            new Extension_WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The URL is lowercased before the check, so "TEL:10086" and "tel:10086" both
                    // open the dialer.
                    if (!TextUtils.isEmpty(url) && url.toLowerCase().startsWith("tel")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        // The new-task flag lets this start an activity even when the view's
                        // context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        view.getContext().startActivity(intent);
                        // Returning true tells the WebView not to load the link itself; returning
                        // false leaves the URL to normal loading.
                        return true;
                    }
                    return false;
                }
            }
        );
    }
}
