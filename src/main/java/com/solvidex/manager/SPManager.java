package com.solvidex.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvidex.base.MyApplication;

/**
 * 保存应用设置的SharedPreferences管理类。
 */
public class SPManager {
    private static SPManager instance;
    private SharedPreferences sp;

    private SPManager() {
        sp = MyApplication.getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static synchronized SPManager getInstance() {
        if (instance == null) {
            instance = new SPManager();
        }
        return instance;
    }

    public boolean getBooleanValueFromSP(String key) {
        return sp.getBoolean(key, false);
    }

    public void setBooleanValueToSP(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
