/*
 * Keeps a one-table SQLite database of city names with their pinyin. createDatabase fills it on
 * first use: it reads all areas, collects the ids of areas whose parent id is "0", and inserts
 * every area whose parent is one of those. Later calls find the table non-empty and do nothing.
 */
package com.hf.yuguo.home;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hf.yuguo.model.AreaList;
import com.hf.yuguo.user.adapter.AreaDbHelper;
import com.hf.yuguo.utils.PinyinUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The A-Z city list of the city choice screen: table city (id, name, pinyin), filled from the
 * cities of the receiver area data (user/adapter/AreaDbHelper).
 */
public class CityDbHelper extends SQLiteOpenHelper {

    private final Context context;

    public CityDbHelper(Context context) {
        // Version 1 with an empty onUpgrade, so the schema stays as first created.
        super(context, "citylist.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Rows get ids from autoincrement; only name and pinyin are ever written.
        db.execSQL("CREATE TABLE IF NOT EXISTS city (id integer primary key autoincrement, name text, pinyin text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Fills the city table once, with every area whose parent is a province.
     */
    public void createDatabase() throws IOException {
        SQLiteDatabase db = getWritableDatabase();
        // An empty table is the only signal to fill it; even one existing row skips the whole
        // fill.
        if (DatabaseUtils.queryNumEntries(db, "city") == 0) {
            AreaDbHelper areaDbHelper = new AreaDbHelper(context, "area.db", null, 1);
            List<AreaList> areas = areaDbHelper.queryAreas();
            // Closed right after reading, since the whole area list is already in memory.
            areaDbHelper.close();
            // The first pass gathers the top-level ids, so the second pass can match parents
            // wherever they appear in the list.
            Set<String> provinceIds = new HashSet<String>();
            for (AreaList area : areas) {
                if ("0".equals(area.getParentId())) {
                    provinceIds.add(area.getAreaId());
                }
            }
            for (AreaList area : areas) {
                if (provinceIds.contains(area.getParentId())) {
                    ContentValues values = new ContentValues();
                    values.put("name", area.getAreaName());
                    values.put("pinyin", PinyinUtil.toPinyin(area.getAreaName()));
                    // Each matching area becomes one row, in the order the area list returned
                    // them.
                    db.insert("city", null, values);
                }
            }
        }
    }
}
