package com.hf.yuguo.msg.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat list's database on the device. The message list only opens it; no table is read or
 * written yet.
 */
public class ChatListDao extends SQLiteOpenHelper {

    public ChatListDao(Context context) {
        super(context, "chatlist.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
