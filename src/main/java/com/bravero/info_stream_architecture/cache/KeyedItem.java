/*
 * Contract for items that supply a String key, used to group cached items and to join merged
 * groups.
 */
package com.bravero.info_stream_architecture.cache;

public interface KeyedItem {
  String generateKey();
}
