/*
 * Drives QQ login through the Tencent SDK and turns its response into an app session. login starts
 * the SDK flow with the shared loginListener. On completion, the listener passes the JSON response
 * to handleLoginResult, which posts the access token and open id to thirdPartyLogin. Success and
 * every failure are dispatched to AccountManager with code 3, and a cancel goes to
 * dispatchLoginCancel.
 */
package com.bravero.account.oauth2.qq;

import android.app.Activity;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.bravero.account.user.ApiClient;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtils;
import com.tencent.open.d.j;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import rx.Observable;
import rx.Observer;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginHelper {

    /**
     * One static instance serves every login, and login passes it to tencent.login.
     */
    public static IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            if (o == null) {
                AccountManager.dispatchLoginFailed(3);
            } else {
                JSONObject jsonObj = (JSONObject)o;
                // A non-null response that is an empty JSON object fails; any other object goes to
                // handleLoginResult.
                if (jsonObj != null && jsonObj.length() == 0) {
                    AccountManager.dispatchLoginFailed(3);
                } else {
                    handleLoginResult(jsonObj);
                }
            }
        }

        @Override
        public void onError(UiError uiError) {
            AccountManager.dispatchLoginFailed(3);
        }

        @Override
        public void onCancel() {
            AccountManager.dispatchLoginCancel();
        }
    };

    /**
     * The else branch reports QQ as uninstalled. A still valid session is logged out first. If
     * tencent is null, nothing is dispatched at all.
     */
    public static void login(Activity activity) {
        if (j.a(activity.getApplicationContext())) {
            Tencent tencent = TencentHolder.getTencent(activity.getApplicationContext());
            if (tencent != null) {
                if (tencent.isSessionValid()) {
                    tencent.logout(activity.getApplicationContext());
                }
                tencent.login(activity, "all", loginListener);
            }
        } else {
            ToastUtils.show(AppResources.StringResources.login_qq_uninstalled);
            AccountManager.dispatchUninstalled(3);
        }
    }

    /**
     * Each handleLoginResult call replaces the Observable stored here with the new request's.
     */
    private static Observable<ModelBase<User>> loginSubscription;
    public static void handleLoginResult(JSONObject jsonObj) {
        String accessToken = "";
        String openId = "";
        if (jsonObj != null) {
            // If a key is missing, getString throws and the values read so far are kept. For
            // example, a missing "openid" sends the real token with an empty open id, and a
            // missing "access_token" leaves both empty.
            try {
                accessToken = jsonObj.getString("access_token");
                openId = jsonObj.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String timeStamp = System.currentTimeMillis() + "";
        String type = "4";
        // Sends type "4" with the open id and token and an empty code slot, the reverse of the 360
        // flow, which fills only the code.
        loginSubscription = ApiClient.getApi().thirdPartyLogin(type, openId, accessToken, "", timeStamp);
        // No lifecycle binding is applied, so the request is not tied to any activity.
        loginSubscription.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelBase<User>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AccountManager.dispatchLoginFailed(3);
                    }

                    @Override
                    public void onNext(ModelBase<User> model) {
                        // Success needs both a non-null model and errno 0. onCompleted stays empty
                        // because onNext and onError already dispatch the outcome.
                        if (model != null && model.getErrno() == 0) {
                            UserSession.setCurrentUser(model.getData(), true);
                            AccountManager.dispatchLoginSuccess(3);
                        } else {
                            AccountManager.dispatchLoginFailed(3);
                        }
                    }
                });
    }

}
