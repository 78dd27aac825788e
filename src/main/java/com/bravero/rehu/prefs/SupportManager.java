package com.bravero.rehu.prefs;

/**
 * Remembers on this device which videos and comments the user has liked ("supported"), so a second
 * tap is refused and the like icon stays lit. Keys are the video gid or the comment id.
 */
public class SupportManager extends CachedPreference {
    public static SupportManager getInstance() { return SupportManager.InstanceHolder.INSTANCE; }

    private SupportManager() {
        super("support_preference", 1);
    }

    public boolean isSupported(String id) {
        return getBoolean(id, false);
    }

    public void markSupported(String id, boolean supported) {
        putBoolean(id, supported);
    }

    private static class InstanceHolder {
        private static SupportManager INSTANCE = new SupportManager();
    }
}
