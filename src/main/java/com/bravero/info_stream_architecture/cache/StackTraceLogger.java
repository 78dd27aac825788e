/*
 * Singleton error callback used for the per-group subscriptions in CacheLoadCallback; it casts the
 * argument to Throwable and prints its stack trace.
 */
package com.bravero.info_stream_architecture.cache;

final class StackTraceLogger implements rx.functions.Action1 {

  private static final StackTraceLogger INSTANCE = new StackTraceLogger();

  private StackTraceLogger() {
  }

  public static rx.functions.Action1 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
