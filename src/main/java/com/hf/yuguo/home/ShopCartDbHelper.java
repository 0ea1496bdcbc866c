/*
 * Opens the local shopcart.db SQLite database at version 1. On first use it creates the
 * shopcartmessages table, one row per activity id with content text, price text and a shop count.
 */
package com.hf.yuguo.home;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ShopCartDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "shopcart.db";
    private static final int DB_VERSION = 1;

    public ShopCartDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS shopcartmessages (id integer primary key autoincrement, activityid varchar(40), activitycotent varchar(40), activityprice varchar(20),shopnum INTEGER)");
    }

    /**
     * Empty, so raising the version leaves the existing table and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
