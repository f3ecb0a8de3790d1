/*
 * Defines an abstract preferences API that mirrors Android's SharedPreferences getters and
 * putters, with change notices built on java.util.Observable. Listeners subclass
 * OnSharedPreferenceChangeListener and are registered as observers. notifyObservers reaches them
 * only after setChanged has been called. The argument passed must be the changed key as a String,
 * since update casts it and forwards it to onSharedPreferenceChanged.
 */
package com.belnofen.video.storage.sp;

import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * ISP的基类
 */
public abstract class ISharedPreferences extends Observable{



    public abstract boolean getBoolean(@Nullable String key, boolean defValue);

    public abstract float getFloat(@Nullable String key, float defValue);

    public abstract int getInt(@Nullable String key, int defValue);

    public abstract long getLong(@Nullable String key, long defValue);

    public abstract String getString(@Nullable String key, @Nullable String defValue);

    public abstract void putBoolean(@Nullable String key, boolean value);

    public abstract void putFloat(@Nullable String key, float value);

    public abstract void putInt(@Nullable String key, int value);

    public abstract void putLong(@Nullable String key, long value);

    public abstract void putString(@Nullable String key, @Nullable String value);

    public abstract void remove(@Nullable String key);

    public abstract void clear();

    public abstract boolean contains(@Nullable String key);

    public abstract Map<String, ?> getAll();

    public abstract void putStringSet(@Nullable String key, @Nullable Set<String> values);

    public abstract Set<String> getStringSet(@Nullable String key, @Nullable Set<String> defValues);

    /**
     * 监听单项设置改变
     */
    public abstract static class OnSharedPreferenceChangeListener implements Observer{
        @Override
        public void update(Observable observable, Object o) {
            // Both casts throw ClassCastException unless the notice comes from an
            // ISharedPreferences with a String or null argument.
            onSharedPreferenceChanged((ISharedPreferences) observable, (String)o);
        }

        public abstract void onSharedPreferenceChanged(ISharedPreferences sharedPreferences, String key);

    }

    public void registerOnSharedPreferenceChangeListener(@Nullable OnSharedPreferenceChangeListener listener){
        // A null listener is ignored here instead of reaching addObserver, which throws
        // NullPointerException for null.
        if (listener == null){
            return ;
        }
        // Observable skips an observer that is already added, so registering twice still yields
        // one callback per notice.
        addObserver(listener);
    }


    public void unregisterOnSharedPreferenceChangeListener(@Nullable OnSharedPreferenceChangeListener listener){
        if (listener == null){
            return ;
        }
        // Removing a listener that was never added has no effect.
        deleteObserver(listener);
    }
}
