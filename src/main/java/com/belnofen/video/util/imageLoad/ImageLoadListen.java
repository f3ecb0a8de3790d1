/*
 * Receives the result of loadImage: a decoded bitmap or a failure.
 */
package com.belnofen.video.util.imageLoad;

import android.graphics.Bitmap;

/**
 * 加载图片的监听器，方便根据加载结果执行操作
 *
 */

public interface ImageLoadListen {
    void onComplete(String path,Bitmap bitmap);
    void onFailed(String path,Throwable cause);

}
