/*
 * Stateless singleton error callback that casts its argument to Throwable and prints the stack
 * trace; a non-Throwable argument throws ClassCastException.
 */
package com.bravero.rehu.data;

import rx.functions.Action1;

final class ErrorNotifier
implements Action1 {

        private static final ErrorNotifier INSTANCE = new ErrorNotifier();

        private ErrorNotifier() { }

        public static Action1 getInstance() { return INSTANCE; }

        @Override
        public void call(Object errObj) {

                Throwable throwable = (Throwable) errObj;

                throwable.printStackTrace();

        }
}
