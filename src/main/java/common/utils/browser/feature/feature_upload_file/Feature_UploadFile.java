/*
 * Lets web pages pick files. When the WebView asks for file input, it launches a GET_CONTENT
 * chooser with request code 10001. The result comes back through the activity's QEventBus as an
 * ActivityResultEvent. That bus is keyed by the activity class name captured in the constructor,
 * so init must run before results can arrive, and unInit unregisters from the same bus. Two
 * pending callbacks are kept, one taking a single Uri and one taking a Uri array, and each is
 * answered once and then cleared.
 */
package common.utils.browser.feature.feature_upload_file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.bravero.browser.extension.Extension_WebChromeClient;
import com.bravero.browser.feature.FeatureBase;

import common.utils.base.BaseActivity;
import common.utils.eventbus.QEventBus;

public class Feature_UploadFile extends FeatureBase {
    /**
     * Stays empty when the context is not an Activity, in which case register and unregister both
     * use the bus keyed by the empty name.
     */
    private String activityName = "";

    public Feature_UploadFile(Context context) {
        if (context instanceof Activity) {
            activityName = ((Activity) context).getClass().getName();
        }
    }

    /**
     * Pending callbacks from the last openFileInput; each is null once answered.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;

    Extension_WebChromeClient extensionWebChromeClient = new Extension_WebChromeClient() {
        @Override
        public void openFileInput(ValueCallback<Uri> filePathCallback,
                ValueCallback<Uri[]> filePathCallback2, String acceptPath) {
            // An older pending request is answered with null before it is replaced, so the page is
            // not left waiting on a callback this feature no longer holds.
            if (mFileUploadCallbackFirst != null) {
                mFileUploadCallbackFirst.onReceiveValue(null);
            }
            mFileUploadCallbackFirst = filePathCallback;
            if (mFileUploadCallbackSecond != null) {
                mFileUploadCallbackSecond.onReceiveValue(null);
            }
            mFileUploadCallbackSecond = filePathCallback2;

            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType(acceptPath);
            Context context = Feature_UploadFile.this.getWebView().getContext();
            // If the WebView context is not an Activity, no chooser opens, and the stored
            // callbacks stay pending until the next request replaces them.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(Intent.createChooser(intent, "选择文件"), 10001);
            }
        }
    };

    @Override
    public void init() {
        super.init();
        setExtensionWebChromeClient(extensionWebChromeClient);
        QEventBus.getEventBus(activityName).register(this);
    }

    @Override
    public void unInit() {
        QEventBus.getEventBus(activityName).unregister(this);
        super.unInit();
    }

    /**
     * The event bus calls this on the main thread for activity results posted on this bus; any
     * result whose request code is not 10001 is ignored.
     */
    public void onEventMainThread(final BaseActivity.ActivityResultEvent event) {
        if (event != null && event.requestCode == 10001) {
            Intent intent = event.data;
            // Success needs RESULT_OK and a data Uri. Otherwise the pending callback gets null,
            // which the WebView treats as a cancelled pick.
            if (event.resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
                // When both callbacks are set, the single-Uri one wins, and only one of the two is
                // answered per result.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    Uri[] uris = null;
                    try {
                        // If parsing throws, uris stays null, and the page gets the same answer as
                        // a cancel.
                        uris = new Uri[]{Uri.parse(intent.getDataString())};
                    } catch (Exception ignored) {}
                    mFileUploadCallbackSecond.onReceiveValue(uris);
                    mFileUploadCallbackSecond = null;
                }
            } else {
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }
}
