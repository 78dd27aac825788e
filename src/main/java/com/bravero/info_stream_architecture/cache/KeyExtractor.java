package com.bravero.info_stream_architecture.cache;

import e.c.o;

/**
 * Stateless mapper from a KeyedItem to its key; any other input throws ClassCastException.
 */
final class KeyExtractor implements o {

  private static final KeyExtractor INSTANCE = new KeyExtractor();

  private KeyExtractor() {
  }

  public static o getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object keyedItem) {
    return ((KeyedItem) keyedItem).generateKey();
  }
}
