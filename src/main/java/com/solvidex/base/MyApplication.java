/*
 * Application subclass that runs once when the process starts. It keeps a static application
 * Context, initializes the LitePal database, may start Bugly crash reporting, initializes
 * LogToFile and seeds the built-in colour presets. LitePal.initialize must come before
 * initSysYushe, because that method queries and saves rows through LitePal.
 */
package com.solvidex.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;

import androidx.appcompat.app.AppCompatDelegate;

import com.solvidex.ble.utils.LogToFile;
import com.solvidex.toastlight.model.ColorYusheBean;
import com.solvidex.utils.PrefUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.litepal.LitePal;

public class MyApplication extends Application {
    private static Context mApplicationContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mApplicationContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplicationContext = this;
        LitePal.initialize(this);

        initBugly();//初始化崩溃
        LogToFile.init(this);
        initSysYushe();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    //初始化崩溃
    private void initBugly() {
        // Crash reporting is only started when the "is_guide_show" preference is true; otherwise
        // Bugly is not initialized for this launch.
        if (PrefUtils.getBoolean(getApplicationContext(), "is_guide_show", false)) {
            PackageManager pm = getBaseContext().getPackageManager();
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            try {
                // Each setter looks up the same package info again. If a lookup throws, the
                // remaining setters are skipped, but initCrashReport still runs with whatever was
                // already set.
                strategy.setAppVersion(pm.getPackageInfo(getBaseContext().getPackageName(), 0).versionName);
                strategy.setAppPackageName(pm.getPackageInfo(getBaseContext().getPackageName(), 0).packageName);
                strategy.setDeviceID(pm.getPackageInfo(getBaseContext().getPackageName(), 0).packageName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            strategy.setAppChannel("myChannel");
            // The false third argument turns Bugly's debug mode off.
            CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false, strategy);
        }

    }

    private void initSysYushe() {

        // System presets are the rows stored with isSys equal to 1.
        List<ColorYusheBean> list = LitePal.where("isSys=?", "1").find(ColorYusheBean.class);
        //数据库增加并且展示7个系统预设
        if (list.size() != 7) {
            LitePal.deleteAll(ColorYusheBean.class, "isSys=?", "1");

            // Each preset is saved as soon as it is built, so the rows are inserted in this order.
            ColorYusheBean bean01 = new ColorYusheBean(true, 1, 0, 100);
            bean01.setSingleColor(Color.RED);
            bean01.save();

            ColorYusheBean bean02 = new ColorYusheBean(true, 1, 60, 100);
            bean02.setSingleColor(Color.YELLOW);
            bean02.save();

            ColorYusheBean bean03 = new ColorYusheBean(true, 1, 120, 100);
            bean03.setSingleColor(Color.GREEN);
            bean03.save();

            ColorYusheBean bean04 = new ColorYusheBean(true, 1, 180, 100);
            bean04.setSingleColor(Color.CYAN);
            bean04.save();

            ColorYusheBean bean05 = new ColorYusheBean(true, 1, 240, 100);
            bean05.setSingleColor(Color.BLUE);
            bean05.save();

            ColorYusheBean bean06 = new ColorYusheBean(true, 1, 300, 100);
            bean06.setSingleColor(Color.MAGENTA);
            bean06.save();

            // The seventh preset differs from the other six by a zero in the last constructor
            // argument and is paired with white.
            ColorYusheBean bean07 = new ColorYusheBean(true, 1, 0, 0);
            bean07.setSingleColor(Color.WHITE);
            bean07.save();
        }
    }
}
