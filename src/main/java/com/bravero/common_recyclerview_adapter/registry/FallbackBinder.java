/*
 * Binder handed out by FallbackRegistry. It runs the matching handlers for the value's type, then
 * the registry's defaults, and if neither matched it asks the shared ViewObjectRegistry for a
 * binder and delegates to it.
 */
package com.bravero.common_recyclerview_adapter.registry;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.binder.ViewObjectBinder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

final class FallbackBinder implements ViewObjectBinder {
  private final FallbackRegistry registry;
  private final BaseRegistry.HandlerSet handlers;
  private final Object value;

  private FallbackBinder(FallbackRegistry registry, BaseRegistry.HandlerSet handlers, Object value) {
    this.registry = registry;
    this.handlers = handlers;
    this.value = value;
  }

  public static ViewObjectBinder of(FallbackRegistry registry, BaseRegistry.HandlerSet handlers, Object value) {
    return new FallbackBinder(registry, handlers, value);
  }

  @Override
  public void bind(Context context,
                   Class type, int viewLayoutId, Object value, ViewObject viewObject) {
    // Records whether any local handler set matched, which decides whether to defer below.
    boolean handled = false;
    if (handlers != null &&
        (handlers.hasHandler(type) || handlers.hasHandlerById(viewLayoutId))) {
      handlers.bind(context, type, viewLayoutId, value, viewObject);
      handled = true;
    }

    if (registry.defaultHandlers.hasHandler(type) || registry.defaultHandlers.hasHandlerById(viewLayoutId)) {
      registry.defaultHandlers.bind(context, type, viewLayoutId, value, viewObject);
      handled = true;
    }

    if (!handled) {
      // Nothing registered here matched: defer to the shared registry
      ViewObjectBinder binder = ViewObjectRegistry.getInstance().binderFor(this.value);
      if (binder != null) {
        binder.bind(context, type, viewLayoutId, value, viewObject);
      }
    }
  }
}
