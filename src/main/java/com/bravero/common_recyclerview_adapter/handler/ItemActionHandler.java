package com.bravero.common_recyclerview_adapter.handler;

import com.bravero.common_recyclerview_adapter.registry.ActionHandler;

/**
 * A handler of row actions that takes any value.
 */
public interface ItemActionHandler extends ActionHandler<Object> {
}
