/*
 * RxJava callback bound to one InfoStreamPresenter that passes each emitted result, cast to a raw
 * List, to the presenter's onLoadHeader; a result that is not a List throws ClassCastException.
 */
package com.bravero.info_stream_architecture;

import java.util.List;

final class HeaderLoadCallback implements rx.functions.Action1 {

  private final InfoStreamPresenter presenter;

  private HeaderLoadCallback(InfoStreamPresenter presenter) {
    this.presenter = presenter;
  }

  public static rx.functions.Action1 create(InfoStreamPresenter presenter) {
    return new HeaderLoadCallback(presenter);
  }

  @SuppressWarnings("unchecked")
  @Override public void call(Object result) {
    presenter.onLoadHeader((List) result);
  }
}
