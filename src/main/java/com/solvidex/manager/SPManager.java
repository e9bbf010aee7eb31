package com.solvidex.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvidex.base.MyApplication;

/**
 * 保存应用设置的SharedPreferences管理类。
 */
public class SPManager {
    private static SPManager instance;

    public static synchronized SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    private SharedPreferences getSP() {
        return MyApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public boolean getBooleanValueFromSP(String key) {
        return getSP().getBoolean(key, false);
    }

    public void setBooleanValueToSP(String key, boolean value) {
        getSP().edit().putBoolean(key, value).apply();
    }
}
