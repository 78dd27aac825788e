package com.bravero.info_stream_architecture.cache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sorts KeyedItems into one CacheEntry per key. Entries and subject live as long as the cache, so
 * repeated loads reuse them.
 */
public class StreamCache implements rx.Observable.Transformer {
  /**
   * Creates the {@link CacheEntry} for a key that has not been seen before.
   */
  public interface EntryFactory {
    /**
     * Creates a new {@link CacheEntry}
     *
     * @param key the key to be used when the {@link CacheEntry#getKey} is called
     * @return a new {@link CacheEntry}
     */
    CacheEntry create(String key);
  }

  rx.subjects.Subject<CacheEntry, CacheEntry> subject = new rx.subjects.SerializedSubject<>(rx.subjects.ReplaySubject.<CacheEntry>create());
  /**
   * Keyed by generateKey; an entry is created once per key and never replaced by later loads.
   */
  Map<String, CacheEntry> entries = new HashMap<>();
  EntryFactory entryFactory;


  private StreamCache() {
  }

  /**
   * Creates a new {@link StreamCache} with the default {@link CacheEntry} creation.
   *
   * @return A new {@link StreamCache}
   */
  public static StreamCache create() {
    return createWith(null);
  }

  /**
   * Creates a new {@link StreamCache} that uses the given {@link EntryFactory} for new
   * {@link CacheEntry}s; {@code null} falls back to the default one.
   *
   * @param entryFactory a user-provided {@link EntryFactory}
   * @return a new {@link StreamCache}
   */
  public static StreamCache createWith(EntryFactory entryFactory) {
    StreamCache cache = new StreamCache();
    cache.entryFactory = entryFactory;
    // After this, entryFactory is never null, so CacheLoadCallback can call it unchecked.
    if (cache.entryFactory == null) {
      cache.entryFactory = DefaultEntryFactory.getInstance();
    }
    return cache;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object call(Object observable) {
    // The argument must be an rx.Observable; anything else throws at the cast.
    return load((rx.Observable<KeyedItem>) observable);
  }

  /**
   * Groups the incoming items by their key, creates one {@link CacheEntry} per new key and adds
   * each item to the entry of its key.
   *
   * @param observable the items to load
   * @return an observable of the created entries
   */
  public rx.Observable<List<CacheEntry>> load(rx.Observable<KeyedItem> observable) {

    // KeyExtractor supplies each item's key.
    rx.Observable groups = observable.groupBy(KeyExtractor.getInstance());

    // Entries are created and filled by CacheLoadCallback; errors and completion reach subject
    // through the two forwarders.
    groups.subscribe(CacheLoadCallback.create(this),
        ErrorForwarder.create(subject),
        CompletionForwarder.create(subject));

    // Every load call on this cache returns from the same shared subject.
    return subject.toList();
  }
}
