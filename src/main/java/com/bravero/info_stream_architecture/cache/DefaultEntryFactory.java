/*
 * Stateless singleton EntryFactory that StreamCache.createWith falls back to when given null; each
 * create call returns a new, empty CacheEntry for the key.
 */
package com.bravero.info_stream_architecture.cache;

final class DefaultEntryFactory implements StreamCache.EntryFactory {

  private static final DefaultEntryFactory INSTANCE = new DefaultEntryFactory();

  private DefaultEntryFactory() {
  }

  public static StreamCache.EntryFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public CacheEntry create(String key) {
    return new CacheEntry(key);
  }
}
