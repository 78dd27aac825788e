package com.bravero.common_recyclerview_adapter.binder;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

/**
 * Binds a {@link ViewObject} to the item it represents.
 */
public interface ViewObjectBinder {

  /**
   * Binds the view object to its underlying item.
   * @param viewObjectClass class of the view object managing this binding
   * @param layoutId id of the layout managed by the view object
   * @param item item to bind the view to
   * @param viewObject the view object instance for this binding
   */
  void bind(Context context, Class<? extends ViewObject> viewObjectClass,
      int layoutId, Object item, ViewObject<?> viewObject);
}
