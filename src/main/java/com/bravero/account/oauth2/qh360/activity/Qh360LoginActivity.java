/*
 * Runs a 360 OAuth login inside a WebView and trades the returned authorization code for an app
 * user session. onCreate sets up the toolbar and the WebView, then loads the authorize URL. Each
 * navigation the page triggers is checked for a "code" query parameter, and a non-empty code is
 * sent to ApiClient's thirdPartyLogin. The result goes to AccountManager as success or failure
 * with code 4, and the activity finishes when the request ends. Back press reports a cancel, while
 * toolbar navigation only finishes.
 */
package com.bravero.account.oauth2.qh360.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.bravero.account.imagecache.ConfigManager;
import com.bravero.account.user.ApiClient;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtils;

import rx.Observer;

public class Qh360LoginActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {
    private Toolbar toolbar;
    private WebView webView;

    //360 login url
    private static final String appKey = ConfigManager.getValue("360_APP_KEY");
    /**
     * appKey is read once when the class loads, so this URL never picks up a ConfigManager value
     * set later.
     */
    private static final String loginUrl = "https://openapi.360.cn/oauth2/authorize?" +
            "client_id="+appKey+"&response_type=code&redirect_uri=oob&scope=basic&display=mobile" +
            ".new&relogin=portal.example";

    /**
     * A cancel is dispatched only from the back button; the toolbar path finishes without
     * dispatching anything.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ToastUtils.show(AppResources.StringResources.login_cancel);
        AccountManager.dispatchLoginCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_qh360login);
        initToolbar();
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(AppResources.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Clearing every cookie before the page loads keeps an earlier session in the WebView
        // cookie store from carrying into this login.
        CookieManager.getInstance().removeAllCookie();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String code = null;
                try {
                    // If a NullPointerException is thrown here, a toast is shown and code stays
                    // null, so no request is sent for that URL.
                    code = uri.getQueryParameter("code");
                } catch (NullPointerException e) {
                    ToastUtils.show("360帐号授权失败");
                }
                if (!TextUtils.isEmpty(code)) {
                    //拿到authCode后提交给服务端登录
                    Log.d("QhloginActivity", "auth code : " + code);
                    // Sends type "5" with empty strings in the two token slots and the code in the
                    // fourth slot; the timestamp is the current milliseconds as a decimal string.
                    // bindToLifecycle ties the subscription to the activity lifecycle.
                    ApiClient.getApi().thirdPartyLogin("5", "", "", code, System
                            .currentTimeMillis() + "")
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .compose(bindToLifecycle())
                            .subscribe(new Observer<ModelBase<User>>() {
                                @Override
                                public void onCompleted() {
                                    // The activity finishes only here and in onError; onNext
                                    // dispatches the result but leaves finishing to these
                                    // callbacks.
                                    finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                    AccountManager.dispatchLoginFailed(4);
                                    finish();
                                }

                                @Override
                                public void onNext(ModelBase<User> model) {
                                    // A null model or a non-zero errno counts as failure with the
                                    // same code 4 as onError. The server's errmsg is shown only
                                    // when a model exists.
                                    if (model == null || model.getErrno() != 0) {
                                        AccountManager.dispatchLoginFailed(4);
                                        if (model != null) {
                                            ToastUtils.show(model.getErrmsg());
                                        }
                                    } else {
                                        UserSession.setCurrentUser(model.getData(), true);
                                        AccountManager.dispatchLoginSuccess(4);
                                    }
                                }
                            });
                }
                // The default result is returned, so the WebView keeps handling the navigation
                // even after a code was found and the request started.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        webView.loadUrl(loginUrl);
    }

    private void initToolbar() {
        toolbar = (Toolbar) findViewById(AppResources.id.toolbar);
        toolbar.setNavigationOnClickListener(NavigationClickListener.create(this));
    }

    /**
     * Kept package-private so that NavigationClickListener can call it.
     */
    final void onNavigationClick(View view) {
        finish();
    }
}
