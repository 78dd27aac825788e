/*
 * Fans one web view's page callbacks out to a growing list of WebViewClients, copying the list at
 * each dispatch so that clients added mid-callback take effect from the next event.
 */
package com.bravero.browser.foundation;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The one WebViewClient a WebViewEx installs. It passes each callback to every added client in
 * the order they were added; shouldOverrideUrlLoading stops at the first client that returns true.
 */
public class WebViewClientProxy extends WebViewClient {
    private final List<WebViewClient> clients = new ArrayList<>();

    /**
     * Null clients are ignored; duplicates are not checked.
     */
    public void addClient(WebViewClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // With clients A, B and C where B returns true, A and B run, C is skipped and the web view
        // does not load the url.
        for (WebViewClient client : new ArrayList<>(clients)) {
            if (client.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Every client sees page start and finish; none can stop the others.
        for (WebViewClient client : new ArrayList<>(clients)) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        for (WebViewClient client : new ArrayList<>(clients)) {
            client.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        for (WebViewClient client : new ArrayList<>(clients)) {
            client.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
