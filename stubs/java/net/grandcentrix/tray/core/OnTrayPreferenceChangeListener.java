package net.grandcentrix.tray.core;

import java.util.Collection;

/**
 * Stand-in for Tray's change listener: told of the items that were written, after each write.
 */
public interface OnTrayPreferenceChangeListener {

    void onTrayPreferenceChanged(Collection<TrayItem> items);
}
