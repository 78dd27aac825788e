package com.bravero.info_stream_architecture;

import android.support.v4.util.Pair;

/**
 * Maps each result through InfoStreamPresenter.handleLoadedPair with the held presenter. A result
 * that is not a Pair throws ClassCastException.
 */
final class PairMapper implements rx.functions.Func1 {

  private final InfoStreamPresenter presenter;

  private PairMapper(InfoStreamPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Func1 create(InfoStreamPresenter presenter) {
    return new PairMapper(presenter);
  }

  @SuppressWarnings("unchecked")
  @Override public Object call(Object result) {
    return InfoStreamPresenter.handleLoadedPair(presenter, (Pair) result);
  }
}
