package com.bravero.info_stream_architecture.cache;

final class CacheLoadCallback implements e.c.c_2<e.e.c_2<String, KeyedItem>> {

  private final StreamCache cache;

  private CacheLoadCallback(StreamCache cache) {
    this.cache = cache;
  }

  public static e.c.c_2<e.e.c_2<String, KeyedItem>> create(StreamCache cache) {
    return new CacheLoadCallback(cache);
  }

  @SuppressWarnings("unchecked")
  @Override public void call(e.e.c_2<String, KeyedItem> group) {
    // Only the first group seen for a key creates an entry and passes it to subject. Later groups
    // with that key reuse the entry without passing it again.
    if (!cache.entries.containsKey(group.o())) {
      cache.entries.put(group.o(),
          cache.entryFactory.create(group.o()));

      cache.subject.a(cache.entries.get(group.o()));
    }
    // This runs after the entry is put, which ItemAppender relies on.
    group.a(ItemAppender.create(cache, group), StackTraceLogger.getInstance());
  }
}
