/*
 * Wraps one Android preferences file behind ISharedPreferences. Reads pass straight through. Every
 * write builds its own editor, commits it synchronously and then notifies this instance's
 * observers with the changed key. Because each write commits on its own, a sequence of puts is not
 * atomic as a group. Observers run on the writing thread after the commit call has returned.
 */
package com.belnofen.video.storage.sp;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * ISharedPreferences 的实现, 数据存放在同一个 Android SharedPreferences 文件里。
 * 每次修改都会立即 commit, 然后以被修改的 key 通知本实例上注册的监听。
 * 每个 new 出来的实例都读写同一个文件, 但监听只挂在注册时所用的那个实例上。
 */
public class SharedPreferences extends ISharedPreferences {

    /**
     * 存储文件名, 改名后以前保存的值将读不到。
     */
    public static final String SP_FILE_NAME = "belnofen_video_sp";

    private final android.content.SharedPreferences sp;

    public SharedPreferences(Context context) {
        // Falls back to the given context when getApplicationContext returns null; either context
        // opens the same named file.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        sp = appContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 提交修改并通知监听, key 作为 notifyObservers 的参数。
     */
    private void commitAndNotify(android.content.SharedPreferences.Editor editor, @Nullable String key) {
        // commit blocks until the write finishes, and its boolean result is dropped, so a failed
        // write still notifies observers.
        editor.commit();
        // The changed flag is set on every write, even when the stored value is the same as
        // before.
        setChanged();
        notifyObservers(key);
    }

    @Override
    public boolean getBoolean(@Nullable String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(@Nullable String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    @Override
    public int getInt(@Nullable String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    @Override
    public long getLong(@Nullable String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    @Override
    public String getString(@Nullable String key, @Nullable String defValue) {
        return sp.getString(key, defValue);
    }

    @Override
    public void putBoolean(@Nullable String key, boolean value) {
        commitAndNotify(sp.edit().putBoolean(key, value), key);
    }

    @Override
    public void putFloat(@Nullable String key, float value) {
        commitAndNotify(sp.edit().putFloat(key, value), key);
    }

    @Override
    public void putInt(@Nullable String key, int value) {
        commitAndNotify(sp.edit().putInt(key, value), key);
    }

    @Override
    public void putLong(@Nullable String key, long value) {
        commitAndNotify(sp.edit().putLong(key, value), key);
    }

    @Override
    public void putString(@Nullable String key, @Nullable String value) {
        commitAndNotify(sp.edit().putString(key, value), key);
    }

    @Override
    public void remove(@Nullable String key) {
        commitAndNotify(sp.edit().remove(key), key);
    }

    /**
     * 清空全部数据, 通知监听时 key 为 null。
     */
    @Override
    public void clear() {
        // Observers must treat a null key as meaning every key may have changed.
        commitAndNotify(sp.edit().clear(), null);
    }

    @Override
    public boolean contains(@Nullable String key) {
        return sp.contains(key);
    }

    @Override
    public Map<String, ?> getAll() {
        // Values come back with mixed types, so callers must check the type of each entry.
        return sp.getAll();
    }

    @Override
    public void putStringSet(@Nullable String key, @Nullable Set<String> values) {
        commitAndNotify(sp.edit().putStringSet(key, values), key);
    }

    @Override
    public Set<String> getStringSet(@Nullable String key, @Nullable Set<String> defValues) {
        return sp.getStringSet(key, defValues);
    }
}
