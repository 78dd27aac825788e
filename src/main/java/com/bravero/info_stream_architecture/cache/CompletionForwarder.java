/*
 * Completion callback that calls onCompleted on the given subject; in StreamCache.load this is
 * what lets subject.toList() emit its single list of entries.
 */
package com.bravero.info_stream_architecture.cache;

final class CompletionForwarder implements rx.functions.Action0 {

  private final rx.subjects.Subject<CacheEntry, CacheEntry> subject;

  private CompletionForwarder(rx.subjects.Subject<CacheEntry, CacheEntry> subject) {
    this.subject = subject;
  }

  public static rx.functions.Action0 create(rx.subjects.Subject<CacheEntry, CacheEntry> subject) {
    return new CompletionForwarder(subject);
  }

  @Override public void call() {
    subject.onCompleted();
  }
}
