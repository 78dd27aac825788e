/*
 * Each test opens CommonWebViewActivity through start, which calls openWithTitle, captures the
 * intent it fires and builds the activity from that intent. webView then reaches the WebViewEx
 * inside the SimpleWebViewWrapper. Robolectric's ShadowWebView records URLs but loads nothing, so
 * the tests call the WebChromeClient and WebViewClient callbacks themselves and then read what the
 * activity did to its views. Work posted to the main thread runs only when idle advances the main
 * looper by 200 ms. Where the result comes from another thread, the tests repeat idle with a short
 * real sleep.
 */
package common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.browser.foundation.WebViewEx;
import com.bravero.hotvideo.R;
import com.bravero.rehu.data.NewsLikeService;
import com.bravero.rehu.start.DebugServerApplication;
import com.google.gson.Gson;

import common.utils.browser.feature.feature_reporter.ReporterBridge;
import common.utils.browser.feature.feature_share.JsShare;
import common.utils.browser.wrapper.SimpleWebViewWrapper;
import common.utils.uri_handler.WebRequestHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The in-app browser as the web engine drives it: the page opened through open/openWithTitle
 * loads, shows its progress and title, covers a dead page with the error layout, steps back
 * through history before leaving, opens the share panel for the page's script, runs the app's
 * own links through the router and WebRequestHandler, and hands a picked file to the page's file
 * input.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewScreenTest {
    /** The router finds these by name; naming them here also compiles them in a partial build. */
    static final Class<?>[] EXPORTS = {WebRequestHandler.class, NewsLikeService.class};

    @Test
    public void pageLoadsShowsProgressTitleErrorAndGoesBack() {
        String page = DebugServerApplication.server().getBaseUrl() + "/page/help";
        CommonWebViewActivity activity = start(page);
        WebViewEx web = webView(activity);
        ShadowWebView shadow = shadowOf(web);
        // The shadow only records the loaded URL, so this checks what the activity asked for, not
        // a real page load.
        assertEquals(page, shadow.getLastLoadedUrl());

        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progress_bar);
        // A progress of 40 must show the bar with that value; at 100 the bar must be GONE, not
        // merely INVISIBLE.
        shadow.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The title shown in tv_title after onPageFinished must equal web.getTitle(), so the bar
        // takes its text from the web view itself.
        shadow.getWebChromeClient().onReceivedTitle(web, "help");
        shadow.getWebViewClient().onPageFinished(web, page);
        String title = ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
        assertFalse(title.isEmpty());
        assertEquals(web.getTitle(), title);

        String dead = "http://127.0.0.1:1/gone";
        // The dead URL is loaded first so that it is the current page when onReceivedError fires;
        // nothing listens on port 1.
        web.loadUrl(dead);
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "refused", dead);
        View error = activity.findViewById(R.id.layout);
        // isShown is true only if R.id.layout and every one of its parents are visible.
        assertTrue(error != null && error.isShown());

        // While there is history, back calls goBack once and keeps the activity open; once there
        // is none, back finishes the activity.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageScriptSharesAndAppLinksRunInTheApp() {
        CommonWebViewActivity activity = start(DebugServerApplication.server().getBaseUrl() + "/page/share");
        WebViewEx web = webView(activity);
        ShadowWebView shadow = shadowOf(web);

        String img = DebugServerApplication.server().getBaseUrl() + "/img/cover/share.png";
        ((JsShare) shadow.getJavascriptInterface("$_share")).OnOpenShareBtn(
                "{\"url\":\"http://h5.example/a\",\"title\":\"A\",\"des\":\"about a\",\"img\":\"" + img + "\"}");
        Dialog panel = null;
        // The panel appears after work off the main thread. The loop waits up to 100 rounds of 200
        // ms of looper time plus a 50 ms real sleep.
        for (int i = 0; i < 100 && panel == null; i++) {
            idle();
            sleep();
            panel = ShadowDialog.getLatestDialog();
        }
        assertTrue(panel.isShowing());
        assertTrue(panel.findViewById(R.id.collection_view) != null);

        WebViewClient client = shadow.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(web, "rehu://call/toast?msg=hello"));
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        assertTrue(client.shouldOverrideUrlLoading(web, "rehu://get/network_status?callback=onNet"));
        idle();
        // The handler's answer comes back as a javascript: URL that calls the callback named in
        // the link, onNet here.
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:onNet("));

        String next = "http://h5.example/next";
        // Uri.encode keeps the nested URL's ':' and '/' inside a single query value. The handler
        // starts a new CommonWebViewActivity with the decoded URL in its "url" extra.
        assertTrue(client.shouldOverrideUrlLoading(web, "rehu://goto/webview?url=" + Uri.encode(next)));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(next, opened.getStringExtra("url"));
    }

    /** The page's reporter script calls in on the web engine's own thread and still drives the bar. */
    @Test
    public void reporterScriptShowsTheProgressBarFromTheEnginesThread() throws Exception {
        CommonWebViewActivity activity = start(DebugServerApplication.server().getBaseUrl() + "/page/help");
        ReporterBridge reporter = (ReporterBridge) shadowOf(webView(activity)).getJavascriptInterface("$_reporter");
        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.progress_bar);
        // The bar is hidden first, so VISIBLE afterwards can only come from the reporter call.
        progress.setVisibility(View.GONE);
        Throwable[] thrown = new Throwable[1];
        // The bridge is called from a separate thread, as a page script would be. Any throwable is
        // stored, because an exception on that thread would not fail the test by itself.
        Thread script = new Thread(() -> {
            try {
                reporter.finishWebview("{\"status\":1}");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        script.start();
        script.join();
        // The looper runs after join, so work the bridge posted to the main thread happens before
        // the checks.
        idle();
        assertNull(String.valueOf(thrown[0]), thrown[0]);
        assertEquals(View.VISIBLE, progress.getVisibility());
    }

    /** A signed-in user's ids go as cookies to the app's own https pages, and to no other page. */
    @Test
    public void userIdsGoOnlyToTheAppsOwnHttpsPages() {
        WebViewEx web = webView(start(DebugServerApplication.server().getBaseUrl() + "/page/help"));
        // The user is signed in before the four loads and signed out only after them, so any
        // cookies must have been written during loadUrl.
        UserSession.setCurrentUser(new Gson().fromJson("{\"uid\":\"u7\",\"sid\":\"s7\"}", User.class), false);
        String[] pages = {"https://h5.newsapp.example/page/vote", "http://h5.newsapp.example/page/vote",
                "https://news.example/page", "http://news.example/page"};
        for (String page : pages) {
            web.loadUrl(page);
        }
        UserSession.setCurrentUser(null, false);

        CookieManager cookies = CookieManager.getInstance();
        // Only the https page on the app's own host gets both ids; http on the same host and the
        // other host in either scheme get no cookie.
        assertEquals("uid=u7; sid=s7", cookies.getCookie(pages[0]));
        for (int i = 1; i < pages.length; i++) {
            assertNull(pages[i], cookies.getCookie(pages[i]));
        }
    }

    @Test
    public void pickedFileReachesThePageFileInput() {
        CommonWebViewActivity activity = start(DebugServerApplication.server().getBaseUrl() + "/page/privacy");
        WebViewEx web = webView(activity);
        Uri[][] picked = new Uri[1][];
        // The lambda takes the place of the page's file-input callback and stores what it receives
        // in picked[0]; returning true means the activity accepted the request.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null));
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());

        Uri file = Uri.parse("content://media/external/images/media/7");
        // A RESULT_OK result whose data is one content Uri must reach the page as a one-element
        // array.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
    }

    private static CommonWebViewActivity start(String url) {
        // openWithTitle only starts an activity; the activity is then built with Robolectric from
        // the captured intent and taken through its setup lifecycle.
        CommonWebViewActivity.openWithTitle(RuntimeEnvironment.getApplication(), url, true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
    }

    private static WebViewEx webView(CommonWebViewActivity activity) {
        // R.id.webView is the wrapper view; the actual WebViewEx is inside it.
        return ((SimpleWebViewWrapper) activity.findViewById(R.id.webView)).getWebView();
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
