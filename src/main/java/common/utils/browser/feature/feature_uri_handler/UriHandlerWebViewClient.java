/*
 * Decides which WebView navigations leave the page. APK links go to the system viewer, URLs that
 * AppRouter resolves to type 1 are routed, and everything else loads normally in the WebView.
 */
package common.utils.browser.feature.feature_uri_handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.router.AppRouter;

import rx.Observable;

class UriHandlerWebViewClient extends Extension_WebViewClient {
    final Feature_UriHandler handler;

    UriHandlerWebViewClient(Feature_UriHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The suffix check ignores case, so a link ending in .APK also matches.
        if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            view.getContext().startActivity(intent);
            return true;
        }

        int target = AppRouter.resolveUriType(url);
        // Only type 1 is handled here, while the recyclable client routes every type except -1; a
        // non-empty routed URL is loaded into the same controller.
        if (target == 1) {
            Observable<String> observable = AppRouter.route(view.getContext(), handler.getWebViewController(), url);
            observable.filter(s -> !TextUtils.isEmpty(s)).subscribe(s -> handler.getWebViewController().loadUrl(s),
                    UriErrorLogger.getInstance());
            return true;
        }
        // Returning false lets the WebView load the URL itself.
        return false;
    }
}
