/*
 * Builds the SQLite schema for a key/value text store. onCreate makes long_text_tab with a unique
 * text_key and an index on text_value. onUpgrade does nothing, so raising the version keeps the
 * existing table as it is.
 */
package com.belnofen.video.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DbHelper
 */
public class DbHelper extends SQLiteOpenHelper
{

	/**
	 * 构造函数
	 * @param context
	 * @param name
	 * @param factory
	 * @param version
	 */
	public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		// No file is opened here. The first getWritableDatabase or getReadableDatabase call opens
		// it and runs onCreate or onUpgrade as the version requires.
		super(context, name, factory, version);
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// ON CONFLICT REPLACE makes an insert with an existing key drop the old row and add the
		// new one, so inserting acts as an overwrite.
		db.execSQL("CREATE TABLE "+ LongTextStringDao.TABLE_NAME +" (\n"
					+"                id integer primary key autoincrement,\n"
					+"                text_key text not null,\n"
					+"                text_value text not null,\n"
					+"                unique (text_key) ON CONFLICT REPLACE\n"
					+"        )");
        // The unique constraint already indexes text_key; this index covers text_value.
        db.execSQL("CREATE INDEX long_text_tab_index ON long_text_tab (text_value)");
	}

	/* (non-Javadoc)
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}



}
