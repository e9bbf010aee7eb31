/*
 * Lazily created singleton that reads and writes boolean settings through PrefUtils with the
 * application context, so callers need no Context of their own.
 */
package com.solvidex.manager;

import com.solvidex.base.MyApplication;
import com.solvidex.utils.PrefUtils;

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

    public boolean getBooleanValueFromSP(String key) {
        // A key never stored reads as false.
        return PrefUtils.getBoolean(MyApplication.getContext(), key, false);
    }

    public void setBooleanValueToSP(String key, boolean value) {
        PrefUtils.putBoolean(MyApplication.getContext(), key, value);
    }
}
