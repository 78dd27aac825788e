/*
 * Base merge policy: each capability flag defaults to false, and merge and mergeLists ignore their
 * inputs and return a new empty list unless a subclass overrides them.
 */
package com.bravero.info_stream_architecture.merge;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MergeStrategy {
  public boolean isPrependable() {
    return false;
  }

  public boolean isAppendable() {
    return false;
  }

  public boolean isReplaceable() {
    return false;
  }

  public boolean isCollapsible() {
    return false;
  }

  public List<ViewObject> merge(int layoutType, List<ViewObject> current, List<ViewObject> update) {
    return new ArrayList<>();
  }

  public List<ViewObject> mergeLists(
      int layoutType, List<ViewObject> current,
      List<ViewObject> update) {
    return new ArrayList<>();
  }
}
