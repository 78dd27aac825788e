/*
 * Singleton Func1 for flatMap that turns a List of SplashAdModel into an Observable emitting each
 * model in list order, then completing.
 */
package com.bravero.rehu.data;

import common.utils.model.SplashAdModel;

import java.util.List;

import rx.functions.Func1;
import rx.Observable;

final class ListToObservableB implements Func1 {

    private static final ListToObservableB INSTANCE = new ListToObservableB();

    private ListToObservableB() {}

    public static Func1 getInstance() { return INSTANCE; }

    @Override
    public Object call(Object list) {

        return Observable.from((List<SplashAdModel>) list);

    }
}
