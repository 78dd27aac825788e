package com.bravero.info_stream_architecture.cache;

/**
 * Forwards a failure to the cache's shared subject; the argument must be a Throwable.
 */
final class ErrorForwarder implements e.c.c_2 {

  private final e.i.e_2<CacheEntry, CacheEntry> subject;

  private ErrorForwarder(e.i.e_2<CacheEntry, CacheEntry> subject) {
    this.subject = subject;
  }

  public static e.c.c_2 create(e.i.e_2<CacheEntry, CacheEntry> subject) {
    return new ErrorForwarder(subject);
  }

  @Override public void call(Object throwable) {
    subject.a((Throwable) throwable);
  }
}
