package net.grandcentrix.tray.core;

/**
 * Stand-in for Tray's stored item: a key of a module (a preferences file) and its value as text.
 */
public class TrayItem {

    private final String module;
    private final String key;
    private final String value;

    public TrayItem(String module, String key, String value) {
        this.module = module;
        this.key = key;
        this.value = value;
    }

    public String key() {
        return key;
    }

    public String module() {
        return module;
    }

    /**
     * The stored text, or null when the key was removed.
     */
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return module + "/" + key + "=" + value;
    }
}
