package com.belnofen.video.util.imageLoad;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载基类
 * 可以在 Universal-Image-Loader 框架里面实现
 * 也可以使用 Glide Picasssa 等成熟的图片加载框架实现
 *
 */

interface ImageLoader {
    /***
     * 显示图片
     *
     * @param imgpath      请求的地址 拉取数据的地址
     * @param mImageView   显示的ImageView
     *
     */
    void displayImage(String imgpath, ImageView mImageView);
    /**
     *  显示图片
     * @param imgpath   图片地址
     * @param mImageView 用于展示图片的Imageview
     * @param defaultResId 图片加载中 默认显示图片的id
     */
    void displayImage(String imgpath, ImageView mImageView,int defaultResId);

    /**
     *  初始化ImageLoader
     * @param context 上下文
     * @param cachePath 图片的缓存地址
     */
    void init(Context context, String cachePath);

    /**
     *  加载图片
     * @param imgPath  图片地址
     * @param listener 加载图片的监听器
     */
    void loadImage(String imgPath, ImageLoadListen listener);

    /**
     * 设置默认显示的图片文件
     * @param resID 默认图片的资源id
     */
    void setDefaultRes(int resID);
}
