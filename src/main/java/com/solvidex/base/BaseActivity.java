/*
 * Abstract base activity that locks the screen to portrait, styles the system bars, then inflates
 * the subclass's layout and keeps itself as mContext. Because it extends PermissionsActivity, the
 * super.onCreate call first runs that class's permission check.
 */
package com.solvidex.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Activity基类。
 */

public abstract class BaseActivity extends PermissionsActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 设置手机屏幕始终竖屏时显示
         */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Bar styling runs before setContentView, so the window flags are already set when the
        // content view is inflated.
        setStatusBarColor();
        setContentView(getLayoutID());
        mContext = this;
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Subclasses return the layout resource id that onCreate passes to setContentView.
     */
    public abstract int getLayoutID();//设置一个抽象的方法布局的方法

    public void setStatusBarColor() {
        Window window = getWindow();

        // On API 23 and above the content is laid out under the status and navigation bars, the
        // status bar is transparent and its icons are drawn dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(0x01ffffff);
            // The flags are read back and the light navigation bar bit is ORed in, so the flags
            // set a few lines above are kept rather than replaced.
            int systemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        } else {
            // Below API 23 only the translucent navigation flag is cleared, and the status bar
            // keeps whatever the theme gives it.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

    }
}
