package com.belnofen.video.activity;

import rx.functions.Action1;

/**
 * Rx error callback for MainActivity.newsTabError; values must be Throwables.
 */
final class MainActivityErrorAction implements Action1 {
  private final void invoke(Object value) {
    MainActivity.newsTabError((Throwable)value);
  }

  public MainActivityErrorAction() {}

  @Override
  public final void call(Object value) {
    this.invoke(value);
  }
}
