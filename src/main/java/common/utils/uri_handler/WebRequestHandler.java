/*
 * Handles path-style requests: each static method is bound by @RequestPath to one path, such as
 * /goto/webview or /get/location, and receives the caller's Context and a Bundle of string
 * parameters. The handlers that only act (opening a page, a toast, a dialog, a share panel or
 * preference updates) return null. The two /get handlers return a script built by JsCall that
 * calls the Bundle's "callback" name with a JSON argument, or null when no callback is given.
 * State kept between calls lives only in AppSettings preferences, where /call/event keeps a
 * counter and an image count.
 */
package common.utils.uri_handler;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.bravero.account.user.ShareInfo;
import com.bravero.annotation.RequestPath;
import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.NetworkUtils;
import com.bravero.base_utilities.ToastUtils;
import com.bravero.js.JsCall;
import com.bravero.router.AppRouter;
import com.google.gson.Gson;

import common.utils.CommonWebViewActivity;
import common.utils.hotfix.LocationProvider;
import common.utils.prefs.AppSettings;
import common.utils.utils.CommonUtils;
import common.utils.utils.dialog.DialogUtils;
import common.utils.widget.shareWindow.ShareManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

@RouterExport()
public class WebRequestHandler {
    public static final String TAG = "EventURIService";

    /**
     * Parameter and preference keys: type and imgNum are read from /call/event parameters, and the
     * other three name AppSettings entries written by onEvent.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_IMGNUM = "imgNum";
    public static final String KEY_DOWNLOAD_PIC = "download_pic";
    public static final String KEY_DOUBLE_CLICK_SHOW_ALL_IMG = "double_click_show_all_img";
    public static final String KEY_NEWS_DETAIL_IMG_NUM = "news_detail_img_num";

    /**
     * Values of the "type" parameter; onEvent compares only against EventType_ShowAllImg and
     * EventType_IMG_VIDEO_NUM.
     */
    public static final String EventType_SinglePhoto = "1001";
    public static final String EventType_GroupPhoto = "1002";
    public static final String EventType_ShowAllImg = "1003";
    public static final String EventType_Video = "3008";
    public static final String EventType_Reply = "3011";
    public static final String EventType_ArticleLike = "3020";
    public static final String EventType_OpenAllShare = "3019";
    public static final String EventType_ListVideo = "3013";
    public static final String EventType_TopVideo = "3012";
    public static final String EventType_LivePos = "3014";
    public static final String EventType_Source = "3016";
    public static final String EventType_RenderDone = "6000";
    public static final String EventType_HeightChange = "6001";
    public static final String EventType_CloseReporter = "5001";
    public static final String EventType_IMG_VIDEO_NUM = "6010";

    /**
     * With no "zm" value, the url opens in CommonWebViewActivity with catch_log and s_log, each
     * empty when absent. With a "zm" value, the whole Bundle is forwarded to the router's
     * info/special_webview page, so every extra key reaches that page as well.
     */
    @RequestPath(path = "/goto/webview")
    static String openWebView(Context context, Bundle bundle) {
        if(context == null || bundle == null)
            return null;

        String url = bundle.getString("url");
        String zm = bundle.getString("zm");
        String sLog = bundle.getString("s_log","");
        String catchLog = bundle.getString("catch_log", "");

        if(TextUtils.isEmpty(zm))
            CommonWebViewActivity.open(context, url, catchLog, sLog);
        else
            AppRouter.openPage(context, "info", "special_webview", bundle);

        return null;
    }

    /**
     * Shows msg as a toast; a missing or empty msg shows nothing.
     */
    @RequestPath(path = "/call/toast")
    static String callToast(Context context, Bundle bundle) {
        if(context == null || bundle == null)
            return null;

        String msg = bundle.getString("msg");
        if(!TextUtils.isEmpty(msg))
            ToastUtils.show(msg);

        return null;
    }

    /**
     * Shows a titled message dialog only when desc is non-empty; title falls back to an empty
     * string.
     */
    @RequestPath(path = "/call/msgbox")
    static String messageBox(final Context context, final Bundle bundle) {
        if(context == null || bundle == null) {
            return null;
        }
        final String title = bundle.getString("title", "");
        final String desc = bundle.getString("desc");
        if(!TextUtils.isEmpty(desc)) {
            // The dialog is posted through a main-thread RxAndroid worker, so it is built on the
            // UI thread whichever thread runs this handler. That is why context, title and desc
            // are final: the anonymous Action0 captures them.
            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                @Override
                public void call() {
                    DialogUtils.showMessageWithTitle(context, title, desc, null);
                }
            });
        }
        return null;
    }

    /**
     * Returns a script that calls the named callback with NetworkUtils' status serialized by Gson;
     * with no callback name there is nothing to call, so null is returned.
     */
    @RequestPath(path = "/get/network_status")
    static String getNetworkStatus(Context context, Bundle bundle) {
        if(bundle == null || TextUtils.isEmpty(bundle.getString("callback")))
            return null;

        return JsCall.create(bundle.getString("callback"), new Gson().toJson(NetworkUtils.getNetworkStatus())).toScript();
    }

    /**
     * Opens the share panel only when both link and title are present, while content and imageurl
     * may be missing. The Activity is found by unwrapping the Context through
     * CommonUtils.getActivity, and the like and report entries are hidden.
     */
    @RequestPath(path = "/goto/share")
    static String share(Context context, Bundle bundle) {
        if(bundle == null || context == null) {
            return null;
        }
        String imagePath = bundle.getString("imageurl");
        String title = bundle.getString("title");
        String desc = bundle.getString("content");
        String shareUrl = bundle.getString("link");
        if(!TextUtils.isEmpty(shareUrl) && !TextUtils.isEmpty(title)) {
            ShareInfo info = new ShareInfo(
                    shareUrl,
                    "",
                    title,
                    desc,
                    imagePath,
                    null, 0);
            new ShareManager.ShareBuilder(CommonUtils.getActivity(context), info)
                    .setShowLike(false)
                    .setShowReport(false)
                    .build().show();
        }

        return null;
    }

    @RequestPath(path = "/call/event")
    static String onEvent(Context context, Bundle bundle) {
        if(context != null && bundle != null) {
            String type = bundle.getString(KEY_TYPE);
            if( EventType_ShowAllImg.equals(type) ) {
                // Counter of show-all-image events. The first event finds 0 and only raises it to
                // 1. A later event off Wi-Fi finds 1 and shows the download prompt, and either
                // button resets the counter to 0. On Wi-Fi, each event just keeps incrementing it.
                int value = AppSettings.getPrefs().getInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, 0);
                if( value >= 1 && !NetworkUtils.isWifiConnected()) {
                    DialogUtils.showTwoButtonDialog(context, null, "移动网络自动下载大图？",
                            "下载大图", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting stores "big_pic" under download_pic in addition to
                            // resetting the counter.
                            AppSettings.getPrefs().putString(
                                    KEY_DOWNLOAD_PIC,
                                    "big_pic"
                            );
                            AppSettings.getPrefs().putInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, 0);
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppSettings.getPrefs().putInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, 0);
                        }
                    });
                } else {
                    AppSettings.getPrefs().putInt(KEY_DOUBLE_CLICK_SHOW_ALL_IMG, value + 1);
                }
            } else if (EventType_IMG_VIDEO_NUM.equals(type)) {
                String imgNumStr = bundle.getString(KEY_IMGNUM);
                // A non-empty imgNum must be a decimal integer, since Integer.valueOf throws
                // otherwise; a missing or empty value stores 0.
                int imgNum = TextUtils.isEmpty(imgNumStr) ? 0 : Integer.valueOf(imgNumStr);
                AppSettings.getPrefs().putInt(KEY_NEWS_DETAIL_IMG_NUM, imgNum);
            }
        }

        return null;
    }

    @RequestPath(path = "/get/location")
    static String getLocation(Context context, Bundle bundle) {
        if(bundle == null || TextUtils.isEmpty(bundle.getString("callback")))
            return null;
        // Uses the last location LocationProvider holds, without a new request; when there is
        // none, "0_0" is reported.
        AMapLocation location = LocationProvider.getInstance().getLastLocation();

        String locationResult = null;
        if(location == null) {
            locationResult = "0_0";
        } else {
            // Latitude and longitude are joined by an underscore, e.g. 39.9 and 116.4 give
            // "39.9_116.4", which Gson then quotes as a JSON string for the callback.
            locationResult = location.getLatitude() + "_" + location.getLongitude();
        }

        return JsCall.create(bundle.getString("callback"), new Gson().toJson(locationResult)).toScript();
    }
}
