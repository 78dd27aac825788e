package com.bravero.rehu.data;

import java.util.List;

import e.c.Func1;
import e.Observable;

final class ListToObservable implements Func1 {

        private static final ListToObservable INSTANCE = new ListToObservable();

        private ListToObservable() {}

        public static Func1 getInstance() { return INSTANCE; }

        @Override
        public Object call(Object list) {

                return Observable.from((List<SplashAd>) list);

        }
}
