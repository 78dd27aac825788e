package com.bravero.info_stream_architecture;

/**
 * Stateless shared instance. The argument must be a Throwable, and its stack trace is printed.
 */
final class ErrorLogger implements e.c.c_2 {

  private static final ErrorLogger INSTANCE = new ErrorLogger();

  private ErrorLogger() {
  }

  public static e.c.c_2 getInstance() {
    return INSTANCE;
  }

  @Override
  public void call(Object o) {
    ((Throwable) o).printStackTrace();
  }
}
