/*
 * Keeps a local SQLite table of areas, built and migrated from SQL scripts bundled under the
 * assets "schema/" folder, and reads it back as AreaList objects or as one area name.
 * SQLiteOpenHelper calls onCreate on first open to recreate the table and load the seed script, or
 * onUpgrade to run one step script per version increment. Both paths feed executeSqlFile, which
 * runs the script statement by statement. The two query methods open the readable database, copy
 * rows out of a cursor, then close the cursor and the database.
 */
package com.hf.yuguo.user.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.hf.yuguo.config.DatabaseConfig;
import com.hf.yuguo.model.AreaList;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * DB操作类
 */
public class AreaDbHelper extends SQLiteOpenHelper {

	/**
	 * Used only to open the bundled SQL scripts through the asset manager.
	 */
	private Context context;

	/**
	 * One table name shared by the create statement and both queries.
	 */
	private static final String areaTable = "t_sys_area_info";

	public AreaDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	/**
	 * 创建数据库，执行建库脚本
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// 在onCreate里面执行建库语句
		db.execSQL("DROP TABLE IF EXISTS "+ areaTable);
		// The query methods read area_id, parent_id and area_name by column name, so renaming a
		// column here means changing those lookups too.
		db.execSQL("CREATE TABLE " + areaTable + "(area_id INTEGER,parent_id INTEGER,area_name text,sort INTEGER);");

		// The name is resolved under "schema/" by executeSqlFile.
		executeSqlFile(db, "t_sys_area_info.sql");
	}

	/**
	 * 更新数据库，执行升级脚本
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// 当新版本大于旧版本，即升级时执行update脚本
		if (newVersion > oldVersion) {

			// 记录数据库迁移前版本
			DatabaseConfig.cachedVersion = oldVersion;

			// Runs one script per version step in ascending order; for example oldVersion 2 and
			// newVersion 4 run update2_3.sql, then update3_4.sql. A missing script is logged, and
			// the next step still runs.
			for (int i = 0; i < (newVersion - oldVersion); i++) {
				executeSqlFile(db, "update" + (oldVersion + i) + "_" + (oldVersion + i + 1) + ".sql");
			}
		}
	}

	/**
	 * 执行sql脚本
	 */
	private void executeSqlFile(SQLiteDatabase db, String filePath) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(context.getAssets().open(
					"schema/" + filePath)));
			String line;
			// Lines are concatenated with no separator until a line whose trimmed text ends in ';'
			// closes the statement.
			String buffer = "";
			while ((line = reader.readLine()) != null) {
				buffer += line;
				if (line.trim().endsWith(";")) {
					// Every ';' in the gathered text is removed before it is executed. Text after
					// the last closing line stays in buffer and is never run.
					db.execSQL(buffer.replace(";", ""));
					buffer = "";
				}
			}
		} catch (IOException e) {
			// A missing asset or a read error is only logged; statements already executed stay
			// applied. An SQLException from execSQL is not caught here.
			Log.e("db-error", e.toString());
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					Log.e("db-error", e.toString());
				}
			}
		}
	}

    /**
     * get all of areas
     */
    public List<AreaList> queryAreas() {

        List<AreaList> areaList = new ArrayList<AreaList>();

        SQLiteDatabase db = this.getReadableDatabase();

        // No selection arguments are needed because every row is read.
        Cursor cursor = db.rawQuery("select * from " + areaTable+";", new String[] {});// 执行查询语句
        while (cursor.moveToNext()) {// 循环将表中数据取出
            AreaList areas = new AreaList();
            // All three values are read as strings, whatever the column type.
            String areaId = cursor.getString(cursor.getColumnIndex("area_id"));
            String areaName = cursor.getString(cursor.getColumnIndex("area_name"));
            String parentId = cursor.getString(cursor.getColumnIndex("parent_id"));

            areas.setAreaId(areaId);
            areas.setAreaName(areaName);
            areas.setParentId(parentId);
            areaList.add(areas);
        }
        cursor.close();
        // The database is closed after each query; a later getReadableDatabase call opens it
        // again.
        db.close();// 关闭数据库连接

        return areaList;
    }

    /**
     * 根据城市ID，查询城市名
     *
     * @param areaId
     *            城市ID
     * @return 城市名
     */
    public String queryAreaName(String areaId) {
        String areaName = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as a parameter, not concatenated into the SQL.
        Cursor cursor = db.rawQuery("select * from " + areaTable + " where area_id = ?", new String[] { areaId });
        // Only the first matching row is used; with no match the method returns null.
        if (cursor.moveToFirst()) {
            areaName = cursor.getString(cursor.getColumnIndex("area_name"));
        }
        cursor.close();
        db.close();
        return areaName;
    }
    
}
