package com.bravero.common_recyclerview_adapter.handler;

import com.bravero.common_recyclerview_adapter.registry.Handler2;

/**
 * A handler of row actions that takes any value.
 */
public interface ItemActionHandler extends Handler2<Object> {
}
