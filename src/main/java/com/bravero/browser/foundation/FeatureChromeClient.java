/*
 * Turns WebView's chrome callbacks into named events for a list of FeatureBase extensions. Each
 * override passes its callback name as a string, plus its arguments, to one of three FeatureBase
 * raise helpers. The void helper returns nothing, the boolean helper's result goes back to
 * WebView, and the object helper's result is cast to the type WebView expects. The list is held by
 * reference and read on every callback. File chooser requests from both legacy openFileChooser
 * overloads and from onShowFileChooser end in raiseFileChooser, which raises a single
 * openFileInput event.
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
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.bravero.browser.feature.FeatureBase;

import java.util.List;

/**
 * Forwards every {@link android.webkit.WebChromeClient} callback to the
 * {@link com.bravero.browser.feature.FeatureBase} extensions provided in the
 * constructor.
 */
public class FeatureChromeClient extends WebChromeClient {

    /**
     * This is the same list instance the constructor received, since it is assigned without
     * copying. Changes the owner makes to it later decide which extensions see later callbacks.
     */
    private List<FeatureBase> extensions;

    public FeatureChromeClient(List<FeatureBase> extensions) {
        this.extensions = extensions;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onProgressChanged", view, newProgress);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onReceivedTitle", view, title);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture,
            Message resultMsg) {
        // Both the boolean and any use of resultMsg come from the extensions. Returning true tells
        // WebView that a new window will be supplied through resultMsg.
        return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(extensions, "onCreateWindow", view, dialog, userGesture, resultMsg);

    }

    @Override
    public void onCloseWindow(WebView window) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onCloseWindow", window);
    }

    @Override
    public void onHideCustomView() {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onHideCustomView");
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // This overload and the three-argument one below are raised under the same event name, so
        // handlers tell them apart by argument count.
        FeatureBase.raiseWebChromeClientExtension(extensions, "onShowCustomView", view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onShowCustomView", view, requestedOrientation, callback);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // The boolean decides whether WebView still logs the message itself. The older
        // three-argument overload below shares this event name but goes through the void helper.
        return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(extensions, "onConsoleMessage", consoleMessage);

    }

    @Override
    public void onRequestFocus(WebView view) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onRequestFocus", view);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onReceivedIcon", view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onReceivedTouchIconUrl", view, url, precomposed);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin,
            GeolocationPermissions.Callback callback) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onGeolocationPermissionsShowPrompt", origin, callback);
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onGeolocationPermissionsHidePrompt");
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onConsoleMessage", message, lineNumber, sourceID);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // True tells WebView that the dialog is handled, so the handler must confirm or cancel
        // result. The confirm, prompt and before-unload callbacks below follow the same rule.
        return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(extensions, "onJsAlert", view, url, message, result);

    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(extensions, "onJsBeforeUnload", view, url, message, result);

    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(extensions, "onJsConfirm", view, url, message, result);

    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(extensions, "onJsPrompt", view, url, message, defaultValue, result);

    }

    @Override
    public boolean onJsTimeout() {
        return FeatureBase.raiseWebChromeClientExtensionWithBooleanResult(extensions, "onJsTimeout");

    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota,
            long estimatedDatabaseSize, long totalQuota,
            WebStorage.QuotaUpdater quotaUpdater) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onExceededDatabaseQuota", url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
            WebStorage.QuotaUpdater quotaUpdater) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "onReachedMaxAppCacheSize", requiredStorage, quota, quotaUpdater);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // The object result is cast directly, so a handler returning anything other than a Bitmap
        // or null makes this throw ClassCastException. The progress view below is cast to View the
        // same way.
        return (Bitmap) FeatureBase.raiseWebChromeClientExtensionWithObjectResult(extensions, "getDefaultVideoPoster");

    }

    @Override
    public View getVideoLoadingProgressView() {
        return (View) FeatureBase.raiseWebChromeClientExtensionWithObjectResult(extensions, "getVideoLoadingProgressView");

    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        FeatureBase.raiseWebChromeClientExtension(extensions, "getVisitedHistory", callback);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        // Passes a null capture, so both overloads end in the same call.
        this.openFileChooser(uploadFile, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        // Only the single-Uri callback is filled and the array callback stays null, which lets
        // openFileInput handlers tell this path from onShowFileChooser.
        raiseFileChooser(uploadFile, null, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
       String acceptType = "*/*";
       if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
           String[] acceptTypes = fileChooserParams.getAcceptTypes();
           if (acceptTypes.length > 0) {
               acceptType = acceptTypes[0];
           }
       }
       raiseFileChooser(null, filePathCallback, acceptType);
       // Returning true promises WebView that filePathCallback will be invoked later. Whoever
       // handles openFileInput is expected to call it, passing null on cancel.
       return true;
    }

    protected void raiseFileChooser(ValueCallback<Uri> uploadFile, ValueCallback<Uri[]> filePathCallback, String acceptType) {
        // The callers above always pass one of the two callbacks as null. Subclasses can override
        // this to handle the chooser without going through extensions.
        FeatureBase.raiseWebChromeClientExtension(extensions, "openFileInput", uploadFile, filePathCallback, acceptType);
    }

}
