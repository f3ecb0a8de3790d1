/*
 * Reads and writes Settings.System entries through the app's ContentResolver, in string and
 * boolean forms. Booleans are stored as the ints 1 and 0. getInstance keeps the first instance it
 * makes, while the public constructor still allows others.
 */
package com.belnofen.video.storage.setting;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

public class SettingSaveValueUtils {
    private static final String TAG = SettingSaveValueUtils.class.getSimpleName();
    private static SettingSaveValueUtils settingSaveValueUtils = null;
    private Context context;
    private ContentResolver resolver;


    public SettingSaveValueUtils(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
    }

    public static SettingSaveValueUtils getInstance(Context context) {
        if (settingSaveValueUtils == null) {
            settingSaveValueUtils = new SettingSaveValueUtils(context);
        }
        return settingSaveValueUtils;
    }

    public String getKeyFromSetting(String key) {
        String value = "";
        try {
            value = Settings.System.getString(resolver, key);
        } catch (Exception e) {
            Log.e(TAG, "getKeyFromSetting>>key: " + key + " error: " + e.getMessage());
            value = "";
        }
        // Settings returns null for a missing key; callers get an empty string instead.
        value = (value == null) ? "" : value;
        return value;

    }

    public boolean getKeyFromSettingForBoolean(String key) {
        // A missing key reads as 0 and so as false; any stored int other than 1 is also false.
        return (1 == Settings.System.getInt(resolver, key, 0));
    }

    public void setKeyToSetting(String key, String value) {
        try {
            // putString can throw, for example without write-settings permission; the failure is
            // only logged.
            Settings.System.putString(resolver, key, value);
        } catch (Exception e) {
            Log.e(TAG, "setKeyToSetting>>key: " + key + " error: " + e.getMessage());
        }
    }

    public void setKeyToSettingForBoolean(String key, boolean value) {
        // Unlike setKeyToSetting, this lets any exception from putInt reach the caller.
        Settings.System.putInt(resolver, key, (value ? 1 : 0));
    }
}
