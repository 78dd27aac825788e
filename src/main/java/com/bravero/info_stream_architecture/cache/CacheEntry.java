/*
 * Holds one key and a list of the KeyedItems grouped under it, starting empty; getItems returns
 * the live list, so adding to it changes the entry.
 */
package com.bravero.info_stream_architecture.cache;

import java.util.ArrayList;
import java.util.List;

public class CacheEntry {
  private final String key;
  private List<KeyedItem> items = new ArrayList<>();

  public CacheEntry(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public List<KeyedItem> getItems() {
    return items;
  }
}
