/*
 * Per-group item callback that appends each emitted KeyedItem to the CacheEntry stored under the
 * group's key in the cache's entries map.
 */
package com.bravero.info_stream_architecture.cache;

final class ItemAppender implements rx.functions.Action1 {

  private final StreamCache cache;
  private final rx.observables.GroupedObservable<String, KeyedItem> subscriber;

  private ItemAppender(StreamCache cache, rx.observables.GroupedObservable<String, KeyedItem> subscriber) {
    this.cache = cache;
    this.subscriber = subscriber;
  }

  public static rx.functions.Action1 create(StreamCache cache,
      rx.observables.GroupedObservable<String, KeyedItem> subscriber) {
    return new ItemAppender(cache, subscriber);
  }

  @Override public void call(Object keyedItem) {
    // Relies on CacheLoadCallback having stored this key's entry first; with no entry the lookup
    // returns null and the call throws NullPointerException.
    cache.entries.get(subscriber.getKey()).getItems().add((KeyedItem) keyedItem);
  }
}
