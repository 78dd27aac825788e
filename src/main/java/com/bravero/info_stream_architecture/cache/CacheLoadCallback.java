/*
 * Handles each key group produced in StreamCache.load. On the first group for a key it creates the
 * entry through the cache's entryFactory, stores it in the entries map and emits it on the cache
 * subject, then subscribes an ItemAppender so the group's items are added to that entry.
 */
package com.bravero.info_stream_architecture.cache;

final class CacheLoadCallback implements rx.functions.Action1<rx.observables.GroupedObservable<String, KeyedItem>> {

  private final StreamCache cache;

  private CacheLoadCallback(StreamCache cache) {
    this.cache = cache;
  }

  public static rx.functions.Action1<rx.observables.GroupedObservable<String, KeyedItem>> create(StreamCache cache) {
    return new CacheLoadCallback(cache);
  }

  @SuppressWarnings("unchecked")
  @Override public void call(rx.observables.GroupedObservable<String, KeyedItem> group) {
    if (!cache.entries.containsKey(group.getKey())) {
      cache.entries.put(group.getKey(),
          cache.entryFactory.create(group.getKey()));

      cache.subject.onNext(cache.entries.get(group.getKey()));
    }
    // The entry for this key is already in the map here, which ItemAppender needs because it looks
    // the entry up on every item; per-group errors are only printed.
    group.subscribe(ItemAppender.create(cache, group), StackTraceLogger.getInstance());
  }
}
