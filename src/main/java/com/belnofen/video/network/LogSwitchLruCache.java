/*
 * Keeps two logging switches, local logging (default off) and logcat (default on), in
 * SharedPreferences with this in-memory cache in front. Reads fill the cache on first use, and
 * setters update cache and preferences together.
 */
package com.belnofen.video.network;

import android.content.Context;
import android.util.LruCache;

import com.belnofen.video.storage.sp.SharedPreferences;

public class LogSwitchLruCache extends LruCache<String, Boolean> {
    public static final String SP_KEY_LOCAL_LOG_SWITCH = "sp_key_local_log_switch";
    public static final String SP_KEY_LOGCAT_LOG_SWITCH = "sp_key_logcat_log_switch";

    public LogSwitchLruCache() {
        // sizeOf is not overridden, so this is a count of entries; a 256 MB heap gives 32768. Only
        // two keys are stored.
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    private boolean isLog(Context context, String key, boolean defaultValue) {
        Boolean result = get(key);
        // On a miss the stored value, or defaultValue if unset, is read once and cached.
        // Preference changes made outside the setters are then not seen.
        if(result == null) {
            SharedPreferences sharedPreferences = new SharedPreferences(context);
            result = sharedPreferences.getBoolean(key, defaultValue);

            put(key, result);
        }

        return result;
    }

    public boolean isLogToLocal(Context context) {
        return isLog(context, SP_KEY_LOCAL_LOG_SWITCH, false);
    }

    public boolean isLogToLogcat(Context context) {
        return isLog(context, SP_KEY_LOGCAT_LOG_SWITCH, true);
    }

    public void setLogToLocal(Context context, boolean isEnable) {
        put(SP_KEY_LOCAL_LOG_SWITCH, isEnable);
        SharedPreferences sharedPreferences = new SharedPreferences(context);
        sharedPreferences.putBoolean(SP_KEY_LOCAL_LOG_SWITCH, isEnable);
    }

    public void setLogToLogcat(Context context, boolean isEnable) {
        put(SP_KEY_LOGCAT_LOG_SWITCH, isEnable);
        SharedPreferences sharedPreferences = new SharedPreferences(context);
        sharedPreferences.putBoolean(SP_KEY_LOGCAT_LOG_SWITCH, isEnable);
    }
}
