/*
 * Package-private singleton that configures the Universal-Image-Loader library's shared
 * ImageLoader and stands in front of it. init builds a configuration and hands it to the library,
 * using the given directory as disk cache only if it already exists. Display and load calls go
 * straight through. getDisplayImageOptions builds one options object per placeholder resource id
 * and keeps it in a map, so callers asking for the same id share it.
 */
package com.belnofen.video.util.imageLoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 对于Universal-Image-Loader 的基础加载 封装
 * 包含 图片配置等 并设置成单例模式
 *
 */

class UniversalImageLoaderUtil {

    /**
     * Created eagerly when the class loads, and the private constructor makes it the only
     * instance.
     */
    private static UniversalImageLoaderUtil ourInstance = new UniversalImageLoaderUtil();
    /**
     * The library's process-wide instance; every wrapper call and each init act on this same
     * object.
     */
    static com.nostra13.universalimageloader.core.ImageLoader mImageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    /**
     * Keyed by placeholder resource id; entries are never removed, so it grows by one per distinct
     * id.
     */
    private Map<Integer,DisplayImageOptions> displayImageOptionsMap = new HashMap<>();

    public static UniversalImageLoaderUtil getInstance(){
        return ourInstance;
    }

    private UniversalImageLoaderUtil() {
    }

    public void displayImage(String path, ImageView imageView, DisplayImageOptions dio) {
        mImageLoader.displayImage(path, imageView, dio);
    }

    public DisplayImageOptions getDisplayImageOptions(int resId) {
        // Example: the first call with id R builds and stores options, and a second call with R
        // returns that same stored object.
        if (displayImageOptionsMap.containsKey(resId)){
            return displayImageOptionsMap.get(resId);
        }else{
            // One resource id serves as the loading, empty-URI and failure image. RGB_565 uses 2
            // bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory. Loading starts
            // 10 ms after the request.
            DisplayImageOptions dio = new DisplayImageOptions.Builder()
                    .showImageOnLoading(resId)//加载图片时的图片
                    .showImageForEmptyUri(resId)//没有图片资源时的图片
                    .showImageOnFail(resId)//加载失败时的图片
                    .cacheInMemory(true)//启用内存缓存
                    .cacheOnDisk(true)//启用外存缓存
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .delayBeforeLoading(10)
                    .build();//构建完成
            displayImageOptionsMap.put(resId,dio);
            return dio;
        }
    }

    public com.nostra13.universalimageloader.core.ImageLoader getImageLoader(){
        return mImageLoader;
    }
    /**
     * 初始化 ImageLoader 配置
     * 缓存目录存在时，将其作为磁盘缓存目录
     */
    public UniversalImageLoaderUtil init(Context context, String cachePath) {
        File cacheDir = new File(cachePath);

        final ImageLoaderConfiguration config;//build这个配置对象

        // The directory is used only if it already exists, and init does not create it; otherwise
        // the else branch names no disk cache location.
        if (cacheDir != null && cacheDir.exists()) {

            // Sizes are in bytes: 5 * 1024 * 1024 = 5,242,880 (5 MB) for memory and 50 * 1024 *
            // 1024 = 52,428,800 (50 MB) for disk. Thread priority is NORM_PRIORITY 5 minus 2, i.e.
            // 3. LIFO runs the most recently queued request first.
            config= new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)//设置当前线程的优先级
                    .denyCacheImageMultipleSizesInMemory()//当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())//设置缓存文件的名字
                    .tasksProcessingOrder(QueueProcessingType.LIFO)//设置图片下载和显示的工作队列排序
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(5 * 1024 * 1024))//设置内存缓存的大小
                    .memoryCacheSize(5 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    /**
                     * 设置缓存目录
                     */

                    .diskCache(new UnlimitedDiskCache(new File(cachePath)))
                    .diskCacheFileCount(100)// 缓存的文件数量
                    .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
                    .writeDebugLogs()//打印log信息
                    .build();//开始构建

        } else {
            // Same settings as above, except that no explicit disk cache is given.
            config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                    .threadPriority(Thread.NORM_PRIORITY - 2)//线程的优先级
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(5 * 1024 * 1024))
                    .memoryCacheSize(5 * 1024 * 1024)
                    .diskCacheSize(50 * 1024 * 1024)
                    .diskCacheFileCount(100)
                    .imageDownloader(new BaseImageDownloader(context,5 * 1000, 30 * 1000)) // connectTimeout (5 s), readTimeout (30 s)
                    .writeDebugLogs()
                    .build();
        }
        //开始初始化
        mImageLoader.init(config);

        // Returns this singleton so callers can chain, as DefImageLoaderDao does when it stores
        // the result of init.
        return this;
    }

    public void loadImage(String url,ImageLoadingListener listener){
        mImageLoader.loadImage(url,listener);
    }
}
