/*
 * Extends WebView so that loading, navigation, history clearing and cache clearing are wrapped in
 * named pre and post events raised to a FeatureBase list. The constructor installs two proxies as
 * the platform clients, and later setWebChromeClient or setWebViewClient calls add to those
 * proxies. An internal page client and loadUrlWithInterception share currentUrl, canReloadNatively
 * and historyCleared. These fields let reload restart an unfinished network load and keep
 * canGoBack false after a history clear. URL and title getters can be rewritten by interceptor
 * extensions, and JavaScript interfaces use JsInterfaceManager below API 17.
 */
package com.bravero.browser.foundation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.browser.DebugConfig;
import com.bravero.browser.extension.Extension_WebViewInterceptor;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.browser.feature.feature_js_Interface.JsInterfaceManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 浏览器内核实现类，用于加载显示链接的网页内容
 */
public class WebViewEx extends WebView {
    private static String TAG = "WebViewEx";
    /**
     * Installed as the platform chrome client in init. Clients given to setWebChromeClient go into
     * this proxy instead.
     */
    private ChromeClientProxy chromeProxy = new ChromeClientProxy();
    private WebViewClientProxy webViewClientProxy = new WebViewClientProxy();
    /**
     * These are copies made with MotionEvent.obtain, because the framework reuses the event
     * objects it dispatches. onTouchEvent compares each new down against them.
     */
    private MotionEvent lastDownEvent;
    private MotionEvent lastUpEvent;
    /**
     * Maximum gap in milliseconds between the previous up and a new down for isDoubleTap to count
     * a second tap.
     */
    private final int tapTimeoutMs = 200;
    /**
     * Set by clearHistory. While true, canGoBack answers false, and only the page client resets it
     * once a network page finishes.
     */
    boolean historyCleared = false;
    /**
     * Holds the last network URL started by loadUrlWithInterception or finished in the page
     * client. getUrl falls back to it, and reload loads it while a load is pending.
     */
    private String currentUrl;
    /**
     * False from the moment loadUrlWithInterception starts a network load until onPageFinished
     * reports a network URL. While false, reload calls loadUrl(currentUrl) instead of the platform
     * reload.
     */
    private boolean canReloadNatively = true;
    private Bitmap favicon;
    /**
     * Stays null until setFeatureList is called, so events raised before then are passed a null
     * list.
     */
    private List<FeatureBase> featureList;
    /**
     * Only read and written by getReferer and setReferer, and reset to empty by clearContent.
     */
    private String referer = "";
    private String defaultTitle = "";

    public WebViewEx(Context context) {
        super(context);
        init(context);
    }

    public WebViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setFeatureList(List<FeatureBase> features) {
        featureList = features;
    }

    /**
     * Initializes webview.
     */
    private void init(Context context) {
        configureSettings();
        removeSearchBoxBridge();

        // We use these proxy classes to extend the functionality of its two underlying listeners.
        super.setWebViewClient(webViewClientProxy);
        // Calling super here puts the proxies on the platform itself, because the overridden
        // setters below only add to the proxies.
        super.setWebChromeClient(chromeProxy);

        // This internal client keeps the load-tracking fields in step with finished pages.
        webViewClientProxy.addClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only http and https URLs update tracking, so about:blank or data loads leave
                // currentUrl and the clear flag unchanged.
                if (URLUtil.isNetworkUrl(url)) {
                    currentUrl = url;
                    canReloadNatively = true;
                    if (historyCleared) {
                        // Clears again once a network page finishes. Using super means the
                        // override neither raises extension events nor sets historyCleared back to
                        // true before the next line drops it.
                        WebViewEx.super.clearHistory();
                        historyCleared = false;
                    }
                }
            }
        });
 }

 @SuppressLint("SetJavaScriptEnabled")
 private void configureSettings() {
  WebSettings settings = this.getSettings();

  settings.setJavaScriptCanOpenWindowsAutomatically(true);
  settings.setJavaScriptEnabled(true);
  settings.setDatabaseEnabled(true);
  settings.setGeolocationEnabled(true);
  settings.setAppCacheEnabled(true);

  // Set some scrolling parameters.
  this.setScrollbarFadingEnabled(true);
  // Scrollbars are drawn over the content at the view's edge instead of taking space inside it.
  this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
  this.setMapTrackballToArrowKeys(false);

  // Enable dynamic zoom support.
  settings.setBuiltInZoomControls(true);
  settings.setDisplayZoomControls(false);

  settings.setSupportZoom(false);
  // Loads pages in an overview mode where it's zoomed out to fit the screen.
  settings.setLoadWithOverviewMode(true);

  // Enable viewport metatag support.
  settings.setUseWideViewPort(true);

  // Enable DOM storage API.
  settings.setDomStorageEnabled(true);

  settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
 }

 @SuppressLint({ "JavascriptInterface", "AddJavascriptInterface" })
 @SuppressWarnings("deprecation")
 @Override
 public void addJavascriptInterface(Object object, String name) {
  // From API 17 the platform method is used, and below it the object is handed to
  // JsInterfaceManager. Any Throwable from either path is swallowed and logged only in debug mode,
  // so a failed registration is silent to the caller.
  try {
   if (hasNativeJsInterface()) {
    super.addJavascriptInterface(object, name);
   } else {
    JsInterfaceManager.getInstance().addJavascriptInterface(this, object, name);
   }
  } catch (Throwable e) {
   if (DebugConfig.isDebug()) {
    Log.e(TAG, "", e);
   }
  }
 }

 /**
  * 组定义UserAgent
  * @param append 要追加的内容
  */
 public void appendUserAgent(String append) {
     WebSettings settings = this.getSettings();
     String userAgent = settings.getUserAgentString();
     // The suffix is concatenated with no separator, so callers supply their own leading space.
     // For example, "Mozilla/5.0 ..." plus " App/1" gives "Mozilla/5.0 ... App/1", and repeated
     // calls keep stacking suffixes.
     settings.setUserAgentString(userAgent + append);
 }
 @Override
 public boolean onTouchEvent(MotionEvent ev) {
  boolean consumed = false;
  if (ev.getAction() == MotionEvent.ACTION_DOWN) {
   if (lastUpEvent != null && lastDownEvent != null) {
    // This needs both an earlier down and an earlier up, so the very first tap can never count as
    // a double tap.
    consumed = isDoubleTap(lastDownEvent, lastUpEvent, ev);
   }
   if (consumed) {
    // The second tap's down is consumed here and never reaches WebView, and lastDownEvent keeps
    // the first tap's copy.
    return true;
   }
   lastDownEvent = MotionEvent.obtain(ev);
  } else if (ev.getAction() == MotionEvent.ACTION_UP) {
   // Up events are recorded and still passed on to WebView below.
   lastUpEvent = MotionEvent.obtain(ev);
  }

  return super.onTouchEvent(ev);
 }

 private boolean isDoubleTap(MotionEvent lastDown, MotionEvent lastUp, MotionEvent ev) {
  // Coordinates are truncated to int before subtracting, and the squared distance must be under
  // 10000, i.e. under 100 px. For example, an up at (100, 200) and a down 150 ms later at (160,
  // 260) give 3600 + 3600 = 7200, which counts as a double tap.
  if (ev.getEventTime() - lastUp.getEventTime() <= tapTimeoutMs ) {
   int deltaX = (int) lastUp.getX() - (int) ev.getX();
   int deltaY = (int) lastUp.getY() - (int) ev.getY();
   return (deltaX * deltaX + deltaY * deltaY < 10000);
  }

  return false;
 }

 @SuppressWarnings("deprecation")
 @Override
 public void removeJavascriptInterface(String name) {
  // Uses the same API 17 split as addJavascriptInterface, but exceptions here are not caught.
  if (hasNativeJsInterface()) {
   super.removeJavascriptInterface(name);
  } else {
   JsInterfaceManager.getInstance().removeJavascriptInterface(this, name);
  }
 }

 /**
  * Removes the Java bridge interface used by the Chrome search app.
  */
 protected void removeSearchBoxBridge() {
  try {
   // Limited to API 11 through 16. Any failure of the reflective lookup or call is ignored.
   if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
     android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
    getClass().getMethod("removeJavascriptInterface", String.class).invoke(this, "searchBoxJavaBridge_");
   }
  } catch (Exception e) {
  }
 }

 private boolean hasNativeJsInterface() {
  // Both JavaScript interface methods use this API 17 threshold to choose between the platform
  // path and JsInterfaceManager.
  return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
 }

 /**
  * Add custom chrome client extension to {@link ChromeClientProxy}
  * @param client {@link WebChromeClient}
  */
 @Override
 public void setWebChromeClient(WebChromeClient client) {
  // The client goes to the proxy's addClient, and the platform client stays the proxy installed in
  // init.
  chromeProxy.addClient(client);
 }

 @Override
 public void setWebViewClient(WebViewClient client) {
  webViewClientProxy.addClient(client);
 }

 @Override
 public void loadUrl(String url) {
  // Passes an empty mutable map so that, on this path, extensions receive a header map and never
  // null.
  loadUrl(url, new HashMap<String, String>());
 }

 @Override
 public void loadUrl(String url, Map<String, String> extraHeaders) {
     loadUrlWithInterception(url, extraHeaders, true);
 }

    public void loadUrlWithInterception(String url, Map<String, String> extraHeaders, boolean needInterception) {
        // Null or empty URLs return before any extension event or tracking change.
        if (TextUtils.isEmpty(url)) {
            return ;
        }

        if (needInterception) {
            // 进行一次Intercept Url
            Extension_WebViewInterceptor.InterceptRequest requestParam = new Extension_WebViewInterceptor.InterceptRequest(url, extraHeaders);
            // Only a true result applies the interceptor's changes, replacing the arguments with
            // requestParam's url and headers.
            if (FeatureBase.raiseWebViewInterceptorExtensionWithBooleanResult(featureList, "intercept_LoadUrl", requestParam)) {
                url = requestParam.url;
                extraHeaders = requestParam.headers;
            }
        }

        FeatureBase.raiseWebViewActionExtension(featureList, "preAction_LoadUrl", url, extraHeaders);
        // The null check covers an interceptor that cleared the URL. Marking the load pending
        // before super.loadUrl means a reload issued before onPageFinished loads currentUrl again.
        if (null != url && URLUtil.isNetworkUrl(url)) {
            canReloadNatively = false;
            currentUrl = url;
        }
        super.loadUrl(url, extraHeaders);
        FeatureBase.raiseWebViewActionExtension(featureList, "postAction_LoadUrl", url, extraHeaders);
    }

    public void loadJavaScriptUrl(String url) {
        // Accepts only javascript: URLs and bypasses interception, action events and URL tracking.
        // Failures are printed rather than thrown.
        if (TextUtils.isEmpty(url) || !URLUtil.isJavaScriptUrl(url)) {
            return;
        }
        try {
            super.loadUrl(url, null);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

 @Override
 public void loadData(String data, String mimeType, String encoding) {
  FeatureBase.raiseWebViewActionExtension(featureList, "preAction_LoadData", data, mimeType, encoding);
  super.loadData(data, mimeType, encoding);
  FeatureBase.raiseWebViewActionExtension(featureList, "postAction_LoadData", data, mimeType, encoding);
 }

 @Override
 public void stopLoading() {
  FeatureBase.raiseWebViewActionExtension(featureList, "preAction_stopLoading");
  super.stopLoading();
  FeatureBase.raiseWebViewActionExtension(featureList, "postAction_stopLoading");
 }

 @Override
 public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
  FeatureBase.raiseWebViewActionExtension(featureList, "preAction_loadDataWithBaseURL", baseUrl, data, mimeType, encoding, historyUrl);
  super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
  FeatureBase.raiseWebViewActionExtension(featureList, "postAction_loadDataWithBaseURL", baseUrl, data, mimeType, encoding, historyUrl);
 }

 @Override
 public void reload() {
  FeatureBase.raiseWebViewActionExtension(featureList, "preAction_reload");
  // On the fallback path, loadUrl runs interception and its own pre and post load events nested
  // between the reload events.
  if (canReloadNatively) {
   super.reload();
  } else {
   // The last load has not finished yet, so load the tracked URL again.
   loadUrl(currentUrl);
  }
  FeatureBase.raiseWebViewActionExtension(featureList, "postAction_reload");
 }

 @Override
 public void goBack() {
  // The events fire only when canGoBack, including its extension and cleared-history rules, allows
  // the move. Otherwise the call does nothing.
  if (canGoBack()) {
   FeatureBase.raiseWebViewActionExtension(featureList, "preAction_goBack");
   super.goBack();
   FeatureBase.raiseWebViewActionExtension(featureList, "postAction_goBack");
  }
 }

 @Override
 public void goForward() {
  // Same rule as goBack, gated by canGoForward.
  if (canGoForward()) {
   FeatureBase.raiseWebViewActionExtension(featureList, "preAction_goForward");
   super.goForward();
   FeatureBase.raiseWebViewActionExtension(featureList, "postAction_goForward");
  }
 }

 @Override
 public boolean canGoBack() {
  // After clearHistory this answers false until the page client sees a network page finish,
  // whatever the extensions or the platform say.
  if (historyCleared) {
   return false;
  }
  // An extension returning true can report back navigation even when the platform has none.
  if (FeatureBase.raiseWebViewActionExtensionWithBooleanResult(featureList, "action_canGoBack")) {
   return true;
  }

  return super.canGoBack();
 }

 @Override
 public boolean canGoForward() {
  if (FeatureBase.raiseWebViewActionExtensionWithBooleanResult(featureList, "action_canGoForward")) {
   return true;
  }
  return super.canGoForward();
 }

 @Override
 public void clearHistory() {
     FeatureBase.raiseWebViewActionExtension(featureList, "preAction_clearHistory");
     // Set before the platform clear, so canGoBack already answers false while the clear and its
     // post event run.
     historyCleared = true;
     super.clearHistory();
     FeatureBase.raiseWebViewActionExtension(featureList, "postAction_clearHistory");
 }

 /**
  * 清除浏览内容
  */
    public void clearContent() {
        FeatureBase.raiseWebViewActionExtension(featureList, "preAction_clearContent");
        currentUrl = "";
        referer = "";
        WebViewEx.this.destroyDrawingCache();
        WebViewEx.this.removeAllViews();
        // Using super.loadUrl means about:blank skips interception, events and URL tracking. Since
        // it is not a network URL, onPageFinished will not reset the flag that clearHistory sets
        // below, so canGoBack stays false until a later network page finishes.
        WebViewEx.super.loadUrl("about:blank");
        WebViewEx.this.clearView();
        WebViewEx.this.clearHistory();
        FeatureBase.raiseWebViewActionExtension(featureList, "postAction_clearContent");
    }

    @Override
    public void clearCache(boolean includeDiskFiles) {
        FeatureBase.raiseWebViewActionExtension(featureList, "preAction_clearCache", includeDiskFiles);
        super.clearCache(includeDiskFiles);
        FeatureBase.raiseWebViewActionExtension(featureList, "postAction_clearCache", includeDiskFiles);
    }

    @Override
    public String getUrl() {
        return resolveUrl(true);
    }

    public String resolveUrl(boolean resolveByInterceptor) {
        String url = super.getUrl();
        // Falls back to currentUrl while the platform has no URL or shows about:blank. After
        // clearContent, that fallback is the empty string.
        if (url == null || "about:blank".equals(url)) {
            url = currentUrl;
        }
        if (resolveByInterceptor) {
            // A null or empty interceptor result keeps the local URL.
            String resolvedUrl = (String) FeatureBase.raiseWebViewInterceptorExtensionWithObjectResult(featureList, "intercept_GetUrl", url);
            return TextUtils.isEmpty(resolvedUrl) ? url : resolvedUrl;
        } else {
            return url;
        }
    }

    @Override
    public String getOriginalUrl() {
        return resolveOriginalUrl(true);
    }

    public String resolveOriginalUrl(boolean resolveByInterceptor) {
        // Unlike resolveUrl, this applies no fallback to currentUrl.
        final String url = super.getOriginalUrl();
        if (resolveByInterceptor) {
            String resolvedUrl = (String) FeatureBase.raiseWebViewInterceptorExtensionWithObjectResult(featureList, "intercept_GetOriginalUrl", url);
            return TextUtils.isEmpty(resolvedUrl) ? url : resolvedUrl;
        } else {
            return url;
        }
    }

    @Override
    public String getTitle() {
        return resolveTitle(true);
    }

    public String resolveTitle(boolean resolveByInterceptor) {
        String title = super.getTitle();
        // Empty platform titles are replaced by defaultTitle before the interceptor sees them.
        if (TextUtils.isEmpty(title)) {
            title = defaultTitle;
        }
        if (resolveByInterceptor) {
            String resolvedTitle = (String) FeatureBase.raiseWebViewInterceptorExtensionWithObjectResult(featureList, "intercept_GetTitle", title);
            return TextUtils.isEmpty(resolvedTitle) ? title : resolvedTitle;
        } else {
            return title;
        }
    }

    /**
     * 获取Referer
     */
    public String getReferer() {
        return referer;
    }

    /**
     * 设定Referer
     */
    public void setReferer(String referer) {
        this.referer = referer;
    }

    @Override
    public void onPause() {
        // Extensions are notified before the platform pauses, and onResume keeps the same order.
        FeatureBase.raiseWebViewBaseUIExtension(featureList, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        FeatureBase.raiseWebViewBaseUIExtension(featureList, "onResume");
        super.onResume();
    }

    @Override
    public Bitmap getFavicon() {
        return favicon;
    }

    @Override
    public void destroy() {
        removeAllViews();
        this.setVisibility(View.GONE);
        // This removes every child of the parent ViewGroup, not only this view.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeAllViews();
        }
        // Runs before super.destroy. All reflection failures are ignored, so platforms without
        // these fields skip this step.
        clearConfigCallback();
        super.destroy();
    }

    /**
     * 通过反射把 WebView 内部静态的 sConfigCallback 对象置空。
     */
    private void clearConfigCallback() {
        // Below API 16, the class is reached through the declared types of WebView's mWebViewCore
        // and mBrowserFrame fields. From API 16 on, it is looked up by name.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field configField = WebView.class.getDeclaredField("mWebViewCore");
                if (configField != null) {
                    Class<?> mWebViewCoreClass = configField.getType();
                    if (mWebViewCoreClass != null) {
                        Field browserFrameField = mWebViewCoreClass.getDeclaredField("mBrowserFrame");
                        if (browserFrameField != null) {
                            Class<?> mBrowserFrameClass = browserFrameField.getType();
                            if (mBrowserFrameClass != null) {
                                Field sConfigCallbackField = mBrowserFrameClass.getDeclaredField("sConfigCallback");
                                if (sConfigCallbackField != null) {
                                    sConfigCallbackField.setAccessible(true);
                                    // The field is static, so the target object passed is null and
                                    // the value set is null.
                                    sConfigCallbackField.set(null, null);
                                }
                            }
                        }
                    }
                }
            } catch (Throwable ex) {
                // ignore
            }
        } else {
            try {
                Class<?> browserFrameClass = Class.forName("android.webkit.BrowserFrame");
                if (browserFrameClass != null) {
                    Field sConfigCallback = browserFrameClass.getDeclaredField("sConfigCallback");
                    if (sConfigCallback != null) {
                        sConfigCallback.setAccessible(true);
                        sConfigCallback.set(null, null);
                    }
                }
            } catch (Throwable ex) {
                // ignore
            }
        }
    }
}
