/*
 * Lets callers run a callback the next time the screen turns off, and exposes a static screen-off
 * flag through isScreenOff. Constructing a ScreenReceiver registers a broadcast receiver for
 * screen-off on the given context, and that receiver removes itself after its first broadcast.
 */
package common.utils.tinker.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenStatus {


    private static boolean screenOff = false;


    public static boolean isScreenOff() {
        return screenOff;
    }


    public static class ScreenReceiver {
        public ScreenReceiver(Context context, final OnScreenOffListener listener) {
            final IntentFilter mScreenOnFilter = new IntentFilter();
            mScreenOnFilter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null intent gives an empty action, which fails the check below, so the
                    // listener is skipped but the receiver is still unregistered.
                    String action = intent == null ? "" : intent.getAction();
                    com.tencent.tinker.lib.util.TinkerLog.i("Tinker.Utils", "ScreenReceiver action [%s] ", action);
                    if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        if (listener != null) {
                            listener.onScreenOff();
                        }
                    }

                    // Unregistering inside onReceive makes each ScreenReceiver one-shot, so a
                    // later screen-off does not call the listener again.
                    context.unregisterReceiver(this);
                }
            }, mScreenOnFilter);
        }

        public interface OnScreenOffListener {
            void onScreenOff();
        }
    }
}
