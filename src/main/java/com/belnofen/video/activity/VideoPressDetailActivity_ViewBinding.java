/*
 * Looks up the detail screen's required views by id, stores them in the activity's fields, and
 * routes clicks on the share and back images to the activity's setNewsPressShare and
 * setNewsPressTopBack methods. Those two views are also kept here so unbind can detach their
 * listeners after it has nulled the activity's fields and dropped the reference to the activity.
 */
package com.belnofen.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnofen.video.R;
import com.belnofen.video.view.CommonWebView;

public class VideoPressDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards means the bindings are cleared.
   */
  private VideoPressDetailActivity target;

  /**
   * Kept apart from target.newsPressShare because unbind nulls the activity field but still needs
   * this view to remove its listener.
   */
  private View newsPressShareView;

  private View newsPressTopBackView;

  @UiThread
  public VideoPressDetailActivity_ViewBinding(VideoPressDetailActivity target) {
    // Searches the whole window from the decor view, so the activity's content view must already
    // be set; otherwise a required lookup fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPressDetailActivity_ViewBinding(final VideoPressDetailActivity target, View source) {
    this.target = target;

    View view;
    target.activityNewsPressDetail = Utils.findRequiredViewAsType(source, R.id.activity_news_press_detail, "field 'activityNewsPressDetail'", RelativeLayout.class);
    // The description names both the field and the click method, so a failed lookup reports every
    // use of this id.
    view = Utils.findRequiredView(source, R.id.news_press_share, "field 'newsPressShare' and method 'setNewsPressShare'");
    target.newsPressShare = Utils.castView(view, R.id.news_press_share, "field 'newsPressShare'", ImageView.class);
    newsPressShareView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setNewsPressShare();
      }
    });
    target.newsPressTopRl = Utils.findRequiredViewAsType(source, R.id.news_press_top_rl, "field 'newsPressTopRl'", RelativeLayout.class);
    target.newsPressWebView = Utils.findRequiredViewAsType(source, R.id.news_press_webview, "field 'newsPressWebView'", CommonWebView.class);
    target.newsPressProgressBar = Utils.findRequiredViewAsType(source, R.id.news_press_progress_bar, "field 'newsPressProgressBar'", RelativeLayout.class);
    target.newsPressAd = Utils.findRequiredViewAsType(source, R.id.news_press_ad, "field 'newsPressAd'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.news_press_top_back, "field 'newsPressTopBack' and method 'setNewsPressTopBack'");
    target.newsPressTopBack = Utils.castView(view, R.id.news_press_top_back, "field 'newsPressTopBack'", ImageView.class);
    newsPressTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setNewsPressTopBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPressDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityNewsPressDetail = null;
    target.newsPressShare = null;
    target.newsPressTopRl = null;
    target.newsPressWebView = null;
    target.newsPressProgressBar = null;
    target.newsPressAd = null;
    target.newsPressTopBack = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold it.
    newsPressShareView.setOnClickListener(null);
    newsPressShareView = null;
    newsPressTopBackView.setOnClickListener(null);
    newsPressTopBackView = null;
  }
}
