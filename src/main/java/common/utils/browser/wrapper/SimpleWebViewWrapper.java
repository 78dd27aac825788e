/*
 * Hosts a browser view inside a frame layout. Every constructor builds the controller through
 * BrowserFactory and adds the controller's view to fill the parent, so the controller exists as
 * soon as construction ends. Callers reach the browser either through the controller or through
 * getWebView, which turns any failure of the controller into a null result.
 */
package common.utils.browser.wrapper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bravero.browser.foundation.WebViewEx;
import com.bravero.browser.foundation.WebViewController;

import common.utils.browser.builder.BrowserFactory;

public class SimpleWebViewWrapper extends FrameLayout {

    private WebViewController webViewController;

    public SimpleWebViewWrapper(Context context) {
        super(context);
        setUpWebView(context);
    }

    public SimpleWebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpWebView(context);
    }

    public SimpleWebViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpWebView(context);
    }

    /**
     * Called once from each constructor. The added view uses MATCH_PARENT in both directions, so
     * it covers the whole wrapper.
     */
    private void setUpWebView(Context context) {

        webViewController = BrowserFactory.createBrowser(context);
        addView(webViewController.getView(),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebViewController getWebViewController() {
        return webViewController;
    }

    /**
     * 获取WebView,如果WebViewController异常，返回为null
     */
    public WebViewEx getWebView() {
        // Any Throwable raised while asking the controller for its WebViewEx is dropped and null
        // is returned, so callers must check the result.
        WebViewEx o = null;
        try {
            o = getWebViewController().getWebView();
        } catch (Throwable e) {
        }
        return o;
    }

}
