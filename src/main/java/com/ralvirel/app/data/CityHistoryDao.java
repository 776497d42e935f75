/*
 * Records cities the user picks in select_city_info and reads back the most recent names, through
 * a CityDbHelper on database file "hhqb" at version 2 built from the application context. Each
 * call opens the database and closes it before returning.
 */
package com.ralvirel.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvirel.app.act.CustomApplication;
import com.ralvirel.app.util.StringUtils;
import com.ralvirel.app.model.City;

import java.util.ArrayList;
import java.util.List;

public class CityHistoryDao {

    private CityDbHelper dbHelper;

    public CityHistoryDao() {
        Context context = CustomApplication.getInstance().getApplicationContext();
        this.dbHelper = new CityDbHelper(context, "hhqb", null, 2);
    }

    public List<City> getHistoryCities() {

        List<City> cities = new ArrayList<>();

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        // Distinct names ordered by id descending, limited to 3, give at most three names, newest
        // first.
        String sql = StringUtils.join("select distinct name from ",
                "select_city_info",
                " order by _id desc limit 0, 3");

        Cursor cursor = db.rawQuery(sql, new String[]{});

        while (cursor.moveToNext()) {
            City city = new City();
            // Only the name is filled; every other City field keeps its default.
            city.name = cursor.getString(0);
            cities.add(city);
        }

        cursor.close();

        db.close();

        return cities;
    }

    public boolean addCity(City city) {
        ContentValues values = new ContentValues();
        values.put("name", city.name);
        SQLiteDatabase db =  dbHelper.getWritableDatabase();

        // insert returns -1 on failure, which makes this return false; repeated names add new
        // rows, and reads collapse them with distinct.
        long id = db.insert("select_city_info",null,values);

        db.close();
        return id > 0;
    }
}
