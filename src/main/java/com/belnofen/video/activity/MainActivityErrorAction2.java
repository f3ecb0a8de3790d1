package com.belnofen.video.activity;

import rx.functions.Action1;

/**
 * Rx error callback for MainActivity.shortVideoTabError; values must be Throwables.
 */
final class MainActivityErrorAction2 implements Action1 {
  private final void invoke(Object value) {
    MainActivity.shortVideoTabError((Throwable)value);
  }

  public MainActivityErrorAction2() {}

  @Override
  public final void call(Object value) {
    this.invoke(value);
  }
}
