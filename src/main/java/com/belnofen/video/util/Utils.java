/*
 * Saves a Bitmap to a folder off the main thread and reports the resulting path back on the main
 * thread. The blocking work lives in saveBitmapNow, which returns "" on every failure.
 * getChannelName only delegates to PhoneModelUtils.
 */
package com.belnofen.video.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 杂项工具
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    private Utils() {
    }

    /**
     * saveBitmap 的结果回调
     */
    public interface BimapCallBack {
        /**
         * 在主线程回调; 保存成功时为文件的绝对路径, 失败时为 ""。
         */
        void StringCallback(String pathName);
    }

    /**
     * 在子线程把 bitmap 写入 dir (不存在时创建), 文件名为 url 的 MD5 加扩展名:
     * url 以 .png 结尾时存为 PNG, 否则存为 JPEG (质量 100)。同一 url 会覆盖同一个文件。
     * bitmap 不会被回收。
     */
    public static void saveBitmap(final Bitmap bitmap, final String url, final String dir, final BimapCallBack callBack) {
        // The handler is bound to the main looper explicitly, so the callback reaches the main
        // thread whichever thread called saveBitmap.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = saveBitmapNow(bitmap, url, dir);
                if (callBack != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.StringCallback(path);
                        }
                    });
                }
            }
        }, "Utils-saveBitmap").start();
    }

    private static String saveBitmapNow(Bitmap bitmap, String url, String dir) {
        // A recycled bitmap cannot be compressed, so it is rejected up front, along with a null
        // bitmap or a null dir.
        if (bitmap == null || bitmap.isRecycled() || dir == null) {
            return "";
        }
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e(TAG, "saveBitmap: cannot create " + dir);
            return "";
        }
        boolean png = url != null && url.toLowerCase().split("\\?")[0].endsWith(".png");
        // A null url hashes like "", so every null url writes to the same file name.
        File file = new File(folder, Md5Utils.getMD5String(url) + (png ? ".png" : ".jpg"));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG ignores the quality value; for JPEG, 100 keeps the most detail.
            boolean ok = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            // A failed compress leaves a partial file, so the file is deleted before "" is
            // reported.
            if (!ok) {
                file.delete();
                return "";
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "saveBitmap: " + url, e);
            file.delete();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 渠道名, 即 AndroidManifest 中 UMENG_CHANNEL 的值; 取不到时为 ""。
     */
    public static String getChannelName(Context context) {
        return PhoneModelUtils.getFmOfApp(context);
    }
}
