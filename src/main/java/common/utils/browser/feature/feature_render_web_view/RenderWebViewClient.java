/*
 * Drives the web view for Feature_RenderWebView. It hides the view while a remote page loads and
 * shows it for a file page, and after a file page finishes it runs the render script only when the
 * script or the template has changed. It reads the feature's jsToLoad, renderSubject, templateUrl
 * and lifeCycleSubject and writes prevJavaScript and prevTemplateUrl. A failure of the page being
 * shown collapses the view to zero height.
 */
package common.utils.browser.feature.feature_render_web_view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.log.TinkerLogger;

import java.net.HttpURLConnection;

class RenderWebViewClient extends Extension_WebViewClient {
    final Feature_RenderWebView feature;

    RenderWebViewClient(Feature_RenderWebView feature) {
        this.feature = feature;
    }

    @Override
    public void onPageStarted(WebView webView, final String url, Bitmap favicon) {
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            feature.getWebView().setVisibility(View.GONE);
        } else if (URLUtil.isFileUrl(url)) {
            feature.getWebView().setVisibility(View.VISIBLE);
        }
        TinkerLogger.log("Logger", "onPageStarted url:" + url);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each new load restores the full-width,
        // content-high size that an error may have set to zero.
        feature.getWebView().setLayoutParams(new FrameLayout.LayoutParams(-1, -2));

    }
    @Override
    public void onPageFinished(WebView webview, final String url) {
        TinkerLogger.log("Logger", "onPageFinished url:" + url);

        if (URLUtil.isFileUrl(url)) {
            // jsToLoad is read only at subscription, so data that arrived before the page finished
            // is rendered at once; otherwise the stream waits for the next emission of
            // renderSubject, and first keeps only the first non-empty script.
            rx.Observable.concat(rx.Observable.defer(()-> rx.Observable.just(feature.jsToLoad)), feature.renderSubject.asObservable())
                    // stop once the feature is uninitialized
                    .takeUntil(feature.lifeCycleSubject)
                    .first(s -> !TextUtils.isEmpty(s))
                    .filter(s -> feature.templateUrl != null)
                    // only render when the script or the template changed
                    .filter(s -> !s.equals(feature.prevJavaScript) || !feature.templateUrl.equals(feature.prevTemplateUrl))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        feature.prevJavaScript = s;
                        feature.prevTemplateUrl = feature.templateUrl;
                        feature.getWebView().loadJavaScriptUrl(s);
                    }, Throwable::printStackTrace);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The same codes are handled as in the error page client: the listed WebView errors and
        // any HTTP code of 400 or more.
        if (errorCode == WebViewClient.ERROR_TIMEOUT ||
                errorCode == WebViewClient.ERROR_HOST_LOOKUP ||
                errorCode == WebViewClient.ERROR_PROXY_AUTHENTICATION ||
                errorCode == WebViewClient.ERROR_CONNECT ||
                errorCode == WebViewClient.ERROR_IO ||
                errorCode == WebViewClient.ERROR_BAD_URL ||
                errorCode == WebViewClient.ERROR_UNKNOWN ||
                errorCode >= HttpURLConnection.HTTP_BAD_REQUEST    // http error code
                ) {
            TinkerLogger.log("Logger", "onReceivedError  url:" + failingUrl + ", errorCode:" + errorCode);
            if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().equals(failingUrl)) {
                // collapse the web view
                feature.getWebView().setLayoutParams(new FrameLayout.LayoutParams(-1, 0));
            }
        }
    }
}
