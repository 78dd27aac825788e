/*
 * Singleton Action1 that casts each emitted value to a Map from Long to File and passes it to
 * SplashAd.consumeMap.
 */
package com.bravero.rehu.data;

import java.io.File;
import java.util.Map;

import rx.functions.Action1;

final class MapConsumer
implements Action1 {

        private static final MapConsumer INSTANCE = new MapConsumer();

        private MapConsumer() { }

        public static Action1 getInstance() { return INSTANCE; }

        @Override
        public void call(Object mapObj) {

                SplashAd.consumeMap((Map<Long, File>) mapObj);

        }
}
