/*
 * Keeps boolean settings in the private preferences file "config": every call fetches the
 * SharedPreferences again, and putBoolean commits through apply(), which writes to disk in the
 * background while reads in the same process see the new value at once.
 */
package com.solvidex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's settings from its shared preferences file.
 */
public class PrefUtils {
    private static final String PREF_NAME = "config";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }
}
