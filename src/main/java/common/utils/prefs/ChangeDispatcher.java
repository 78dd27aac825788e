package common.utils.prefs;

import net.grandcentrix.tray.a.c_2;

import java.util.Collection;

/**
 * Holds no state, so one instance serves every dispatch. Each listener is cast to c_2.
 */
final class ChangeDispatcher implements e.c.d_2 {

    private static final ChangeDispatcher INSTANCE = new ChangeDispatcher();

    private ChangeDispatcher() {
    }

    public static e.c.d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object listener, Object changes) {
        ((c_2) listener).onTrayPreferenceChanged((Collection) changes);
    }

}
