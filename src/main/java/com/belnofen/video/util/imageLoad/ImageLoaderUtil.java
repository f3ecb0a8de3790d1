/*
 * Lazily created singleton that forwards display and load calls to a DefImageLoaderDao. That
 * delegate is initialized on construction with a cache directory under external storage.
 * getImageLoader re-runs init on the delegate with another directory.
 */
package com.belnofen.video.util.imageLoad;

import android.content.Context;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;

/**
 * 对于Imageloader 的扩展
 * 增加设置ImageLoader的功能
 *
 */

public class ImageLoaderUtil {

    /**
     * Resolved once, when the class loads, from the external storage root.
     */
    private static final String CacheDir = Environment.getExternalStorageDirectory().toString()+"/MRZD"+ File.separator+".photocache";
    private static  ImageLoaderUtil imageLoaderUtil = null;

    private ImageLoader imageLoader = new DefImageLoaderDao();

    private ImageLoaderUtil(Context context,String cachePath){
        imageLoader.init(context,cachePath);
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static   ImageLoaderUtil getInstance(Context context){
        if (imageLoaderUtil == null){
            imageLoaderUtil = new ImageLoaderUtil(context,CacheDir);
        }
        return imageLoaderUtil;
    }

    public void displayImage(String imgPath,ImageView imageView,int res){
        imageLoader.displayImage(imgPath,imageView,res);
    }

    /**
     * 使用新的缓存目录重新初始化 imageLoader
     * @param context 上下文
     * @param CacheDir 图片的缓存地址
     * @return 单例实例
     */
    public ImageLoaderUtil getImageLoader(Context context,String CacheDir){
        imageLoader.init(context,CacheDir);
        return imageLoaderUtil;
    }

    /**
     * 加载图片
     * @param imgurl 图片地址
     * @param load 加载图片的监听器
     */
    public void loadImage(String imgurl,ImageLoadListen load){
        imageLoader.loadImage(imgurl,load);
    }

}
