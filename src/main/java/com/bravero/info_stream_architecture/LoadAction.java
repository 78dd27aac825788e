package com.bravero.info_stream_architecture;

/**
 * Callback that hands the held subject to InfoStreamPresenter.handleLoadCompleted each time it is
 * invoked.
 */
final class LoadAction implements rx.functions.Action0 {

  private final rx.subjects.Subject subject;

  private LoadAction(rx.subjects.Subject subject) {
    this.subject = subject;
  }

  public static rx.functions.Action0 create(rx.subjects.Subject subject) {
    return new LoadAction(subject);
  }

  @Override public void call() {
    InfoStreamPresenter.handleLoadCompleted(subject);
  }
}
