package com.bravero.rehu.prefs;

import java.util.Collection;

/**
 * Stateless, so one shared instance serves every dispatch.
 */
final class TrayChangeDispatcher implements e.c.d_2 {
    private static final TrayChangeDispatcher INSTANCE = new TrayChangeDispatcher();

    private TrayChangeDispatcher() {
        // no need for instantiation
    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }
    @Override
    @SuppressWarnings("unchecked")
    public void call(Object listener, Object collection) {
        // Every registered listener must implement this interface, or the cast throws.
        net.grandcentrix.tray.a.c_2 l = (net.grandcentrix.tray.a.c_2) listener;
        l.onTrayPreferenceChanged((Collection<net.grandcentrix.tray.a.g>) collection);
    }
}
