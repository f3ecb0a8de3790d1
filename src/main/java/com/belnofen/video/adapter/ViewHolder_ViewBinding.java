/*
 * Looks up the seven required row views by id in the given source view and copies them into the
 * ViewHolder's fields; unbind clears them all again. Unlike the activity binding, it adds no click
 * listeners, so unbind only nulls fields.
 */
package com.belnofen.video.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnofen.video.R;

public class ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that state makes a repeated unbind throw.
   */
  private ViewHolder target;

  @UiThread
  public ViewHolder_ViewBinding(ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so a mismatched row
    // layout fails at bind time.
    target.psonTypeBigPhotoLayoutText = Utils.findRequiredViewAsType(source, R.id.pson_type_big_photo_layout_text, "field 'psonTypeBigPhotoLayoutText'", TextView.class);
    target.psonTypeBigPhotoLayout = Utils.findRequiredViewAsType(source, R.id.pson_type_big_photo_layout, "field 'psonTypeBigPhotoLayout'", RelativeLayout.class);
    target.psonTypeBigPhotoLayoutImage = Utils.findRequiredViewAsType(source, R.id.pson_type_big_photo_layout_image, "field 'psonTypeBigPhotoLayoutImage'", ImageView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.psonTypeBigPhotoLayoutFlagtext = Utils.findRequiredViewAsType(source, R.id.pson_type_big_photo_layout_flagtext, "field 'psonTypeBigPhotoLayoutFlagtext'", TextView.class);
    target.psonTypeBigPhotoLayoutTimetext = Utils.findRequiredViewAsType(source, R.id.pson_type_big_photo_layout_timetext, "field 'psonTypeBigPhotoLayoutTimetext'", TextView.class);
    target.psonTypeAdlayut = Utils.findRequiredViewAsType(source, R.id.pson_type_adlayut, "field 'psonTypeAdlayut'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolder target = this.target;
    // Fails fast on a second call instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.psonTypeBigPhotoLayoutText = null;
    target.psonTypeBigPhotoLayout = null;
    target.psonTypeBigPhotoLayoutImage = null;
    target.play = null;
    target.psonTypeBigPhotoLayoutFlagtext = null;
    target.psonTypeBigPhotoLayoutTimetext = null;
    target.psonTypeAdlayut = null;
  }
}
