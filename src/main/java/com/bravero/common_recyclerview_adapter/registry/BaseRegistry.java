/*
 * Maps value classes to sets of handlers, each set keyed both by view object class and by layout
 * id, plus one default set that applies whatever the value's type. binderFor finds the set for a
 * value by walking up its class chain and wraps it, together with the registry, in a binder.
 * HandlerSet checks for a match with hasHandler, which follows view object inheritance and caches
 * what it finds, before bind, which looks up only exact keys.
 */
package com.bravero.common_recyclerview_adapter.registry;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.binder.ViewObjectBinder;
import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.HashMap;
import java.util.Map;

abstract class BaseRegistry implements AdapterConfig {
  protected Map<Class, HandlerSet> handlersByClass  = new HashMap<>();
  protected HandlerSet<Object> defaultHandlers = new HandlerSet<>();

  @Override
  public ViewObjectBinder binderFor(Object value) {
    // A null value is looked up as Void.class, and since Void's superclass is Object, a set
    // registered for Object also covers null.
    Class<?> valueType = value==null ? Void.class : value.getClass();
    HandlerSet<?> handlers;

    // Walks superclasses only, not interfaces: an Integer checks Integer, then Number, then
    // Object, and stops at the first registered set; if none matches, handlers stays null.
    do {
      handlers = handlersByClass.get(valueType);
      valueType = valueType.getSuperclass();
    } while (handlers==null && valueType != null); //Traverse its inheritance chain if required.

    return RegistryBinder.of(this, handlers);
  }

  protected <T> void registerHandler(Class<? extends ViewObject> type, Class<T> valueType,
      ActionHandler<T> handler) {
    // A second registration for the same view object class and value type replaces the first.
    HandlerSet set = handlersByClass.get(valueType);
    if (set == null) {
      set = new HandlerSet();
      handlersByClass.put(valueType, set);
    }
    set.register(type, handler);
  }

  protected <T> void registerHandlerById(int type, Class<T> valueType, ActionHandler<T> handler) {
    HandlerSet set = handlersByClass.get(valueType);
    if (set == null) {
      set = new HandlerSet();
      handlersByClass.put(valueType, set);
    }
    set.registerById(type, handler);
  }

  protected void registerDefaultHandler(Class<? extends ViewObject> type, ActionHandler<Object> handler) {
    defaultHandlers.register(type, handler);
  }

  protected void registerDefaultHandlerById(int type, ActionHandler<Object> handler) {
    defaultHandlers.registerById(type, handler);
  }

  static class HandlerSet<T> implements ViewObjectBinder {
    private Map<Class<? extends ViewObject>, ActionHandler<T>>
        handlersByClass = new HashMap<>();
    private Map<Integer, ActionHandler<T>> handlersById = new HashMap<>();

    /**
     * When both a class-keyed and an id-keyed handler exist, both run, class first. The class
     * lookup is exact and depends on an earlier hasHandler call to have cached any inherited
     * match.
     */
    public final void bind(Context context, Class<? extends ViewObject> type, int viewLayoutId, Object value, ViewObject<?> viewObject) {
      ActionHandler<T> handler = handlersByClass.get(type);
      if (handler != null) handler.handle(context, viewLayoutId, (T)value, viewObject);

      handler = handlersById.get(viewLayoutId);
      if (handler != null) handler.handle(context, viewLayoutId, (T)value, viewObject);
    }

    public final void register(Class<? extends ViewObject> type, ActionHandler<T> handler) {
      handlersByClass.put(type, handler);
    }

    public final void registerById(int type, ActionHandler<T> handler) {
      handlersById.put(type, handler);
    }

    public boolean hasHandler(Class<? extends ViewObject> viewObjectClass) {
      Class<? extends ViewObject> cls = viewObjectClass;
      ActionHandler<T> handler;

      while (true) { //Traverse the chain of inheritance for class lookup
        handler = handlersByClass.get(cls);
        if (handler != null) {
          // Caches the match under the exact class so that bind, which does no inheritance walk,
          // finds it; later registrations for a superclass do not update this entry.
          if (!handlersByClass.containsKey(viewObjectClass)) {
            //Cache result for next time
            handlersByClass.put(viewObjectClass, handler);
          }
          return true;
        }
        cls = (Class<? extends ViewObject>) cls.getSuperclass();
        if (cls == null) return false;
      }
    }

    public boolean hasHandlerById(int layoutResId) {
      return handlersById.get(layoutResId) != null;
    }
  }
}
