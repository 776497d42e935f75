/*
 * Stores flat string maps, one preferences file per name, all in MODE_PRIVATE. getMap and saveMap
 * form a read-modify-write pair, as ChannelUtil uses them.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps kept in SharedPreferences. Values are stored with toString and read back as Strings.
 */
public class PrefsUtil {

    /**
     * Returns a mutable copy of every entry saved under name; an empty map when nothing is saved.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getMap(Context context, String name) {
        // The copy means edits to the result touch nothing until saveMap; the cast is unchecked,
        // and entries written by saveMap come back as Strings.
        return new HashMap<>((Map<String, V>) context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
    }

    /**
     * Writes each entry over the saved one; keys not in map are kept, a null value removes its key.
     */
    public static void saveMap(Map<String, ?> map, Context context, String name) {
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            if (entry.getValue() == null) {
                editor.remove(entry.getKey());
            } else {
                // A number such as 5 is stored as the text "5" and read back as that string.
                editor.putString(entry.getKey(), entry.getValue().toString());
            }
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
}
