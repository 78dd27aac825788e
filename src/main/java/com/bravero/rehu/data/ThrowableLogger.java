/*
 * Stateless singleton Action1 used as an error handler: it casts the received object to Throwable
 * and prints its stack trace to standard error.
 */
package com.bravero.rehu.data;

import rx.functions.Action1;

final class ThrowableLogger implements Action1 {

        private static final ThrowableLogger INSTANCE = new ThrowableLogger();

        private ThrowableLogger() {}

        public static Action1 getInstance() { return INSTANCE; }

        @Override
        public void call(Object obj) {
                Throwable throwable = (Throwable) obj;

                throwable.printStackTrace();
        }
}
