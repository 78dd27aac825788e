/*
 * Singleton Func1 for flatMap that turns a List of SplashAd into an Observable emitting its
 * elements in list order and then completing.
 */
package com.bravero.rehu.data;

import java.util.List;

import rx.functions.Func1;
import rx.Observable;

final class ListToObservable implements Func1 {

        private static final ListToObservable INSTANCE = new ListToObservable();

        private ListToObservable() {}

        public static Func1 getInstance() { return INSTANCE; }

        @Override
        public Object call(Object list) {

                return Observable.from((List<SplashAd>) list);

        }
}
