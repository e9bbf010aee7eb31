package com.solvidex.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.toastlight.adapter.ChannelTagAdapter;
import com.solvidex.toastlight.myModel.Light;
import com.solvidex.toastlight.view.EffectGridView;
import com.solvidex.toastlight.view.IntPicker;
import com.solvidex.toastlight.view.YusheGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogUtil {

    /**
     * A spinning progress dialog with the message; the back key closes it.
     */
    public static Dialog progressDialogCanBack(Context context, String msg) {
        // The dialog is not shown here. The caller shows it and dismisses it.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        // A tap outside does not close it. Only back or dismiss does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * A dialog with the grid of effect groups (EffectGridView); tapping a group hands its position
     * to the listener and closes the dialog.
     */
    public static Dialog createEffectDialog(Context context, AdapterView.OnItemClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EffectGridView gridView = new EffectGridView(context);
        gridView.setNumColumns(3);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // The listener runs first, then the dialog closes. If the listener throws, the dialog
            // stays open.
            listener.onItemClick(parent, view, position, id);
            dialog.dismiss();
        });
        dialog.setContentView(gridView);
        return dialog;
    }

    public interface OnYusheSelectListener {
        /**
         * pos is a preset of the grid, or the trailing add tile (pos == number of presets);
         * true keeps the dialog open and reloads the grid, false closes it.
         */
        boolean onSelect(int pos);
    }

    /**
     * The colour presets (YusheGridView): a tap goes to the listener; a long press toggles the
     * grid's delete mode.
     */
    public static Dialog createYusheDialog(Context context, OnYusheSelectListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root's layout params in dialog_yushe have no parent
        // to apply to here.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yushe, null);
        YusheGridView gridView = view.findViewById(R.id.yushe_grid);
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            if (listener.onSelect(position)) {
                gridView.reloadData();
            } else {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * The light's radio receiver: the tags choose what the wheel sets, the radio channel (sent with
     * sendShePin) or the sync (sent with sendSync); the wheel is enabled while the switch is on,
     * whose state is kept under "SWITCH_KEY".
     */
    public static Dialog createShepin(Context context, Light light, String sn, Integer channel, Integer aisle, boolean switchOn) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shepin, null);
        ((TextView) view.findViewById(R.id.shepin_sn)).setText(sn);
        // channel and aisle must not be null, since unboxing them throws NullPointerException.
        // values[0] is the channel and values[1] the sync, matching tag positions 0 and 1.
        int[] values = {channel, aisle};

        IntPicker picker = view.findViewById(R.id.shepin_picker);
        picker.setEnabled(switchOn);
        picker.setCurrentShow(values[0], false);

        List<Map<String, String>> tags = new ArrayList<>();
        // The tag order must match values: position 0 is Channel, position 1 is Sync.
        for (String name : new String[]{"Channel", "Sync"}) {
            Map<String, String> tag = new HashMap<>();
            tag.put("name", name);
            tags.add(tag);
        }
        ChannelTagAdapter adapter = new ChannelTagAdapter(context, tags, R.layout.item_channel_tag,
                new String[]{"name"}, new int[]{R.id.item_text});
        GridView tagView = view.findViewById(R.id.shepin_tags);
        tagView.setAdapter(adapter);
        tagView.setOnItemClickListener((parent, v, position, id) -> {
            adapter.setCurrentSelect(position);
            // Switching tags moves the wheel to that tag's last value, including a value changed
            // in this dialog.
            picker.setCurrentShow(values[position], false);
        });

        picker.setOnValueSelectedListener(value -> {
            // Only values for which isCallback is true are stored and sent.
            if (!picker.isCallback()) {
                return;
            }
            // Stored before sending, so switching back to this tag shows the new value.
            values[adapter.getCurrentSelect()] = value;
            if (adapter.getCurrentSelect() == 0) {
                light.sendShePin(true, value);
            } else {
                light.sendSync(true, value);
            }
        });

        Switch lockSwitch = view.findViewById(R.id.shepin_switch);
        // The state is set before the listener is attached, so the initial state is not saved
        // again.
        lockSwitch.setChecked(switchOn);
        lockSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            picker.setEnabled(isChecked);
            // Saved on every toggle. This dialog never reads the key back, because the caller
            // passes the state in as switchOn.
            PrefUtils.putBoolean(context, "SWITCH_KEY", isChecked);
        });

        dialog.setContentView(view);
        return dialog;
    }
}
