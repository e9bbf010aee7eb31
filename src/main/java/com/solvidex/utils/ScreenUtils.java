package com.solvidex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ScreenUtils {

    public static float dpToPx(Context context, float dp) {
        // Scales by the display density: 10 dp at a density of 2.0 gives 20 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Whether the device has an on-screen navigation bar (no hardware menu key).
     */
    public static boolean isNavigationBarExist(Activity activity) {
        // A device with a hardware menu key is taken to have no on-screen bar.
        return !ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    /**
     * Whether the navigation bar takes screen height now: the real height is larger than the usable one.
     */
    public static boolean isNavigationBarShow(WindowManager windowManager) {
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // getSize leaves out system decoration, so a height difference means a bar takes screen
        // height.
        return realSize.y != size.y;
    }
}
