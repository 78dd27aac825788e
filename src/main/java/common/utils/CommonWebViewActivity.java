/*
 * Hosts a single web page in a toolbar activity. The static open overloads pack the URL and
 * display flags into a Bundle and launch the activity through ActivityLauncher. setContentView
 * reads them back with matching defaults and sets up the toolbar. It then attaches a feature whose
 * page-finished hook shows the close button when there is history and sets the title from the
 * page. Back navigation walks the web history before leaving, and pause, resume and destroy are
 * forwarded to the WebViewController.
 */
package common.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravero.annotation.RouterExport;
import com.bravero.base_utilities.ActivityLauncher;
import com.bravero.browser.extension.Extension_WebViewClient;
import com.bravero.browser.feature.FeatureBase;
import com.bravero.browser.foundation.WebViewController;
import com.bravero.res.R;

import common.utils.browser.feature.feature_get_page_title.Feature_GetPageTitle;
import common.utils.browser.wrapper.SimpleWebViewWrapper;
import common.utils.utils.tracker.EventTracker;
import common.utils.widget.base.BaseToolbarActivity;

@RouterExport
public class CommonWebViewActivity extends BaseToolbarActivity {
    
    public static void open(Context context, String url) {
        open(context, url, true, true, false, "");
    }

    public static void open(Context context, String url, String log, String sLog) {
        // Ad view tracking is requested only when log is non-empty and not "0": a log of "1" turns
        // it on, while null, "" or "0" leave it off. sLog is passed along in both cases.
        boolean needCatch = !TextUtils.isEmpty(log) && !log.equals("0");
        open(context, url, true, true, needCatch, sLog);
    }

    public static void openWithTitle(Context context, String url, boolean showTitle) {
        open(context, url, showTitle, true, false, "");
    }

    public static void openWithToolbar(Context context, String url, boolean showToolbar) {
        open(context, url, true, showToolbar, false, "");
    }

    /**
     * All public entry points funnel through here, and the extra keys written here must match the
     * ones read back in setContentView.
     */
    private static void open(
            Context context, String url, boolean showTitle, boolean showToolbar, boolean catchLog, String s_log) {
        Bundle extras = new Bundle();
        extras.putString(EXTRA_URL, url);
        extras.putBoolean(EXTRA_SHOW_TITLE, showTitle);
        extras.putBoolean(EXTRA_SHOW_TOOLBAR, showToolbar);
        extras.putBoolean(EXTRA_CATCH_LOG, catchLog);
        extras.putString(EXTRA_S_LOG, s_log);
        ActivityLauncher.startActivity(context, CommonWebViewActivity.class, extras);
    }

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SHOW_TITLE = "show_title";
    private static final String EXTRA_SHOW_TOOLBAR = "show_toolbar";
    private static final String EXTRA_CATCH_LOG = "catch_log";
    private static final String EXTRA_S_LOG = "s_log";

    private ImageView ivActionClose;

    private String url;

    private WebViewController controller;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_common_webview);
        
        this.url = getIntent().getStringExtra(EXTRA_URL);

        // These defaults match the public open overloads (title and toolbar shown, tracking off),
        // so an intent without extras still renders normally.
        boolean showTitle = getIntent().getBooleanExtra(EXTRA_SHOW_TITLE, true);
        boolean showToolbar = getIntent().getBooleanExtra(EXTRA_SHOW_TOOLBAR, true);
        boolean catchLog = getIntent().getBooleanExtra(EXTRA_CATCH_LOG, false);
        String s_log = getIntent().getStringExtra(EXTRA_S_LOG);

        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        final ImageView ivLogo = (ImageView)findViewById(R.id.iv_logo);
        final TextView tvTitle = (TextView)findViewById(R.id.tv_title);
        ivActionClose = (ImageView)findViewById(R.id.iv_action_close);
        // The logo and the title are exclusive: showing the title hides the logo, and hiding the
        // title shows the logo instead.
        ivLogo.setVisibility(showTitle ? View.GONE : View.VISIBLE);
        tvTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);

        // The navigation icon goes through onBackPressed, so it steps back in web history first,
        // while the close icon finishes the activity outright.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ivActionClose.setOnClickListener(v -> finish());

        SimpleWebViewWrapper webView = (SimpleWebViewWrapper)findViewById(R.id.webView);
        controller = webView.getWebViewController();
        controller.addFeature(new FeatureBase() {
            @Override
            public void init() {
                setExtensionWebViewClient(new Extension_WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // The close button appears only when the page has history to step back
                        // through.
                        ivActionClose.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
                        // The title comes from the Feature_GetPageTitle feature, invoked by the
                        // method name "getPageTitle" with one null argument, and the result is
                        // cast to String.
                        tvTitle.setText((String)controller.invokeFeature(
                                Feature_GetPageTitle.class, "getPageTitle", new Object[]{null}));
                    }
                });
            }
        });
        // The feature is added before this load, so its page-finished hook is in place for the
        // first page.
        controller.loadUrl(url);

        // The ad view is reported once per setContentView call with the starting URL, not on later
        // in-page navigations.
        if (catchLog)
            EventTracker.reportH5AdView(s_log, url);
    }

    public void reload() {
        // Loads the URL from the intent again, not whatever page the user has navigated to since.
        controller.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // The controller stays null until setContentView has run, so this check guards an early
        // back press.
        if (controller != null && controller.getWebView().canGoBack())
            controller.getWebView().goBack();
        else
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        controller.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        controller.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        controller.onDestroy();
        super.onDestroy();
    }
    
}
