/*
 * Holds one shared stack of activities in creation order. An activity is added when created and
 * removed when destroyed, once these callbacks are registered. The second-newest entry counts as
 * the previous activity. The static helpers slide that activity's window left during a swipe-back
 * and later reset it to zero. All other callbacks do nothing.
 */
package common.utils.widget.swipeBackLayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.Stack;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityLifecycleTracker() {
    }

    public static ActivityLifecycleTracker getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    public Activity getPreviousActivity() {
        Activity previousActivity = null;
        try {
            if (activityStack.size() > 1) {
                // If A and then B were created, the size is 2 and index 0 returns A; with one
                // activity or none, the method returns null.
                previousActivity = activityStack.get(activityStack.size() - 2);
            }
        } catch (Exception e) {
        }
        return previousActivity;
    }

    // Shifts the previous activity's window to the left while the current one is swiped back.
    public static void setSlideOffset(float slideOffset) {
        try {
            Activity activity = getInstance().getPreviousActivity();
            if (null != activity) {
                View decorView = activity.getWindow().getDecorView();
                // At slideOffset 0 the window sits a third of its width to the left, and at 1 it
                // is back at 0; for example, width 900 and offset 0.5 give -150.
                ViewCompat.setTranslationX(decorView, -(decorView.getMeasuredWidth() / 3f) * (1 - slideOffset));
            }

        } catch (Exception e) {
        }
    }

    public static void resetTranslation() {
        try {
            Activity activity = getInstance().getPreviousActivity();
            if (null != activity) {
                ViewCompat.setTranslationX(activity.getWindow().getDecorView(), 0);
            }
        } catch (Exception e) {
        }
    }
}
