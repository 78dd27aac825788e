/*
 * Receives WeChat's callbacks for login and share requests and turns each into an AccountManager
 * event. onCreate and onNewIntent both hand the current intent to the WeChat API, which calls back
 * onResp. onResp routes each response by type to the login handler or the share handler. A
 * successful login exchanges the authorization code with the server on an IO thread and stores the
 * returned user on the main thread. The share path and the login cancel and failure paths finish
 * the activity directly, while the login request finishes it from its completion or error
 * callback.
 */
package com.bravero.account.oauth2.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.bravero.account.user.ApiClient;
import common.utils.model.ModelBase;
import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.base_utilities.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;
import rx.Observer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI api = null;
    /**
     * Holds the login request observable built in handleLoginResponse; it is subscribed right
     * after it is assigned.
     */
    private Observable<ModelBase<User>> pendingRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), WXAppKeys.appId, true);
        api.registerApp(WXAppKeys.appId);
        // If handleIntent throws, the exception is only logged; no login or share event is
        // dispatched in that case.
        try {
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (api != null) {
            api.unregisterApp();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources make the activity close with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent current for the newly delivered response.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests that start from WeChat are ignored; only responses are handled.
     */
    @Override
    public void onReq(BaseReq request) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than 1 and 2 are ignored and do not finish the activity.
        switch (resp.getType()) {
            case 1:
                // login
                handleLoginResponse(resp);
                break;
            case 2:
                // share
                handleShareResponse(resp);
                break;
        }
    }

    private void handleLoginResponse(final BaseResp resp) {
        // The outcome is chosen by errCode: -2 reports a cancel, 0 starts the server login, and
        // any other code reports a failure. Only the 0 path leaves finishing to the request
        // callbacks.
        switch (resp.errCode) {
            case -2:
                // cancelled by the user
                AccountManager.dispatchLoginCancel();
                finish();
                break;
            case 0:
                // authorized: exchange the code for the user
                String code = ((SendAuth.Resp) resp).code;
                // The state sent to the server is the current time in milliseconds, as text.
                String state = "" + System.currentTimeMillis();
                pendingRequest = ApiClient.getApi().thirdPartyLogin("2", "", "", code, state);
                // The request runs on the IO scheduler and its callbacks run on the main thread,
                // so UserSession and AccountManager are updated there.
                pendingRequest.subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Observer<ModelBase<User>>() {
                            // This callback and onError call finish(); the result callback
                            // just dispatches an outcome.
                            @Override
                            public void onCompleted() {
                                WXEntryActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                AccountManager.dispatchLoginFailed(1);
                                WXEntryActivity.this.finish();
                            }

                            @Override
                            public void onNext(ModelBase<User> modelBase) {
                                // A null body or a nonzero errno counts as a failure; otherwise
                                // the user is stored with the flag true before success is
                                // dispatched.
                                if (modelBase != null && modelBase.getErrno() == 0) {
                                    UserSession.setCurrentUser(modelBase.getData(), true);
                                    AccountManager.dispatchLoginSuccess(1);
                                } else {
                                    AccountManager.dispatchLoginFailed(1);
                                }
                            }
                        });
                break;
            default:
                AccountManager.dispatchLoginFailed(1);
                finish();
                break;
        }
    }

    public void handleShareResponse(final BaseResp resp) {
        String toast = "";
        // Each code picks a toast text and an AccountManager event; unknown codes are treated like
        // a user cancel.
        switch (resp.errCode) {
            case 0:
                // shared
                toast = getResources().getString(AppResources.StringResources.share_ok);
                AccountManager.dispatchShareSuccess(1);
                break;
            case -2:
                // cancelled by the user
                toast = "操作被取消";
                AccountManager.dispatchShareCancel();
                break;
            case -4:
                // denied
                toast = getResources().getString(AppResources.StringResources.share_deny);
                AccountManager.dispatchShareFailed(1);
                break;
            default:
                toast = "操作被取消";
                AccountManager.dispatchShareCancel();
                break;
        }

        // The toast and finish run for every code, so the activity closes after any share
        // response.
        ToastUtils.show(toast);
        finish();
    }
}
