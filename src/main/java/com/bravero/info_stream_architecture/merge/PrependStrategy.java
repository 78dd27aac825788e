package com.bravero.info_stream_architecture.merge;

/**
 * Group merging that reports prepend support but not append.
 */
public class PrependStrategy extends GroupMergeStrategy {

  @Override
  public boolean isAppendable() {
    return false;
  }

  @Override
  public boolean isPrependable() {
    return true;
  }
}
