package common.utils.prefs;

import com.bravero.base_utilities.AppContext;

/**
 * Config values fetched from the server and kept for the next start (e.g. the splash ad list as
 * JSON), in their own store "config_store".
 */
public class ConfigStore extends TrayPreferenceCache {

    private static volatile ConfigStore instance;

    private ConfigStore() {
        super(AppContext.get(), "config_store", 1);
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * The stored text, or null when nothing was stored under key.
     */
    public String getString(String key) {
        return getString(key, null);
    }
}
