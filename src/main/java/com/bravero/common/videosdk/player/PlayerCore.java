package com.bravero.common.videosdk.player;

import android.support.v4.util.Pair;

import com.qihoo.livecloud.OnLiveCloudCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

/**
 * Receives the live-cloud player's callbacks and hands each event to the actions registered for
 * it with the doOn... methods, in registration order. Each action runs on a worker of the
 * scheduler given with it, or on the main thread when none is given. Two-value events carry
 * (what, percent) for buffering, (what, extra) for error and info, (duration, position) for
 * progress, (code, stage) for state changes and (width, height) for size changes. The lists are
 * copy-on-write, so an action may add or remove actions while an event is delivered.
 */
public class PlayerCore implements OnLiveCloudCallback {
    private final List<Pair<Action0, Scheduler.Worker>> preparedActions = new CopyOnWriteArrayList<>();
    private final List<Pair<Action0, Scheduler.Worker>> completionActions = new CopyOnWriteArrayList<>();
    private final List<Pair<Action2<Integer, Integer>, Scheduler.Worker>> bufferingActions = new CopyOnWriteArrayList<>();
    private final List<Pair<Action2<Integer, Integer>, Scheduler.Worker>> progressActions = new CopyOnWriteArrayList<>();
    private final List<Pair<Action2<Integer, Integer>, Scheduler.Worker>> stateActions = new CopyOnWriteArrayList<>();
    private final List<Pair<Action2<Integer, Integer>, Scheduler.Worker>> sizeActions = new CopyOnWriteArrayList<>();
    private final List<Pair<Action2<Integer, Long>, Scheduler.Worker>> errorActions = new CopyOnWriteArrayList<>();
    private final List<Pair<Action2<Integer, Long>, Scheduler.Worker>> infoActions = new CopyOnWriteArrayList<>();

    public static PlayerCore create() {
        return new PlayerCore();
    }

    private static <T> Pair<T, Scheduler.Worker> entry(T action, Scheduler scheduler) {
        return new Pair<>(action, scheduler.createWorker());
    }

    public PlayerCore doOnPrepared(Action0 action) {
        return doOnPrepared(action, AndroidSchedulers.mainThread());
    }

    public PlayerCore doOnPrepared(Action0 action, Scheduler scheduler) {
        preparedActions.add(entry(action, scheduler));
        return this;
    }

    public PlayerCore doOnCompletion(Action0 action) {
        return doOnCompletion(action, AndroidSchedulers.mainThread());
    }

    public PlayerCore doOnCompletion(Action0 action, Scheduler scheduler) {
        completionActions.add(entry(action, scheduler));
        return this;
    }

    public PlayerCore doOnBufferingUpdate(Action2<Integer, Integer> action) {
        return doOnBufferingUpdate(action, AndroidSchedulers.mainThread());
    }

    public PlayerCore doOnBufferingUpdate(Action2<Integer, Integer> action, Scheduler scheduler) {
        bufferingActions.add(entry(action, scheduler));
        return this;
    }

    public PlayerCore doOnProgressChange(Action2<Integer, Integer> action, Scheduler scheduler) {
        progressActions.add(entry(action, scheduler));
        return this;
    }

    public PlayerCore doOnStateChanged(Action2<Integer, Integer> action) {
        return doOnStateChanged(action, AndroidSchedulers.mainThread());
    }

    public PlayerCore doOnStateChanged(Action2<Integer, Integer> action, Scheduler scheduler) {
        stateActions.add(entry(action, scheduler));
        return this;
    }

    public PlayerCore doOnSizeChanged(Action2<Integer, Integer> action) {
        sizeActions.add(entry(action, AndroidSchedulers.mainThread()));
        return this;
    }

    public PlayerCore doOnError(Action2<Integer, Long> action) {
        return doOnError(action, AndroidSchedulers.mainThread());
    }

    public PlayerCore doOnError(Action2<Integer, Long> action, Scheduler scheduler) {
        errorActions.add(entry(action, scheduler));
        return this;
    }

    public PlayerCore doOnInfo(Action2<Integer, Long> action) {
        infoActions.add(entry(action, AndroidSchedulers.mainThread()));
        return this;
    }

    /**
     * Runs onCompletion when playback ends, on the thread that reports the end. An action that is
     * already subscribed is not added twice.
     */
    public void subscribe(Action0 onCompletion) {
        for (Pair<Action0, Scheduler.Worker> pair : completionActions) {
            if (pair.first == onCompletion) {
                return;
            }
        }
        doOnCompletion(onCompletion, Schedulers.immediate());
    }

    /**
     * Removes the action from every event it was registered for.
     */
    public void unsubscribe(Object action) {
        List<?>[] lists = {preparedActions, completionActions, bufferingActions,
                progressActions, stateActions, sizeActions, errorActions, infoActions};
        for (List<?> list : lists) {
            for (Object item : list) {
                Pair<?, Scheduler.Worker> pair = (Pair<?, Scheduler.Worker>) item;
                if (pair.first == action) {
                    pair.second.unsubscribe();
                    list.remove(pair);
                }
            }
        }
    }

    private static void dispatch(List<Pair<Action0, Scheduler.Worker>> actions) {
        for (Pair<Action0, Scheduler.Worker> pair : actions) {
            pair.second.schedule(pair.first);
        }
    }

    @Override
    public void onPrepared() {
        dispatch(preparedActions);
    }

    @Override
    public void onCompletion() {
        dispatch(completionActions);
    }

    /**
     * No action registers for seek completion.
     */
    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onBufferingUpdate(int what, int percent) {
        for (Pair<Action2<Integer, Integer>, Scheduler.Worker> pair : bufferingActions) {
            pair.second.schedule(PairIntCallAction.create(pair, what, percent));
        }
    }

    @Override
    public void onProgressChange(int duration, int position) {
        for (Pair<Action2<Integer, Integer>, Scheduler.Worker> pair : progressActions) {
            pair.second.schedule(PairIntSeekAction.create(pair, duration, position));
        }
    }

    /**
     * A state report from the player (code, stage), such as an error code with the stage it
     * happened in.
     */
    public void onStateChanged(int code, int stage) {
        for (Pair<Action2<Integer, Integer>, Scheduler.Worker> pair : stateActions) {
            pair.second.schedule(PairIntCallAction.create(pair, code, stage));
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        for (Pair<Action2<Integer, Integer>, Scheduler.Worker> pair : sizeActions) {
            pair.second.schedule(PairIntSizeAction.create(pair, width, height));
        }
    }

    @Override
    public void onError(int what, long extra) {
        for (Pair<Action2<Integer, Long>, Scheduler.Worker> pair : errorActions) {
            pair.second.schedule(PairIntTimeAction.create(pair, what, extra));
        }
    }

    @Override
    public void onInfo(int what, long extra) {
        for (Pair<Action2<Integer, Long>, Scheduler.Worker> pair : infoActions) {
            pair.second.schedule(PairIntSeekTimeAction.create(pair, what, extra));
        }
    }

    /**
     * Runs a registered two-int action (pair.first) with the values of a buffering or state event.
     */
    static void callBufferingUpdate(Pair pair, int first, int second) {
        ((Action2<Integer, Integer>) pair.first).call(first, second);
    }

    /**
     * Runs a registered progress action (pair.first) with (duration, position).
     */
    static void callSeekComplete(Pair pair, int duration, int position) {
        ((Action2<Integer, Integer>) pair.first).call(duration, position);
    }

    static void callVideoSizeChanged(Pair pair, int width, int height) {
        ((Action2<Integer, Integer>) pair.first).call(width, height);
    }

    static void callError(Pair pair, int what, long extra) {
        ((Action2<Integer, Long>) pair.first).call(what, extra);
    }

    static void callInfo(Pair pair, int what, long extra) {
        ((Action2<Integer, Long>) pair.first).call(what, extra);
    }
}
