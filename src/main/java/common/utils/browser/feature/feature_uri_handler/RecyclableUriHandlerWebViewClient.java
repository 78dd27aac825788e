/*
 * Intercepts every navigation in the WebView. Any URL AppRouter recognises is routed, and any
 * non-empty URL the route emits is loaded back into the same controller. All other URLs open in a
 * new CommonWebViewActivity.
 */
package common.utils.browser.feature.feature_uri_handler;

import android.text.TextUtils;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.router.AppRouter;

import common.utils.CommonWebViewActivity;

import rx.Observable;

class RecyclableUriHandlerWebViewClient extends Extension_WebViewClient{
    final Feature_RecyclableUriHandler handler;

    RecyclableUriHandlerWebViewClient(Feature_RecyclableUriHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        int target = AppRouter.resolveUriType(url);
        if (target != -1){
            Observable<String> observable = AppRouter.route(view.getContext(), handler.getWebViewController(), url);
            observable.filter(s -> !TextUtils.isEmpty(s)).subscribe(s -> handler.getWebViewController().loadUrl(s),
                    RecyclableErrorLogger.getInstance());
        }else {
            CommonWebViewActivity.open(view.getContext(), url);
        }

        // Returning true on both branches means the WebView never loads the clicked URL itself.
        return true;
    }
}
