package com.wellatro.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens city.db, the city list the app ships as an asset (CityDbUtil.createDatabase copies it in
 * at version 7). Without the copy the table is made empty, so searches find nothing instead of
 * failing.
 */
public class CityDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "city.db";
    private static final int DB_VERSION = 7;

    public CityDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS city (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "c_name TEXT, c_id TEXT, longitude REAL, latitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A city.db of another version is replaced by CityDbUtil.createDatabase.
    }
}
