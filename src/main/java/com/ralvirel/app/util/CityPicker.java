/*
 * Shows two dialogs in a row. The first lists province names once CityRepository delivers them,
 * and a tap opens a second dialog listing that province's cities, where a tap reports the choice.
 * tag is passed through untouched so one listener can tell which field asked. Dismissing either
 * dialog reports nothing.
 */
package com.ralvirel.app.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ralvirel.app.data.CityRepository;
import com.ralvirel.app.listener.OnPickListener;
import com.ralvirel.app.model.Province;

import java.util.List;

import rx.functions.Action1;

/**
 * Province, then city, from the province asset. The pick goes to
 * listener.onPick(tag, province, city, area); the asset has no areas, so area is "".
 */
public class CityPicker {

    public static void show(final Activity activity, final OnPickListener listener, final int tag) {
        // No scheduler is applied here, so the dialog is built on whatever thread loadProvinces
        // delivers on.
        CityRepository.getInstance().loadProvinces().subscribe(new Action1<List<Province>>() {
            @Override
            public void call(final List<Province> provinces) {
                // names keeps the list's order, so the tapped index which points straight back
                // into provinces.
                String[] names = new String[provinces.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = provinces.get(i).name;
                }
                new AlertDialog.Builder(activity).setTitle("选择省份").setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The Province object itself is passed on, so the city dialog needs no
                        // second lookup.
                        showCities(activity, listener, tag, provinces.get(which));
                    }
                }).show();
            }
        });
    }

    private static void showCities(Activity activity, final OnPickListener listener, final int tag, final Province province) {
        final String[] names = new String[province.cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = province.cities.get(i).name;
        }
        new AlertDialog.Builder(activity).setTitle(province.name).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // names is final so the click handler can read the tapped city by index.
                listener.onPick(tag, province.name, names[which], "");
            }
        }).show();
    }
}
