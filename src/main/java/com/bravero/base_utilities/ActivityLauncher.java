package com.bravero.base_utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts an activity with extras. A context that is not an activity gets FLAG_ACTIVITY_NEW_TASK,
 * which Android needs to start one from there.
 */
public class ActivityLauncher {

    public static void startActivity(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, Class<?> activityClass, Bundle extras) {
        startActivity(context, activityClass, extras);
    }
}
