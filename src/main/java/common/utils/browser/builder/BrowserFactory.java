/*
 * Builds the app's BrowserView by attaching a fixed set of features and then applying WebView
 * settings. Features are added in a set order: shared library features first, then app-specific
 * ones such as sharing, upload, error page, user info and call handling. The debug and logging
 * flags go through DebugConfig and follow the build mode. Mixed-content and third-party-cookie
 * settings apply only on API 21 and above.
 */
package common.utils.browser.builder;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import com.bravero.base_utilities.ConfigBase;
import com.bravero.browser.DebugConfig;
import com.bravero.browser.feature.feature_append_ua.Feature_Append_UA;
import com.bravero.browser.feature.feature_js_Interface.Feature_JsInterface;
import com.bravero.browser.feature.feature_progressbar.Feature_ProgressBar;
import com.bravero.browser.foundation.BrowserView;

import common.utils.BuildInfo;
import common.utils.browser.feature.feature_add_user_info.Feature_AddUserInfo;
import common.utils.browser.feature.feature_call_up.Feature_CallUp;
import common.utils.browser.feature.feature_error_page.Feature_ErrorPage;
import common.utils.browser.feature.feature_get_page_title.Feature_GetPageTitle;
import common.utils.browser.feature.feature_loading_page.Feature_LoadingWebView;
import common.utils.browser.feature.feature_open_video.Feature_OpenVideo;
import common.utils.browser.feature.feature_reporter.Feature_Reporter;
import common.utils.browser.feature.feature_share.Feature_Share;
import common.utils.browser.feature.feature_upload_file.Feature_UploadFile;
import common.utils.browser.feature.feature_uri_handler.Feature_UriHandler;

public class BrowserFactory {
    public static BrowserView createBrowser(Context context) {
        BrowserView webView = new BrowserView(context);
        webView.addFeature(new Feature_JsInterface());
        webView.addFeature(new Feature_ProgressBar());
        webView.addFeature(new Feature_Share());
        webView.addFeature(new Feature_Reporter());
        webView.addFeature(new Feature_UploadFile(context));
        webView.addFeature(new Feature_OpenVideo());
        webView.addFeature(new Feature_UriHandler());
        webView.addFeature(new Feature_ErrorPage());
        webView.addFeature(new Feature_AddUserInfo());
        // With an app version of x.y, the user agent gets "(btime|android|x.y)" appended.
        webView.addFeature(new Feature_Append_UA("(btime|android|" + ConfigBase.getAppVersion() + ")"));
        webView.addFeature(new Feature_GetPageTitle());
        webView.addFeature(new Feature_LoadingWebView());
        webView.addFeature(new Feature_CallUp());

        // These are static DebugConfig setters, so every browser instance shares them and the most
        // recent call sets them.
        DebugConfig.setLogEnabled(BuildInfo.isDebugMode());
        DebugConfig.setDebugEnabled(BuildInfo.isDebugMode());
        // Both setMixedContentMode and setAcceptThirdPartyCookies were added in API 21, so older
        // devices keep the WebView defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getWebView().getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView.getWebView(), true);
        }
        return webView;
    }
}
