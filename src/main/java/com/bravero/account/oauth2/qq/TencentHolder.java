/*
 * Lazily creates one Tencent instance and one share listener and keeps both in static fields for
 * the process. QQ login, QQ share and Qzone share all use them. The listener extends
 * BaseUiListener and reports share error, cancel and completion to AccountManager, using code 3
 * for error and completion.
 */
package com.bravero.account.oauth2.qq;

import android.content.Context;

import com.bravero.account.AccountManager;
import com.bravero.account.imagecache.ConfigManager;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class TencentHolder {
    public static Tencent tencent;
    /**
     * Read once at class load; getTencent passes it to createInstance.
     */
    private static String appKey = ConfigManager.getValue("QQ_APP_KEY");
    public static BaseUiListener uiListener;
    /**
     * Only the first successful call's context reaches createInstance; later calls return the
     * stored instance. If createInstance returns null, the next call tries again.
     */
    public static Tencent getTencent(Context context){
        if(tencent == null){
            tencent = Tencent.createInstance(appKey, context);
        }
        return tencent;
    }

    public static BaseUiListener getUiListener(){
        if(uiListener == null){
            // Every SDK result routed here counts as a share outcome; login uses
            // QQLoginHelper.loginListener instead.
            uiListener = new BaseUiListener(){
                @Override
                public void onError(UiError e) {
                    super.onError(e);
                    AccountManager.dispatchShareFailed(3);
                }


                @Override
                public void onCancel() {
                    super.onCancel();
                    AccountManager.dispatchShareCancel();
                }

                @Override
                public void onComplete(Object response) {
                    super.onComplete(response);
                    AccountManager.dispatchShareSuccess(3);
                }
            };
        }
        return uiListener;
    }
}
