package com.solvidex.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    /**
     * A spinning progress dialog with the message; the back key closes it.
     */
    public static Dialog progressDialogCanBack(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A dialog with the grid of effect groups (EffectGridView); tapping a group hands its position
     * to the listener and closes the dialog.
     */
    public static Dialog createEffectDialog(Context context, android.widget.AdapterView.OnItemClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        com.solvidex.toastlight.view.EffectGridView gridView = new com.solvidex.toastlight.view.EffectGridView(context);
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            listener.onItemClick(parent, view, position, id);
            dialog.dismiss();
        });
        dialog.setContentView(gridView);
        return dialog;
    }
}
