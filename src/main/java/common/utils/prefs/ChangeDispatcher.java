package common.utils.prefs;

import net.grandcentrix.tray.core.OnTrayPreferenceChangeListener;

import java.util.Collection;

/**
 * Holds no state, so one instance serves every dispatch. Each listener is cast to OnTrayPreferenceChangeListener.
 */
final class ChangeDispatcher implements rx.functions.Action2 {

    private static final ChangeDispatcher INSTANCE = new ChangeDispatcher();

    private ChangeDispatcher() {
    }

    public static rx.functions.Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object listener, Object changes) {
        ((OnTrayPreferenceChangeListener) listener).onTrayPreferenceChanged((Collection) changes);
    }

}
