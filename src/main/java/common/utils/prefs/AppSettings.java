/*
 * Exposes named preference values as static getters and setters over one AppPreferences built from
 * the application context when this class is first loaded. Each setter queues a background store
 * write and updates the memory cache at once, so a getter called right after sees the new value.
 */
package common.utils.prefs;

import com.bravero.base_utilities.AppContext;
import com.bravero.base_utilities.ConfigBase;

public class AppSettings {

    private static final AppPreferences prefs = new AppPreferences(AppContext.getContext());

    public static AppPreferences getPrefs() {
        return prefs;
    }

    //当前Guide版本号
    public static int getGuidePageVersionCode() {
        // Returns -1 when no guide version was ever stored.
        return prefs.getInt("guide_page_version_code", -1);
    }

    //app最后更新时间
    public static void setLastUpdateTime(Long updatetime) {
        prefs.putLong("app_last_update_time", updatetime);
    }

    public static long getLastUpdateTime() {
        return prefs.getLong("app_last_update_time", 0);
    }

    public static void setNeedAuthenticate(String authenticate) {
        prefs.putString("need_authenticate", authenticate);
    }

    public static String getNeedAuthenticate() {
        return prefs.getString("need_authenticate", "");
    }

    public static void setWebSocketUrl(String webSocketUrl) {
        prefs.putString("web_socket_url", webSocketUrl);
    }

    public static String getWebSocketUrl() {
        return prefs.getString("web_socket_url", "");
    }

    /**
     * The key joins the app version and the name, e.g. "patch_" + version + "_" + name, so a patch
     * marked done reads as not done once the version changes.
     */
    public static void setPatchDone(String name) {
        prefs.putBoolean("patch_" + ConfigBase.getAppVersion() + "_" + name, true);
    }

    public static boolean isPatchDone(String name) {
        return prefs.getBoolean("patch_" + ConfigBase.getAppVersion() + "_" + name, false);
    }

    public static  String getCityCode(){
        return prefs.getString("citycode","local_110100");
    }

    public static String getDebugVersion() {
        return prefs.getString("debug_version","1.0.3");
    }
}
