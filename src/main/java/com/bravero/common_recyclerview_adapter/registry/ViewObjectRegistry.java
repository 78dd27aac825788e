/*
 * Process-wide registry reached through getInstance, and the one FallbackBinder defers to. The
 * holder class creates it on first access, and JVM class initialisation makes that happen once.
 * The private constructor blocks other instances, and the overrides make registration public.
 */
package com.bravero.common_recyclerview_adapter.registry;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public class ViewObjectRegistry extends BaseRegistry {
  public static ViewObjectRegistry getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private ViewObjectRegistry() {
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

  private static class SingletonHolder {
    private static ViewObjectRegistry INSTANCE = new ViewObjectRegistry();
  }
}
