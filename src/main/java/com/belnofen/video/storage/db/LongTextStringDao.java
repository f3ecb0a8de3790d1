/*
 * Stores and reads string values by key in long_text_tab of a database named after the app
 * package. One lazily made instance owns a single DbHelper. save inserts and relies on the table's
 * replace-on-conflict key to overwrite. getValueByKey falls back to the caller's default, and
 * delValueByKey reports whether a row was removed.
 */
package com.belnofen.video.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * 长文本保存接口类
 */
public class LongTextStringDao {


	private static LongTextStringDao instance;

	/**
	 * 表名
	 */
	public static final String TABLE_NAME = "long_text_tab";

	/**
	 * 长文本保持type
	 */
	private static final String KEY_COLUMN_KEY = "text_key";
	private static final String KEY_COLUMN_VALUE = "text_value";


	private DbHelper dbHelper;

	private LongTextStringDao(Context context) {
		super();
		// The database file is the package name plus ".db", e.g. com.example.app.db, at schema
		// version 1.
		dbHelper = new DbHelper(context, context.getPackageName() + ".db" , null, 1);
	}

	public static LongTextStringDao getInstance(Context context) {
		// Only the first caller's context picks the database; contexts passed later are ignored.
		if(instance== null) {
			instance = new LongTextStringDao(context);
		}
		return instance;
	}

    public boolean delValueByKey(String key){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // delete returns the number of rows matched, which is 0 or 1 because text_key is unique.
        int ret = db.delete(TABLE_NAME, KEY_COLUMN_KEY + "=?" , new String[]{key});
        return ret > 0;
    }


    /**
     * 获取数据, 未找到时返回默认值
     * @param key
     * @param defaultValue
     * @return
     */
    public String getValueByKey(String key, String defaultValue) {

        // This stays the default when no row matches or when the query throws.
        String value = defaultValue;
        // 从数据库中读取
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.query(TABLE_NAME, new String[]{KEY_COLUMN_KEY, KEY_COLUMN_VALUE}, KEY_COLUMN_KEY + "=?", new String[]{key}, null, null, null);
            // The loop keeps the last row's value; the unique key allows at most one row.
            while(cur.moveToNext()) {
                value = cur.getString(cur.getColumnIndex(KEY_COLUMN_VALUE));
            }
        } catch (Throwable e) {
            Log.e("LongTextStringDao", "getValueByKey " + key, e);
        } finally {
            if (cur != null) {
                cur.close();
            }
            db.close();
        }
	    return value;
    }

	/**
	 * 将数据保存到数据库中
	 * @param key
	 * @param value
	 */
	public boolean save(String key, String value) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		// 保存到数据库中
		ContentValues values = new ContentValues();
		values.put(KEY_COLUMN_KEY, key);
		values.put(KEY_COLUMN_VALUE, value);
		// insert returns the new row id, or -1 on failure, so ret > 0 means a row was written.
		long ret = db.insert(TABLE_NAME, null, values);

        return ret > 0;


	}



}
