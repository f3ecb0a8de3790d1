package com.belnofen.video.activity;

import com.belnofen.video.entity.NewNewsTabObj;

import rx.functions.Action1;

/**
 * Rx callback passing a NewNewsTabObj to videoTab; the held activity must be a MainActivity and
 * stays referenced.
 */
final class MainActivityNewsTabAction2 implements Action1 {
  private final Object activity;

  private final void invoke(Object value) {
    ((MainActivity)this.activity).videoTab((NewNewsTabObj)value);
  }

  public MainActivityNewsTabAction2(Object activity) {
    this.activity = activity;
  }

  @Override
  public final void call(Object value) {
    this.invoke(value);
  }
}
