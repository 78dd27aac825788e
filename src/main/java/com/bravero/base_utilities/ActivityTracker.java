/*
 * Tracks every activity of the app through lifecycle callbacks that init registers, all of which
 * funnel into dispatchState. dispatchState keeps two shared maps: one of activities between create
 * and destroy, and one of activities between resume and pause. It records each activity's latest
 * state and remembers the latest activity to be created, started or resumed. It then notifies that
 * activity's own listeners, the global activity listeners and, when the derived app state changes,
 * the app-state listeners. init has to run before activities are created, so that dispatchState
 * finds a record for each activity.
 */
package com.bravero.base_utilities;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Activity states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed.
@SuppressWarnings("all")
public class ActivityTracker {

    public static interface ActivityListener {
        void onActivityState(Activity activity, int state);
    }

    public static interface AppStateListener{
        void onAppStateChanged(int state);
    }

    private static Activity currentActivity;
    private static Application application;

    /**
     * Holds one activity's latest lifecycle state, which is 6 until dispatchState first sets it,
     * plus listeners that hear only about that activity.
     */
    private static class ActivityRecord {
        private int state = 6;
        private ObserverList<ActivityListener> listeners = new ObserverList<ActivityListener>();

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public ObserverList<ActivityListener> getListeners() {
            return listeners;
        }
    }

    private static final Map<Activity, ActivityRecord> aliveActivities = new ConcurrentHashMap<Activity, ActivityRecord>();
    private static final Map<Activity, ActivityRecord> resumedActivities = new ConcurrentHashMap<Activity, ActivityRecord>();
    private static final ObserverList<ActivityListener> activityListeners = new ObserverList<ActivityListener>();
    private static final ObserverList<AppStateListener> stateListeners = new ObserverList<AppStateListener>();
    /**
     * stateLock guards cachedState, which holds the last computeAppState result, or null once a
     * lifecycle event has made it stale.
     */
    private static Object stateLock = new Object();
    private static Integer cachedState;
    private ActivityTracker() {
    }

    /**
     * Until this runs, getContext falls back to findApplication; saving instance state is not
     * reported as a state.
     */
    public static void init(Application app) {
        application = app;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                dispatchState(activity, 1);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchState(activity, 6);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                dispatchState(activity, 4);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                dispatchState(activity, 3);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                dispatchState(activity, 2);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                dispatchState(activity, 5);
            }
        });
    }

    private static void dispatchState(Activity activity, int state) {
        if (activity == null) {
            throw new IllegalArgumentException("null activity is not supported");
        }
        // created, resumed or started
        if (currentActivity == null
                || state == 1
                || state == 3
                || state == 2) {
            currentActivity = activity;
        }
        // Read before this event touches any record, so the comparison after the listeners can
        // spot a transition. For example, the only activity going from paused (4) to stopped (5)
        // moves the app state from 2 to 3.
        int prevState = getAppState();
        if (state == 1) {
            assert !aliveActivities.containsKey(activity);
            // A create inserts a fresh record so the lookup below finds it; the assert, checked
            // only when assertions are enabled, expects no earlier record.
            aliveActivities.put(activity, new ActivityRecord());
        }

        if(state == 3){
            assert !resumedActivities.containsKey(activity);
            // This map is used only for its keys; the record stored here never gets a state.
            resumedActivities.put(activity, new ActivityRecord());
        }
        synchronized (stateLock) {
            // Clearing the cache makes the next getAppState call, from a listener or below,
            // recompute from the records.
            cachedState = null;
        }
        ActivityRecord record = aliveActivities.get(activity);

        record.setState(state);
        // The activity's own listeners run before the global ones, and both see the record already
        // holding the new state.
        for (ActivityListener listener : record.getListeners()) {
            listener.onActivityState(activity, state);
        }
        for (ActivityListener listener : activityListeners) {
            listener.onActivityState(activity, state);
        }
        int newState = getAppState();
        if(newState != prevState){
            for(AppStateListener l:stateListeners){
                l.onAppStateChanged(newState);
            }
        }

        if (state == 6) {
            // The record is removed only after every listener has run, so destroy listeners still
            // find the activity, in state 6, which computeAppState counts as neither paused nor
            // stopped.
            aliveActivities.remove(activity);
            if (activity == currentActivity) {
                currentActivity = null;
            }
        }

        if(state == 4){
            // An activity leaves resumedActivities on pause, not on stop or destroy.
            resumedActivities.remove(activity);
        }
    }

    /**
     * Returns the last activity created, started or resumed, or whichever activity reports first
     * while none is set. A paused or stopped activity can stay current, and null returns once the
     * current one is destroyed.
     */
    public static Activity getCurrentActivity() {
        return currentActivity;
    }



    public static List<WeakReference<Activity>> getAliveActivities() {
        List<WeakReference<Activity>> result = new ArrayList<WeakReference<Activity>>();
        for (Activity a : aliveActivities.keySet()) {
            result.add(new WeakReference<Activity>(a));
        }
        return result;
    }

    public static List<WeakReference<Activity>> getResumedActivities(){
        List<WeakReference<Activity>> result = new ArrayList<WeakReference<Activity>>();
        for (Activity a : resumedActivities.keySet()) {
            result.add(new WeakReference<Activity>(a));
        }
        return result;
    }

    /**
     * Prefers the application given to init; otherwise asks the framework by reflection, which can
     * yield null.
     */
    public static Context getContext() {
        return application != null
                ? application.getApplicationContext()
                : findApplication();
    }

    /**
     * Computed lazily under stateLock and reused until the next lifecycle event clears it.
     */
    public static int getAppState() {
        synchronized (stateLock) {
            if (cachedState == null) {
                cachedState = computeAppState();
            }
            return cachedState;
        }
    }

    public static void addActivityListener(ActivityListener listener, Activity activity) {
        assert activity != null;
        ActivityRecord record = aliveActivities.get(activity);
        // Attaching succeeds only while the activity is alive and not destroyed; otherwise the
        // call does nothing.
        if(record != null && record.getState() != 6
                ) {
            record.getListeners().addListener(listener);
        }
    }

    /**
     * Detaches the listener from the global list and from every alive activity's own list.
     */
    public static void removeActivityListener(ActivityListener listener) {
        activityListeners.removeListener(listener);
        for (ActivityRecord record : aliveActivities.values()) {
            record.getListeners().removeListener(listener);
        }
    }


    // 1: some activity is created, started or resumed; 2: some is paused; 3: some is stopped; 4: otherwise
    private static int computeAppState() {
        boolean hasStarted = false;
        boolean hasResumed = false;
        // Any record in state 1, 2 or 3 ends the scan with 1. Otherwise a paused record outranks a
        // stopped one: paused plus stopped gives 2, only stopped gives 3, and no records or only
        // destroyed ones give 4.
        for (ActivityRecord record : aliveActivities.values()) {
            int state = record.getState();
            if (state == 4 || state == 5 || state == 6) {
                if (state == 4) {
                    hasResumed = true;
                } else if (state == 5) {
                    hasStarted = true;
                }
            } else {
                return 1;
            }
        }

        return (hasResumed) ? 2 : ((hasStarted) ? 3 : 4);
    }

    public static boolean isActivityResumed(Activity a){
        for(WeakReference<Activity> aRef : getResumedActivities()){
            if(aRef.get().equals(a)){
                return true;
            }
        }
        return false;
    }

    /**
     * Tries two framework entry points by reflection in turn; a failure or null from the first
     * falls through to the second, and null is returned if both give nothing.
     */
    private static Application findApplication() {
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Method method = atClass.getMethod("currentApplication");
            Application app = (Application) method.invoke(null, (Object[]) null);
            if (app != null) {
                return app;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            Class atClass = Class.forName("android.app.AppGlobals");
            Method method = atClass.getMethod("getInitialApplication");
            Application app = (Application) method.invoke(null, (Object[]) null);
            if (app != null) {
                return app;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }
}
