/*
 * Integer id constants under the nested Ids class, fixed at compile time for use as keys.
 */
package com.bravero.common_recyclerview_adapter;

public final class ResourceIds {

  public static final class Ids {
    public static final int item_touch_helper_previous_elevation = 2131689480;
    public static final int view_object_tag = 2131689492;
  }
}
