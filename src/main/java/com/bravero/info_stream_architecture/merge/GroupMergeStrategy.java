/*
 * Merges lists of view objects and joins a boundary group. When the last group of the current list
 * and the first group of the update carry the same KeyedItem key, that first group's keyed leaf
 * children are added to the current last group, the group is removed from the update, and the rest
 * of the update is appended. In every other case the update is appended as it is. It reports both
 * appendable and prependable.
 */
package com.bravero.info_stream_architecture.merge;

import com.bravero.common_recyclerview_adapter.view_object.ViewObject;
import com.bravero.common_recyclerview_adapter.view_object.ViewObjectGroup;
import com.bravero.info_stream_architecture.cache.KeyedItem;

import java.util.List;

public class GroupMergeStrategy extends MergeStrategy {
  public GroupMergeStrategy() {
  }

  @Override
  public boolean isAppendable() {
    return true;
  }

  @Override
  public boolean isPrependable() {
    return true;
  }

  @Override
  public List<ViewObject> merge(int layoutType, List<ViewObject> current, List<ViewObject> update) {
    // Ignores current and returns the update list itself, not a copy.
    return update;
  }

  @Override
  public List<ViewObject> mergeLists(
      int layoutType, List<ViewObject> current,
      List<ViewObject> update) {
    // A null or empty update returns current untouched, even when current is null.
    if (update == null || update.isEmpty()) {
      return current;
    }
    // merged aliases current, so every addAll below changes the caller's current list in place.
    List<ViewObject> merged = current;
    if (current == null || current.isEmpty()) {
      merged = update;
    } else {
      ViewObjectGroup currentLast = toGroup(current.get(current.size() - 1));
      ViewObjectGroup updateFirst = toGroup(update.get(0));

      // Both boundary groups must exist and have children; otherwise no join is tried and the
      // update is simply appended.
      if (currentLast != null && updateFirst != null && currentLast.getViewObjectCount() != 0 && updateFirst.getViewObjectCount() != 0) {

        String currentHashCode = keyOf(currentLast);
        String updateHashCode = keyOf(updateFirst);

        // Example: a last group keyed "A" and an update first group keyed "A" are joined, while
        // "A" against "B", or a group with no keyed leaf, is not.
        if (currentHashCode != null && updateHashCode != null && currentHashCode.equals(updateHashCode)) {
          // join last and first
          for (int i = 0; i < updateFirst.getViewObjectCount(); i++) {
            ViewObject child = updateFirst.getViewObject(i);

            if (!(child instanceof ViewObjectGroup)
                && child.getData() != null
                && child.getData() instanceof KeyedItem) {
              currentLast.addViewObject(child);
            }
          }
          // Removes the joined group from update, which is the caller's list, so it is not
          // appended a second time.
          update.remove(updateFirst);

          merged.addAll(update);
        } else {
          merged.addAll(update);
        }
      } else {
        merged.addAll(update);
      }
    }
    return merged;
  }

  /**
   * A leaf resolves to its parent cast to ViewObjectGroup; a null parent makes the caller skip the
   * join.
   */
  private ViewObjectGroup toGroup(ViewObject viewObject) {
    if (viewObject instanceof ViewObjectGroup) {
      return (ViewObjectGroup) viewObject;
    } else {
      return (ViewObjectGroup) viewObject.getParent();
    }
  }

  /**
   * Returns the key of the first non-group child whose data is a KeyedItem, or null when no child
   * has one.
   */
  private String keyOf(ViewObjectGroup updateFirst) {
    for (int i = 0; i < updateFirst.getViewObjectCount(); i++) {
      ViewObject child = updateFirst.getViewObject(i);

      if (!(child instanceof ViewObjectGroup)) {
        if (child.getData() instanceof KeyedItem) {
          return ((KeyedItem) child.getData()).generateKey();
        }
      }
    }
    return null;
  }
}
