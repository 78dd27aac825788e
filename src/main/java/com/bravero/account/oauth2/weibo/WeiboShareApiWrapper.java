/*
 * Implements IWeiboShareAPI by delegating most calls to a share API created by the SDK. The
 * single-request sendRequest is replaced with its own launch path: it activates the app through
 * WbAppActivator, writes the request into a Bundle, and starts the Weibo app's activity with an
 * explicit package, an action and identifying extras. That path uses the Weibo app info captured
 * in the constructor.
 */
package com.bravero.account.oauth2.weibo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bravero.base_utilities.AppContext;
import com.sina.weibo.sdk.WeiboAppManager;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.cmd.WbAppActivator;
import com.sina.weibo.sdk.utils.LogUtil;
import com.sina.weibo.sdk.utils.MD5;
import com.sina.weibo.sdk.utils.Utility;

public class WeiboShareApiWrapper implements IWeiboShareAPI {
    private IWeiboShareAPI weiboApi;
    private String appKey;
    private Context context;
    private WeiboAppManager.WeiboInfo weiboInfo;
    private static final String TAG = WeiboShareApiWrapper.class.getName();

    /**
     * The delegate is built from the global app context and the configured key. The context and
     * appKey passed in are used for the Weibo app info lookup, for activation and in
     * launchWeiboActivity.
     */
    public WeiboShareApiWrapper(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        this.weiboApi = WeiboShareSDK.createWeiboAPI(AppContext.getContext(), WeiboAppConfig.appKey, false);
        this.weiboInfo = WeiboAppManager.getInstance(context).getWeiboInfo();
    }

    @Override
    public boolean isWeiboAppInstalled() {
        return this.weiboApi.isWeiboAppInstalled();
    }

    @Override
    public boolean isWeiboAppSupportAPI() {
        return this.weiboApi.isWeiboAppSupportAPI();
    }

    @Override
    public int getWeiboAppSupportAPI() {
        return this.weiboApi.getWeiboAppSupportAPI();
    }

    @Override
    public boolean registerApp() {
        return this.weiboApi.registerApp();
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        return this.weiboApi.handleWeiboResponse(intent, response);
    }

    @Override
    public boolean handleWeiboRequest(Intent intent, IWeiboHandler.Request request) {
        return this.weiboApi.handleWeiboRequest(intent, request);
    }

    @Override
    public boolean launchWeibo(Activity context) {
        return this.weiboApi.launchWeibo(context);
    }

    // Sends the request straight to the installed Weibo app's activity
    @Override
    public boolean sendRequest(Activity context, BaseRequest request) {
        // A null request is logged and rejected before any activation or launch.
        if (request == null) {
            LogUtil.e(TAG, "sendRequest faild request is null");
            return false;
        } else {
            Context appContext = this.context;
            String appKey = this.appKey;
            WbAppActivator.getInstance(appContext, appKey).activateApp();
            Bundle data = new Bundle();
            request.toBundle(data);
            // weiboInfo must be non-null here, because its package name points the intent at the
            // installed Weibo app.
            return this.launchWeiboActivity(context, "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY", weiboInfo.getPackageName(), this.appKey, data);
        }
    }

    @Override
    public boolean sendRequest(Activity paramActivity, BaseRequest paramBaseRequest, AuthInfo paramAuthInfo, String paramString, WeiboAuthListener paramWeiboAuthListener) {
        return this.weiboApi.sendRequest(paramActivity, paramBaseRequest, paramAuthInfo, paramString, paramWeiboAuthListener);
    }

    @Override
    public boolean sendResponse(BaseResponse baseResponse) {
        return this.weiboApi.sendResponse(baseResponse);
    }

    @Override
    public boolean isSupportWeiboPay() {
        return this.weiboApi.isSupportWeiboPay();
    }

    @Override
    public boolean launchWeiboPay(Activity activity, String token) {
        return this.weiboApi.launchWeiboPay(activity, token);
    }

    /**
     * Always returns false, without calling the delegate.
     */
    @Override
    public boolean launchWeiboPayLogin(Activity activity, String token) {
        return false;
    }

    /**
     * Does nothing, and the call is not forwarded to the delegate.
     */
    @Override
    public void shareMessageToWeiyou(Context context, Bundle sendBundle) {
    }

    /**
     * Returns false and logs when the activity is null or the action, package or key is empty, and
     * also when no activity can handle the intent. It returns true only after
     * startActivityForResult has been called without that exception.
     */
    private boolean launchWeiboActivity(Activity activity, String action, String packageName, String appKey, Bundle data) {
        if (activity != null && !TextUtils.isEmpty(action) && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(appKey)) {
            Intent intent = new Intent();
            intent.setPackage(packageName);
            intent.setAction(action);
            // The caller's own package, taken from the stored context, is sent as the sender and
            // selects the signature whose MD5 hex digest goes into the sign extra.
            String appPackage = this.context.getPackageName();
            intent.putExtra("_weibo_sdkVersion", "0031205000");
            intent.putExtra("_weibo_appPackage", appPackage);
            intent.putExtra("_weibo_appKey", appKey);
            intent.putExtra("_weibo_flag", 538116905);
            intent.putExtra("_weibo_sign", MD5.hexdigest(Utility.getSign(activity, appPackage)));
            // The request bundle is added after the fixed extras, so a key present in both keeps
            // the bundle's value.
            if (data != null) {
                intent.putExtras(data);
            }

            try {
                LogUtil.d(TAG, "launchWeiboActivity intent=" + intent + ", extra=" + intent.getExtras());
                // The char literal acts as the request code, so the result comes back to the
                // activity's onActivityResult with that code.
                activity.startActivityForResult(intent, '\u02fd');
                return true;
            } catch (ActivityNotFoundException ex) {
                LogUtil.e(TAG, ex.getMessage());
                return false;
            }
        } else {
            LogUtil.e(TAG, "launchWeiboActivity fail, invalid arguments");
            return false;
        }
    }
}
