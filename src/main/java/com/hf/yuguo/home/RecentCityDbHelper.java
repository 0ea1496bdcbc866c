/*
 * Creates the SQLite database "city" at version 1, with one table, recentcity, that holds city
 * names with an integer date and an autoincrement id.
 */
package com.hf.yuguo.home;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class RecentCityDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "city";
	
	private static final int DB_VERSION = 1;
	
	public RecentCityDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.e("info", "create table");
		// IF NOT EXISTS keeps this from failing when the table is already there.
		db.execSQL("CREATE TABLE IF NOT EXISTS recentcity (id integer primary key autoincrement, name varchar(40), date INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
