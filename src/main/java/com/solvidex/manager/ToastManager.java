/*
 * Shows long toasts through one shared static Toast. The previous toast is cancelled first, so a
 * new message replaces any still on screen instead of waiting behind it.
 */
package com.solvidex.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastManager {
    private static Toast mtoast;

    public static void show(Context context, String msg) {
        if (context == null) {
            return;
        }
        // Null or empty text becomes an empty string; a null context returns with nothing shown.
        if(TextUtils.isEmpty(msg)){
            msg = "";
        }
        if (mtoast != null) {
            mtoast.cancel();
        }
        mtoast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        mtoast.show();
    }

    public static void show(Context context, int msgID) {
        if (context == null) {
            return;
        }
        if (mtoast != null) {
            mtoast.cancel();
        }
        mtoast = Toast.makeText(context,msgID, Toast.LENGTH_LONG);
        mtoast.show();
    }
}
