/*
 * Caches string settings with a capacity of maxMemory/1024/8 entries, so a 256 MiB heap gives
 * 32768.
 */
package com.belnofen.video.network;

import android.util.LruCache;

public class BasicsParamsLruCache extends LruCache<String, String> {

    public BasicsParamsLruCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }
}
