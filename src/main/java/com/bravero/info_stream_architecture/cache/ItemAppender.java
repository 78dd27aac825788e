package com.bravero.info_stream_architecture.cache;

final class ItemAppender implements e.c.c_2 {

  private final StreamCache cache;
  private final e.e.c_2<String, KeyedItem> subscriber;

  private ItemAppender(StreamCache cache, e.e.c_2<String, KeyedItem> subscriber) {
    this.cache = cache;
    this.subscriber = subscriber;
  }

  public static e.c.c_2 create(StreamCache cache,
      e.e.c_2<String, KeyedItem> subscriber) {
    return new ItemAppender(cache, subscriber);
  }

  @Override public void call(Object keyedItem) {
    // The entry must already exist: CacheLoadCallback puts it before attaching this appender,
    // otherwise get returns null and this throws.
    cache.entries.get(subscriber.o()).getItems().add((KeyedItem) keyedItem);
  }
}
