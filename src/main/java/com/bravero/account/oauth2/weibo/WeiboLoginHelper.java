/*
 * Runs Weibo single sign-on and exchanges the resulting token for an app user session. login
 * builds a fresh SsoHandler through initSso. If the Weibo app is missing it shows a toast and
 * reports the app as uninstalled; otherwise it starts client SSO with WeiboAuthCallback. The
 * hosting activity must forward onActivityResult here so the handler can deliver the result to
 * that callback. The callback calls the backend third-party login and stores the user in
 * UserSession. INSTANCE is one shared object, so the handler and the pending login call are state
 * that all callers share.
 */
package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.ApiClient;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.ToastUtils;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.LogUtil;

import rx.Observer;

public class WeiboLoginHelper {
    private SsoHandler ssoHandler;
    private rx.Observable<ModelBase<User>> loginCall;
    public static WeiboLoginHelper INSTANCE = new WeiboLoginHelper();

    private WeiboLoginHelper() {
    }

    /**
     * Replaces any earlier handler on every call. The handler is bound to a WeiboSsoActivity that
     * wraps the given activity, and to auth info built from the app context, app key, redirect URL
     * and the requested scopes.
     */
    public void initSso(Activity activity) {
        LogUtil.disableLog();
        WeiboSsoActivity ssoActivity = new WeiboSsoActivity(activity);
        String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
        AuthInfo authInfo = new AuthInfo(AppContext.getContext(), WeiboAppConfig.appKey, WeiboAppConfig.redirectUrl, SCOPE);
        this.ssoHandler = new SsoHandler(ssoActivity, authInfo);
    }

    public boolean login(Activity context) {
        this.initSso(context);
        if (!this.ssoHandler.isWeiboAppInstalled()) {
            int messageRes = AppResources.StringResources.login_weibo_uninstalled;
            ToastUtils.show(messageRes);
            AccountManager.dispatchUninstalled(2);
            return false;
        } else {
            this.ssoHandler.authorizeClientSso(new WeiboAuthCallback());
            return true;
        }
    }

    /**
     * Does nothing before login or after logout, because no handler exists then.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.ssoHandler != null) {
            this.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }

    public void logout() {
        this.ssoHandler = null;
        if (loginCall != null) {
        }
    }

    class WeiboAuthCallback implements WeiboAuthListener {
        WeiboAuthCallback() {
        }

        @Override
        public void onComplete(Bundle values) {
            // A token that is absent or no longer valid is reported as a login failure without
            // contacting the backend.
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken != null && accessToken.isSessionValid()) {
                String openKey = accessToken.getToken();
                String openid = accessToken.getUid();
                // The current time in milliseconds is passed as the last login argument.
                String expireesIn = String.valueOf(System.currentTimeMillis());
                loginCall = ApiClient.getApi().thirdPartyLogin("1", openid, openKey, "", expireesIn);
                // Log in on a background scheduler and deliver the result on the main thread
                loginCall.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<ModelBase<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable ex) {
                        ex.printStackTrace();
                        AccountManager.dispatchLoginFailed(2);
                    }

                    @Override
                    public void onNext(ModelBase<User> userModelBase) {
                        // Only a non-null model with errno 0 signs the user in. Any other
                        // response, like a transport error in onError, is reported as a login
                        // failure.
                        if (userModelBase != null && userModelBase.getErrno().intValue() == 0) {
                            UserSession.setCurrentUser(userModelBase.getData(), true);
                            AccountManager.dispatchLoginSuccess(2);
                        } else {
                            AccountManager.dispatchLoginFailed(2);
                        }

                    }
                });
            } else {
                AccountManager.dispatchLoginFailed(2);
            }

        }

        @Override
        public void onCancel() {
            int messageRes = AppResources.StringResources.login_cancel;
            ToastUtils.show(messageRes);
            AccountManager.dispatchLoginCancel();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception message itself is shown as the toast text.
            ToastUtils.show(e.getMessage());
            AccountManager.dispatchLoginFailed(2);
        }
    }
}
