package common.utils.prefs;

import com.bravero.base_utilities.AppContext;

/**
 * Upload status of the user's own items, keyed by gid, in the store "upload_status". An item
 * with no entry reads 0.
 */
public class UploadStatusPrefs extends TrayPreferenceCache {

    private static volatile UploadStatusPrefs instance;

    private UploadStatusPrefs() {
        super(AppContext.get(), "upload_status", 1);
    }

    public static UploadStatusPrefs getInstance() {
        if (instance == null) {
            synchronized (UploadStatusPrefs.class) {
                if (instance == null) {
                    instance = new UploadStatusPrefs();
                }
            }
        }
        return instance;
    }

    public int getUploadStatus(String gid) {
        return getInt(gid, 0);
    }
}
