/*
 * Shared singleton RxJava error callback that casts its argument to Throwable and prints the stack
 * trace; a non-Throwable argument throws ClassCastException.
 */
package com.bravero.info_stream_architecture;

final class ErrorLogger implements rx.functions.Action1 {

  private static final ErrorLogger INSTANCE = new ErrorLogger();

  private ErrorLogger() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
