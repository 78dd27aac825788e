/*
 * Puts a bare BrowserView inside a plain Activity under a plain Application, so the app's own
 * application class never starts. It adds Feature_UriHandler and then calls the web view client's
 * shouldOverrideUrlLoading directly. A result of true means the link was handled outside the page;
 * false leaves the page to load it.
 */
package common.utils.browser.feature.feature_uri_handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.browser.foundation.BrowserView;

import common.utils.uri_handler.WebRequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A page's links go through Feature_UriHandler and AppRouter: app links run their handler in the
 * app and any script it answers is loaded back into the page, .apk links go to ACTION_VIEW, and
 * web links load in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UriHandlerRoutingTest {

    @Test
    public void routesPageLinks() {
        // Fails at once if WebRequestHandler lacks RouterExport, before any routing is tried.
        assertTrue(WebRequestHandler.class.isAnnotationPresent(com.bravero.annotation.RouterExport.class));
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        BrowserView browser = new BrowserView(activity);
        browser.addFeature(new Feature_UriHandler());
        WebView webView = browser.getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // The handler's answer is loaded back into the page as a javascript: call to the callback
        // named in the link, cb here.
        assertTrue(client.shouldOverrideUrlLoading(webView, "rehu://app/get/network_status?callback=cb"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:cb("));

        assertTrue(client.shouldOverrideUrlLoading(webView, "rehu://call/toast?msg=hi"));
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // The upper-case .APK ending still goes to ACTION_VIEW with the URL unchanged, so the
        // file-type check ignores case.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.com/app.APK"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/app.APK", intent.getDataString());

        // An ordinary web link returns false, so the WebView loads it in the page itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/page"));
    }
}
