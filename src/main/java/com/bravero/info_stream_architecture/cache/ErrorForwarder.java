/*
 * Error callback that casts its argument to Throwable and hands it to the subject's onError; in
 * StreamCache.load a grouping error thus reaches the subject's subscribers and toList emits no
 * list.
 */
package com.bravero.info_stream_architecture.cache;

final class ErrorForwarder implements rx.functions.Action1 {

  private final rx.subjects.Subject<CacheEntry, CacheEntry> subject;

  private ErrorForwarder(rx.subjects.Subject<CacheEntry, CacheEntry> subject) {
    this.subject = subject;
  }

  public static rx.functions.Action1 create(rx.subjects.Subject<CacheEntry, CacheEntry> subject) {
    return new ErrorForwarder(subject);
  }

  @Override public void call(Object throwable) {
    subject.onError((Throwable) throwable);
  }
}
