/*
 * Singleton Func1 that casts its input to a Long-to-File map and returns whatever SplashAd.mapMap
 * derives from it.
 */
package com.bravero.rehu.data;

import java.io.File;
import java.util.Map;

import rx.functions.Func1;

final class MapMapper
implements Func1 {

        private static final MapMapper INSTANCE = new MapMapper();

        private MapMapper() { }

        public static Func1 getInstance() { return INSTANCE; }

        @Override
        public Object call(Object mapObj) {

                return SplashAd.mapMap((Map<Long, File>) mapObj);

        }
}
