package common.utils.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bravero.base_utilities.ActivityTracker;

/**
 * Android Manifest 文件中的数据
 */
public class ManifestUtils {

    /**
     * 从Manifest中获取版本号
     *
     * @return the version code, or -1 if it is not set
     */
    public static int getGuidePageVersionCode() {
        String code = getMetaData("guide.page.version.code");
        if (!TextUtils.isEmpty(code)) {
            return Integer.parseInt(code);
        }
        return -1;
    }

    /**
     * This method is used to acquire the Meta Data attribute values in the Android Manifest
     *
     * @param metaKey the key in the Meta Data
     * @return Returns the target Meta value or null if no such key
     */
    public static String getMetaData(String metaKey) {
        String metaData = null;
        try {
            String packageName = ActivityTracker.getContext().getPackageName();
            PackageManager pm = ActivityTracker.getContext().getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (null != info.metaData && info.metaData.containsKey(metaKey)) {
                metaData = "" + info.metaData.get(metaKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return metaData;
    }

}
