/*
 * Shows a network error placeholder over the web view when the page it is showing fails to load,
 * and hides it when the next load starts. The placeholder view lives on the owning
 * Feature_ErrorPage. It is created on the first matching error, added to the web view's base UI
 * and reused afterwards, and tapping it reloads the web view's current URL through the controller.
 */
package common.utils.browser.feature.feature_error_page;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.log.TinkerLogger;
import com.bravero.resources.R;

import java.net.HttpURLConnection;

class ErrorPageWebViewClient extends Extension_WebViewClient {
    final Feature_ErrorPage errorPage;

    ErrorPageWebViewClient(Feature_ErrorPage errorPage) {
        this.errorPage = errorPage;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);

        // Hiding it on every page start lets a retry or a new navigation clear an error left over
        // from the previous load.
        if (errorPage.errorLayout != null && errorPage.errorLayout.getVisibility() == View.VISIBLE) {
            errorPage.errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the listed WebView error constants and any code of 400 or more are handled; for
        // example 404 passes the last test, while the other negative WebView error codes are
        // ignored.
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
            // Failures of subresources carry a different failing URL, so only a failure of the
            // page the view is showing replaces its content.
            if (!TextUtils.isEmpty(view.getUrl()) && view.getUrl().equals(failingUrl)) {
                // clear html content if any last page content exists
                errorPage.getWebView().loadJavaScriptUrl("javascript:document.body.innerHTML = ''");

                // get error layout
                if (errorPage.errorLayout == null) {
                    ViewGroup ui = errorPage.getWebViewBaseUI();

                    // Inflated with attachToRoot false so it can be added explicitly below; later
                    // errors skip this block and reuse the same view.
                    errorPage.errorLayout = LayoutInflater.from(ui.getContext()).inflate(R.layout.placeholder_layout_net_404_error, ui, false);
                    View layout = errorPage.errorLayout.findViewById(R.id.layout);
                    layout.setOnClickListener((View.OnClickListener) v -> errorPage.getWebViewController().loadUrl(errorPage.getWebView().getUrl()));
                    ui.addView(errorPage.errorLayout);
                }

                // show error layout
                if (errorPage.errorLayout != null) {
                    // Raising it keeps the placeholder above the web view even when other children
                    // were added to the base UI after it.
                    errorPage.errorLayout.bringToFront();
                    errorPage.errorLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
