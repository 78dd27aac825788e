/*
 * Callback run while binding a value of type T to a view object's layout.
 */
package com.bravero.common_recyclerview_adapter.registry;

import android.content.Context;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public interface ActionHandler<T> {
  void handle(Context context, int viewLayoutId, T value, ViewObject<?> viewObject);
}
