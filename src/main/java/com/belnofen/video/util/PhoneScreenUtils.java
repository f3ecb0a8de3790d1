/*
 * Scales sizes from a 720 by 1280 design to the current screen and converts scaled text sizes to
 * sp. A lazily created singleton holds the Context. getPhoneScreen reads the default display's
 * metrics once and caches them, so every later width, height and scale uses those first values.
 * Width scaling drives all text sizes, while height scaling is used separately.
 */
package com.belnofen.video.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 适应于各种大小屏幕的适配类
 */
public class PhoneScreenUtils {

  /**
   * 设计稿的真实分辨率,只要设置一次即可
   */
  public static int ScreenScaleWidth = 720;
  /**
   * The design width and height are static and writable, so changing them affects every later
   * scale result for all callers.
   */
  public static int ScreenScaleHeight = 1280;

  /**
   * 字体适配
   */
  public static int titleTextSize = 35;
  /**
   * Font sizes are in design pixels and pass through getScaleWidth and then px2sp.
   */
  public static int bigTextSize = 33;
  public static int normalTextSize = 30;
  public static int smallTextSize = 27;
  public static int tipsTextSize = 24;

  /**
   * 按钮高度
   */
  public static int buttonHeight = 90;

  private Context context;

  private DisplayMetrics displayMetrics;

  private static PhoneScreenUtils mPhoneUtils;
  private static final String TAG = PhoneScreenUtils.class.getSimpleName();

  /**
   * Keeps the first context it is given; getInstance creates only one instance and ignores later
   * arguments.
   */
  private PhoneScreenUtils(Context context) {
    this.context = context;
  }

  private float getHScale(int ScreenScaleHeight) {
    return getHeightPixels() * 1.0f / ScreenScaleHeight * 1.0f;
  }

  public static PhoneScreenUtils getInstance(Context context) {
    if (mPhoneUtils == null) {
      mPhoneUtils = new PhoneScreenUtils(context);
    }
    return mPhoneUtils;
  }

  private float getWScale(int ScreenScaleWidth) {
     // Screen width over design width: a 1080-pixel-wide screen gives 1080 / 720 = 1.5, so
     // getScaleWidth(30) returns 45.
     return getWidthPixels() * 1.0f / ScreenScaleWidth * 1.0f;
  }

  private int px2sp(float pxValue) {
    final float fontScale = getPhoneScreen().scaledDensity;
    // Divides by scaledDensity and adds 0.5 before the cast to round: 45 px at scaledDensity 3.0
    // gives 15 + 0.5 = 15.5, cast to 15.
    return (int) (pxValue / fontScale + 0.5f);
  }

  public int getBigTextSize() {
    return px2sp(getScaleWidth(bigTextSize));
  }

  public int getDensityDpi() {
    return getPhoneScreen().densityDpi;
  }

  public int getHeightPixels() {
    return getPhoneScreen().heightPixels;
  }

  public int getNormalTextSize() {
    return px2sp(getScaleWidth(normalTextSize));
  }

  public DisplayMetrics getPhoneScreen() {

    // Metrics are fetched only on the first call and reused afterwards, so later display size
    // changes are not seen.
    if (displayMetrics == null) {
      displayMetrics = new DisplayMetrics();
      WindowManager windowManager =
          (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }
    return displayMetrics;
  }

  public int getScaleHeight(float width) {
    return (int) (getHScale(ScreenScaleHeight) * width);
  }

  public int getScaleTextSize(int size) {
    return px2sp(getScaleWidth(size));
  }

  public int getScaleWidth(float width) {
    return (int) (getWScale(ScreenScaleWidth) * width);
  }

  public int getSmallTextSize() {
    return px2sp(getScaleWidth(smallTextSize));
  }

  public int getTipsTextSize() {
    return px2sp(getScaleWidth(tipsTextSize));
  }

  public int getTitleTextSize() {
    return px2sp(getScaleWidth(titleTextSize));
  }


  public int getViewScaleHeight(float height, float aspectRatio) {
    // aspectRatio is cast to int and used as the design height in place of ScreenScaleHeight:
    // getViewScaleHeight(100, 640) on a 1280-pixel-tall screen gives 2 * 100 = 200.
    return (int) (getHScale((int) aspectRatio) * height);
  }


  public int getViewScaleWidth(float width, float aspectRatio) {
    // Same as getViewScaleHeight, but divides the screen width by the int-cast aspectRatio.
    return (int) (getWScale((int) aspectRatio) * width);
  }

  public int getWidthPixels() {
    return getPhoneScreen().widthPixels;
  }

}
