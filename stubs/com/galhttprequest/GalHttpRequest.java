// Stand-in for the GalHttpRequest library (com.galhttprequest): not the library's code; downloads and decodes an image off the
// main thread and hands it to the callback on the main thread.
package com.galhttprequest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GalHttpRequest {
    public interface GalHttpLoadImageCallBack {
        /** The decoded image, or null when the download or decoding failed. */
        void imageLoaded(Bitmap bitmap);
    }

    private static final int TIMEOUT_MS = 15000;
    private final String url;

    private GalHttpRequest(String url) {
        this.url = url;
    }

    public static GalHttpRequest requestWithURL(Context context, String url) {
        return new GalHttpRequest(url);
    }

    public void startAsynRequestBitmap(final GalHttpLoadImageCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Bitmap bitmap = download();
            if (callback != null) main.post(() -> callback.imageLoaded(bitmap));
        }, "GalHttpRequest").start();
    }

    private Bitmap download() {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(TIMEOUT_MS);
            c.setReadTimeout(TIMEOUT_MS);
            int code = c.getResponseCode();
            if (code < 200 || code >= 300) return null;
            try (InputStream in = c.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) { // bad URL, non-HTTP URL, network failure
            return null;
        } finally {
            if (c != null) c.disconnect();
        }
    }
}
