/*
 * Reads from an item the key that selects its keyed factory; a null key picks the default.
 */
package com.bravero.common_recyclerview_adapter.factory;

public interface KeyExtractor<T, R> {

    R extractKey(T object);

}
