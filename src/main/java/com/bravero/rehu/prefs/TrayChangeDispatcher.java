/*
 * Stateless adapter that lets a raw Action2 deliver a batch of Tray changes: it casts its
 * arguments to a change listener and a TrayItem collection, then calls the listener.
 * CachedPreference passes it to its listener list.
 */
package com.bravero.rehu.prefs;

import java.util.Collection;

final class TrayChangeDispatcher implements rx.functions.Action2 {
    private static final TrayChangeDispatcher INSTANCE = new TrayChangeDispatcher();

    private TrayChangeDispatcher() {
        // no need for instantiation
    }

    public static rx.functions.Action2 getInstance() {
        return INSTANCE;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void call(Object listener, Object collection) {
        net.grandcentrix.tray.core.OnTrayPreferenceChangeListener l = (net.grandcentrix.tray.core.OnTrayPreferenceChangeListener) listener;
        l.onTrayPreferenceChanged((Collection<net.grandcentrix.tray.core.TrayItem>) collection);
    }
}
