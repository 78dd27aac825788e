/*
 * Group merge that reports itself appendable but not prependable; merge and mergeLists are
 * inherited unchanged.
 */
package com.bravero.info_stream_architecture.merge;

public class AppendStrategy extends GroupMergeStrategy {

  @Override
  public boolean isAppendable() {
    return true;
  }

  @Override
  public boolean isPrependable() {
    return false;
  }
}
