package common.utils.prefs;

import android.content.Context;

/**
 * @功能：偏好设置
 */

public class AppPreferences extends TrayPreferenceCache {

    public AppPreferences(Context mContext) {
        // The store is named after the app package and always opened with mode 1.
        super(mContext, mContext.getPackageName(), 1);
    }

    /**
     * The app-wide instance, the one AppSettings holds.
     */
    public static AppPreferences getInstance() {
        return AppSettings.getPrefs();
    }

}
