package com.bravero.common_recyclerview_adapter.adapter;

/**
 * handler.ItemActionHandler under the package some callers import it from.
 */
public interface ItemActionHandler extends com.bravero.common_recyclerview_adapter.handler.ItemActionHandler {
}
