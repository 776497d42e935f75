/*
 * Opens the app's SQLite database and makes sure its two tables exist: a history table of text
 * content and an integer flag, and a table of selected city names, both keyed by autoincrement
 * ids.
 */
package com.ralvirel.app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CityDbHelper extends SQLiteOpenHelper {

    public String createHistoryTableSql =
            "create table if not exists history_info(_id integer primary key autoincrement, content text, flag integer)";
    public String createSelectCityTableSql =
            "create table if not exists select_city_info(_id integer primary key autoincrement, name text)";


    public CityDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createTables(SQLiteDatabase db) {
        db.execSQL(createHistoryTableSql);
        db.execSQL(createSelectCityTableSql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The same "if not exists" statements run on upgrade, so existing tables keep their rows
        // and only missing tables are created; columns of an existing table are not altered.
        createTables(db);
    }
}
