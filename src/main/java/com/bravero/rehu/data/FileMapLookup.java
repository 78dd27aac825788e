/*
 * Func1 that keeps the Map given at creation and, for each File, returns SplashAd.lookupFile(map,
 * file); the map is held by reference, not copied.
 */
package com.bravero.rehu.data;

import java.io.File;
import java.util.Map;

import rx.functions.Func1;

final class FileMapLookup implements Func1 {

        private final Map map;

        private FileMapLookup(Map map) {
                this.map = map;
        }

        public static Func1 create(Map map) {
                return new FileMapLookup(map);
        }

        @Override
        public Object call(Object fObj) {

                File f = (File) fObj;

                return SplashAd.lookupFile(map, f);

        }
}
