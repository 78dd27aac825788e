package com.bravero.info_stream_architecture;

/**
 * Callback that hands the held subject to InfoStreamPresenter._lambda$load$3 each time it is
 * invoked.
 */
final class LoadAction implements e.c.b_2 {

  private final e.i.e_2 subject;

  private LoadAction(e.i.e_2 subject) {
    this.subject = subject;
  }

  public static e.c.b_2 create(e.i.e_2 subject) {
    return new LoadAction(subject);
  }

  @Override public void call() {
    InfoStreamPresenter._lambda$load$3(subject);
  }
}
