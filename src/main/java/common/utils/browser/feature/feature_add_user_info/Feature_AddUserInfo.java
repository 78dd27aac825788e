package common.utils.browser.feature.feature_add_user_info;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import com.bravero.account.user.User;
import com.bravero.account.user.UserSession;
import com.bravero.browser.extension.Extension_WebViewAction;
import com.bravero.browser.feature.FeatureBase;

import java.util.Map;

/**
 * Before each https page load on one of the app's own hosts, hands the signed-in user's uid and
 * sid to the page as secure cookies of that url, so the app's web pages know who is reading.
 * Other pages, and every page while no user is signed in, get nothing.
 */
public class Feature_AddUserInfo extends FeatureBase {

    /** The app's own web domains (their subdomains included). */
    private static final String[] APP_DOMAINS = {"newsapp.example", "video-portal.example"};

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
        if (user == null || !URLUtil.isHttpsUrl(url) || !isAppHost(Uri.parse(url).getHost())) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "uid=" + user.getUid() + "; Secure");
        String sid = UserSession.getSid();
        if (!TextUtils.isEmpty(sid)) {
            cookieManager.setCookie(url, "sid=" + sid + "; Secure");
        }
    }

    static boolean isAppHost(String host) {
        for (String domain : APP_DOMAINS) {
            if (host != null && (host.equals(domain) || host.endsWith("." + domain))) {
                return true;
            }
        }
        return false;
    }
}
