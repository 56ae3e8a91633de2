/*
 * Stores booleans and ints under string keys in the private preferences file named SaveSystem, so
 * instances built from any Context of the app read and write the same values.
 */
package com.lanvavik.linterna.gratis.Functions;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's settings in one SharedPreferences file; an unset key reads false or 0.
 */
public class SaveSystem {
    SharedPreferences preferences;

    public SaveSystem(Context context) {
        preferences = context.getSharedPreferences("SaveSystem", Context.MODE_PRIVATE);
    }

    public void SaveBoolean(String key, boolean value) {
        // commit writes synchronously before returning, so a load made right after a save sees the
        // new value.
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean LoadBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void SaveIntData(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int LoadIntData(String key) {
        return preferences.getInt(key, 0);
    }
}
