package com.solvidex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in the app's shared preferences. Setting null removes the key.
 */
public class SPUtils {

    private static final String FILE_NAME = "sp_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes later. A null value makes putString remove the key.
        getSp(context).edit().putString(key, value).apply();
    }

    // 不存在时返回null
    public static String getString(Context context, String key) {
        return getSp(context).getString(key, null);
    }
}
