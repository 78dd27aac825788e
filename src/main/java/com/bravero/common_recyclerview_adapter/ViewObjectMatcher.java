/*
 * Test of whether one view object meets a caller-defined condition.
 */
package com.bravero.common_recyclerview_adapter;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;

public interface ViewObjectMatcher {
  boolean matches(ViewObject viewObject);
}
