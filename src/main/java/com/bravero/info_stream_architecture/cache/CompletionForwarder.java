package com.bravero.info_stream_architecture.cache;

/**
 * Passed as the third callback in StreamCache.load; calls the shared subject's no-argument a().
 */
final class CompletionForwarder implements e.c.b_2 {

  private final e.i.e_2<CacheEntry, CacheEntry> subject;

  private CompletionForwarder(e.i.e_2<CacheEntry, CacheEntry> subject) {
    this.subject = subject;
  }

  public static e.c.b_2 create(e.i.e_2<CacheEntry, CacheEntry> subject) {
    return new CompletionForwarder(subject);
  }

  @Override public void call() {
    subject.a();
  }
}
