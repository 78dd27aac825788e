package com.bravero.info_stream_architecture.merge;

/**
 * Group merging that reports neither append nor prepend; isReplaceable stays false.
 */
public class ReplaceStrategy extends GroupMergeStrategy {

  @Override
  public boolean isAppendable() {
    return false;
  }

  @Override
  public boolean isPrependable() {
    return false;
  }
}
