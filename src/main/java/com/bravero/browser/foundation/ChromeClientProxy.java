/*
 * Fans one web view's chrome callbacks out to an ordered list of WebChromeClients. Notification
 * callbacks reach every client. Callbacks whose result tells the web view the event was handled
 * ask the clients in turn and end at the first taker, so later clients are never called. Clients
 * are only ever added, and each dispatch works on a copy of the list.
 */
package com.bravero.browser.foundation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The one WebChromeClient a WebViewEx installs. It passes each callback to every added client in
 * the order they were added. A boolean callback stops at the first client that returns true, an
 * object callback at the first non-null result.
 */
public class ChromeClientProxy extends WebChromeClient {
    /**
     * Order of addition is dispatch order; a client added twice is called twice per event.
     */
    private final List<WebChromeClient> clients = new ArrayList<>();

    /**
     * A null client is dropped, so dispatch never has to check for null.
     */
    public void addClient(WebChromeClient client) {
        if (client != null) {
            clients.add(client);
        }
    }

    /**
     * Iterating a copy lets a client call addClient during a callback without a
     * ConcurrentModificationException; the new client first hears the next event.
     */
    private List<WebChromeClient> snapshot() {
        return new ArrayList<>(clients);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        for (WebChromeClient client : snapshot()) {
            client.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        for (WebChromeClient client : snapshot()) {
            client.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        for (WebChromeClient client : snapshot()) {
            client.onReceivedIcon(view, icon);
        }
    }

    /**
     * Once a client returns true it owns resultMsg and the clients after it are skipped; with no
     * clients, or none taking it, false tells the web view no window was created.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        for (WebChromeClient client : snapshot()) {
            if (client.onCreateWindow(view, dialog, userGesture, resultMsg)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCloseWindow(WebView window) {
        for (WebChromeClient client : snapshot()) {
            client.onCloseWindow(window);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        for (WebChromeClient client : snapshot()) {
            client.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        for (WebChromeClient client : snapshot()) {
            client.onHideCustomView();
        }
    }

    /**
     * With no taker false is returned, leaving the message to the web view's default handling.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        for (WebChromeClient client : snapshot()) {
            if (client.onConsoleMessage(consoleMessage)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        for (WebChromeClient client : snapshot()) {
            if (client.onJsAlert(view, url, message, result)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        for (WebChromeClient client : snapshot()) {
            if (client.onJsConfirm(view, url, message, result)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A client that returns true must confirm or cancel result itself; when every client returns
     * false the web view shows its own prompt dialog.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        for (WebChromeClient client : snapshot()) {
            if (client.onJsPrompt(view, url, message, defaultValue, result)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        for (WebChromeClient client : snapshot()) {
            if (client.onJsBeforeUnload(view, url, message, result)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        for (WebChromeClient client : snapshot()) {
            client.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        for (WebChromeClient client : snapshot()) {
            client.onGeolocationPermissionsHidePrompt();
        }
    }

    /**
     * The first non-null poster wins: with clients A returning null and B returning a bitmap, B's
     * bitmap is used and C is never asked.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        for (WebChromeClient client : snapshot()) {
            Bitmap poster = client.getDefaultVideoPoster();
            if (poster != null) {
                return poster;
            }
        }
        return null;
    }

    @Override
    public View getVideoLoadingProgressView() {
        for (WebChromeClient client : snapshot()) {
            View view = client.getVideoLoadingProgressView();
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * True means that client keeps filePathCallback and must answer it; false tells the web view
     * no chooser was shown.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        for (WebChromeClient client : snapshot()) {
            if (client.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called by WebViews older than API 21, which know no onShowFileChooser. Only a
     * FeatureChromeClient declares it among the clients.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Plain WebChromeClients are passed over because the base class declares no
        // openFileChooser, and unlike the boolean callbacks every matching client is called.
        for (WebChromeClient client : snapshot()) {
            if (client instanceof FeatureChromeClient) {
                ((FeatureChromeClient) client).openFileChooser(uploadFile, acceptType, capture);
            }
        }
    }

    /**
     * Forwards the two-argument form with capture set to null.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        openFileChooser(uploadFile, acceptType, null);
    }
}
