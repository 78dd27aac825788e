package com.bravero.info_stream_architecture.cache;

/**
 * Stateless shared instance that prints the stack trace of a Throwable argument.
 */
final class StackTraceLogger implements e.c.c_2 {

  private static final StackTraceLogger INSTANCE = new StackTraceLogger();

  private StackTraceLogger() {
  }

  public static e.c.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object throwable) {
    ((Throwable) throwable).printStackTrace();
  }
}
