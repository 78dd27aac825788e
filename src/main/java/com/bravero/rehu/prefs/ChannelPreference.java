/*
 * Single shared store for channel and tab ids, kept in the "channel_preference" Tray file through
 * CachedPreference. getInstance creates it on first use with double-checked locking on a volatile
 * field. Its getters default to "", which is non-null and so gets cached on the first miss.
 */
package com.bravero.rehu.prefs;

public class ChannelPreference extends CachedPreference {
    private static volatile ChannelPreference instance;

    public static ChannelPreference getInstance(){
        if (instance == null) {
            synchronized (ChannelPreference.class) {
                if (instance == null) {
                    instance = new ChannelPreference();
                }
            }
        }
        return instance;
    }

    private ChannelPreference() {
        super("channel_preference", 1);
    }

    public void setTabId(String tabId) {
        putString("tab_id", tabId);
    }

    public void setRankChannelId(String rankChannelId) {
        putString("rank_channel_id", rankChannelId);
    }

    public String getRankChannelId() {
        return getString("rank_channel_id", "");
    }

    public void setPartnerChannelId(String partnerChannelId) {
        putString("partner_channel_id", partnerChannelId);
    }

    public void setCategoryChannelId(String categoryChannelId) {
        putString("category_channel_id", categoryChannelId);
    }

    public String getCategoryChannelId() {
        return getString("category_channel_id", "");
    }

    /**
     * Generic access to any key in the same file; getValue returns "" when the key is unset.
     */
    public void putValue(String key, String value) {
        putString(key, value);
    }

    public String getValue(String key) {
        return getString(key, "");
    }
}
