package com.bravero.info_stream_architecture;

import java.util.List;

/**
 * Forwards each result to presenter.onLoadHeader. The result must be a List, or the cast throws
 * ClassCastException.
 */
final class HeaderLoadCallback implements e.c.c_2 {

  private final InfoStreamPresenter presenter;

  private HeaderLoadCallback(InfoStreamPresenter presenter) {
    this.presenter = presenter;
  }

  public static e.c.c_2 create(InfoStreamPresenter presenter) {
    return new HeaderLoadCallback(presenter);
  }

  @SuppressWarnings("unchecked")
  @Override public void call(Object result) {
    presenter.onLoadHeader((List) result);
  }
}
