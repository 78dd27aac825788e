package com.bravero.common_recyclerview_adapter.registry;

import com.bravero.common_recyclerview_adapter.binder.ViewObjectBinder;

/**
 * What a view object asks for the handlers of its actions: the binder for a value, chosen by the
 * value's class.
 */
public interface AdapterConfig {
    ViewObjectBinder binderFor(Object value);
}
