/*
 * Receives a Weibo share result as an activity, turns the SDK response code into an AccountManager
 * share event, and closes itself. The share API is created in onCreate and reused by onNewIntent,
 * so onCreate must run before a later intent is handled.
 */
package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bravero.account.AccountManager;
import com.bravero.account.AppResources;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboEntryActivity extends Activity implements IWeiboHandler.Response {
    private IWeiboShareAPI shareApi = null;

    public WeiboEntryActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shareApi = WeiboShareSDK.createWeiboAPI(this, WeiboAppConfig.appKey, false);

        // Exceptions from parsing the intent are printed and swallowed, so onResponse, the only
        // place that calls finish, is not reached.
        try {
            this.shareApi.handleWeiboResponse(this.getIntent(), this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.shareApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Code 0 dispatches success, 1 dispatches cancel and 2 dispatches failure. Any other code
        // dispatches nothing, but the activity is still finished below.
        switch (baseResponse.errCode) {
            default:
                break;
            case 0:
                int shareOk = AppResources.StringResources.share_ok;
                AccountManager.dispatchShareSuccess(2);
                break;
            case 1:
                int shareCancel = AppResources.StringResources.share_cancel;
                AccountManager.dispatchShareCancel();
                break;
            case 2:
                int shareDeny = AppResources.StringResources.share_deny;
                AccountManager.dispatchShareFailed(2);
        }

        this.finish();
    }
}
