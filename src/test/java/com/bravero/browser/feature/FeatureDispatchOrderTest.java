/*
 * Checks how FeatureChromeClient and WebViewEx dispatch callbacks to a list of FeatureBase
 * instances. feature() builds each one with a chrome-client extension that records its name and an
 * interceptor that returns a fixed title. The single test checks three things: a title callback
 * reaches every feature in order, a prompt stops at the first feature that returns true, and
 * getTitle takes the first non-null title any feature intercepts.
 */
package com.bravero.browser.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.extension.Extension_WebViewInterceptor;
import com.bravero.browser.foundation.FeatureChromeClient;
import com.bravero.browser.foundation.WebViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Features get callbacks in the order they were added; a true answer or a non-null result ends
 * the dispatch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FeatureDispatchOrderTest {
    private final List<String> calls = new ArrayList<>();

    /**
     * Records its name for each title and prompt; answers prompts and titles as given.
     */
    private FeatureBase feature(final String name, final boolean takesPrompt, final String title) {
        // An anonymous FeatureBase whose init installs both extensions. It is called just below,
        // so the extensions exist before the feature is handed to a client.
        FeatureBase feature = new FeatureBase() {
            @Override
            public void init() {
                setExtensionWebChromeClient(new Extension_WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String t) {
                        calls.add(name);
                    }

                    @Override
                    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                            JsPromptResult result) {
                        calls.add(name);
                        // takesPrompt is the answer that tells the dispatcher whether this feature
                        // handled the prompt.
                        return takesPrompt;
                    }
                });
                setExtensionWebViewInterceptor(new Extension_WebViewInterceptor() {
                    @Override
                    public String intercept_GetTitle(String t) {
                        // A null title counts as no answer and passes to the next feature.
                        return title;
                    }
                });
            }
        };
        feature.init();
        return feature;
    }

    @Test
    public void dispatchFollowsAddOrderAndStopsAtFirstAnswer() {
        // a declines prompts and has no title. b takes prompts and gives "B". c would take them
        // too, but for prompts and titles it is never reached.
        List<FeatureBase> features = Arrays.asList(
                feature("a", false, null), feature("b", true, "B"), feature("c", true, "C"));
        FeatureChromeClient client = new FeatureChromeClient(features);

        client.onReceivedTitle(null, "t");
        // onReceivedTitle returns nothing, so no feature can stop it and all three record.
        assertEquals(Arrays.asList("a", "b", "c"), calls);

        calls.clear();
        assertTrue(client.onJsPrompt(null, "u", "m", "", null));
        // c is missing because b returned true.
        assertEquals(Arrays.asList("a", "b"), calls);

        WebViewEx webView = new WebViewEx(RuntimeEnvironment.getApplication());
        webView.setFeatureList(features);
        // a gives null, so b's "B" wins before c's "C" is consulted.
        assertEquals("B", webView.getTitle());
    }
}
