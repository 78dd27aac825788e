/*
 * Singleton groupBy key selector: casts each item to KeyedItem and returns its generateKey result,
 * so items with equal keys land in one group.
 */
package com.bravero.info_stream_architecture.cache;

import rx.functions.Func1;

final class KeyExtractor implements Func1 {

  private static final KeyExtractor INSTANCE = new KeyExtractor();

  private KeyExtractor() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object keyedItem) {
    return ((KeyedItem) keyedItem).generateKey();
  }
}
