/*
 * Tells every registered login listener that a login finished, calling each listener's onResult on
 * the Android main thread.
 */
package com.bravero.rehu.data;

import common.service_interface.ILoginActivityService;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class LoginListenerDispatcher {
    private static List<ILoginActivityService.LoginActivityListener> listeners = new ArrayList<>();
    /**
     * Flattens the list into one emission per listener and moves delivery to the main thread. If a
     * listener throws, RxJava routes the error to the handler below, which prints it, and the
     * remaining listeners are not called.
     */
    public static void notifyLoginListeners(){
        Observable.just(listeners).flatMap(new Func1<List<ILoginActivityService.LoginActivityListener>, Observable<ILoginActivityService.LoginActivityListener>>() {
            @Override
            public Observable<ILoginActivityService.LoginActivityListener> call(List<ILoginActivityService.LoginActivityListener> loginActivityListeners) {
                return Observable.from(loginActivityListeners);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ILoginActivityService.LoginActivityListener>() {
            @Override
            public void call(ILoginActivityService.LoginActivityListener loginActivityListener) {
                loginActivityListener.onResult();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
