/*
 * Per-instance registry whose lookup matches BaseRegistry's but returns a FallbackBinder that also
 * carries the value, so a value with no local handler is bound by the shared ViewObjectRegistry.
 * The overrides only make the protected register methods public.
 */
package com.bravero.common_recyclerview_adapter.registry;

import com.bravero.common_recyclerview_adapter.binder.ViewObjectBinder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public class FallbackRegistry extends BaseRegistry {
  @Override
  public ViewObjectBinder binderFor(Object value) {
    Class<?> valueType = value==null ? Void.class : value.getClass();
    HandlerSet<?> handlers;

    do {
      handlers = handlersByClass.get(valueType);
      valueType = valueType.getSuperclass();
    } while (handlers==null && valueType != null); //Traverse its inheritance chain if required.

    // handlers may be null here; FallbackBinder then goes straight to the defaults and, if those
    // don't match, to the shared registry.
    return FallbackBinder.of(this, handlers, value);
  }

  @Override
  public <T> void registerHandler(Class<? extends ViewObject> type, Class<T> valueType, ActionHandler<T> handler) {
    super.registerHandler(type, valueType, handler);
  }

  @Override
  public <T> void registerHandlerById(int type, Class<T> valueType, ActionHandler<T> handler) {
    super.registerHandlerById(type, valueType, handler);
  }

  @Override
  public void registerDefaultHandler(Class<? extends ViewObject> type, ActionHandler<Object> handler) {
    super.registerDefaultHandler(type, handler);
  }

  @Override
  public void registerDefaultHandlerById(int type, ActionHandler<Object> handler) {
    super.registerDefaultHandlerById(type, handler);
  }
}
