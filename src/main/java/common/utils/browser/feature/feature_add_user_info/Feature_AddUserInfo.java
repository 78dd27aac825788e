package common.utils.browser.feature.feature_add_user_info;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.browser.extension.Extension_WebViewAction;
import com.bravero.browser.feature.FeatureBase;

import java.util.Map;

/**
 * Before each http(s) page load, hands the signed-in user's uid and sid to the page as cookies of
 * that url, so the app's web pages know who is reading. With no user signed in nothing is set.
 */
public class Feature_AddUserInfo extends FeatureBase {

    @Override
    public void init() {
        super.init();
        setExtensionWebViewAction(new Extension_WebViewAction() {
            @Override
            public void preAction_LoadUrl(String url, Map<String, String> headers) {
                addUserCookies(url);
            }
        });
    }

    static void addUserCookies(String url) {
        User user = UserSession.getCurrentUser();
        if (user == null || !URLUtil.isNetworkUrl(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "uid=" + user.getUid());
        String sid = UserSession.getSid();
        if (!TextUtils.isEmpty(sid)) {
            cookieManager.setCookie(url, "sid=" + sid);
        }
    }
}
