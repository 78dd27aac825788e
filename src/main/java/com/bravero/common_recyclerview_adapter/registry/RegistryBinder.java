/*
 * Binder handed out by BaseRegistry.binderFor. It runs the value type's matching handlers, then
 * the registry's default handlers, so both can act on one bind, and nothing happens when neither
 * matches.
 */
package com.bravero.common_recyclerview_adapter.registry;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.binder.ViewObjectBinder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class RegistryBinder implements ViewObjectBinder {
  private final BaseRegistry registry;
  private final BaseRegistry.HandlerSet handlers;

  private RegistryBinder(BaseRegistry registry, BaseRegistry.HandlerSet handlers) {
    this.registry = registry;
    this.handlers = handlers;
  }

  public static ViewObjectBinder of(BaseRegistry registry, BaseRegistry.HandlerSet handlers) {
    return new RegistryBinder(registry, handlers);
  }

  @Override
  public void bind(Context context,
                   Class type, int viewLayoutId, Object value, ViewObject viewObject) {
    // handlers is null when no value class matched; hasHandler is called first because it caches
    // inherited matches that the exact lookup in bind needs.
    if (handlers != null &&
        (handlers.hasHandler(type) || handlers.hasHandlerById(viewLayoutId))) {
      handlers.bind(context, type, viewLayoutId, value, viewObject);
    }

    if (registry.defaultHandlers.hasHandler(type) || registry.defaultHandlers.hasHandlerById(viewLayoutId)) {
      registry.defaultHandlers.bind(context, type, viewLayoutId, value, viewObject);
    }
  }
}
