/*
 * Adapts the ImageLoader interface onto UniversalImageLoaderUtil, which wraps the
 * Universal-Image-Loader library. init must run first, because it is the only place the wrapper
 * reference is set. setDefaultRes stores options that the two-argument displayImage then reuses.
 * loadImage turns the library's four loading callbacks into the two outcomes of ImageLoadListen.
 */
package com.belnofen.video.util.imageLoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 默认 imageloader
 * 实现方式是通过Universal-Image-Loader进行实现
 *
 */

class DefImageLoaderDao implements ImageLoader {

    /**
     * Null until init runs, and every other method dereferences it, so calling them earlier throws
     * NullPointerException.
     */
    private UniversalImageLoaderUtil imageLoader;
    /**
     * Shared by the two-argument displayImage and replaced on each setDefaultRes call.
     */
    private DisplayImageOptions displayImageOptions;

    @Override
    public void displayImage(String imgpath, ImageView mImageView) {
        // Uses the options set by setDefaultRes; before any setDefaultRes call this passes null
        // options.
        imageLoader.displayImage(imgpath, mImageView, displayImageOptions);
    }

    @Override
    public void displayImage(String imgpath, ImageView mImageView, int defaultResId) {
        // Options for this call only; the default set by setDefaultRes stays.
        imageLoader.displayImage(imgpath, mImageView, imageLoader.getDisplayImageOptions(defaultResId));
    }

    @Override
    public void init(Context context, String cachePath) {
       imageLoader =  UniversalImageLoaderUtil.getInstance().init(context,cachePath);
    }

    @Override
    public void loadImage(String imgPath, final ImageLoadListen listener) {
        // No ImageView is passed, so results arrive only through these callbacks, and a null
        // listener makes all of them no-ops.
        imageLoader.loadImage(imgPath,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null){
                    listener.onFailed(imageUri,failReason.getCause());
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (listener != null){
                    listener.onComplete(imageUri,bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load reaches the caller as a failure with a null cause.
                if (listener != null){
                    listener.onFailed(imageUri,null);
                }
            }
        });
    }

    @Override
    public void setDefaultRes(int resID) {
        // Options come from the wrapper's per-resource map, so setting the same id again reuses
        // one options object.
        displayImageOptions = imageLoader.getDisplayImageOptions(resID);
    }
}
