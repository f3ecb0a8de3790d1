package com.belnofen.video.activity;

import rx.functions.Action1;

/**
 * Rx error callback for MainActivity.videoTabError; values must be Throwables.
 */
final class MainActivityErrorAction1 implements Action1 {
  private final void invoke(Object value) {
    MainActivity.videoTabError((Throwable)value);
  }

  public MainActivityErrorAction1() {}

  @Override
  public final void call(Object value) {
    this.invoke(value);
  }
}
