/*
 * SimpleAdapter that highlights one row. getView lets SimpleAdapter bind the row first, then
 * restyles its item_text view: a select background with dark text for the chosen row, a bordered
 * background with light grey text for the others.
 */
package com.solvidex.toastlight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solvidex.R;

import java.util.List;
import java.util.Map;

public class ChannelTagAdapter extends SimpleAdapter {


    public ChannelTagAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    /**
     * Starts at 0, so the first row shows as selected until setCurrentSelect is called.
     */
    private int currentSelect;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The item layout's item_text must be a TextView, or the casts below fail.
        View tv = view.findViewById(R.id.item_text);
        if (currentSelect == position) {
            tv.setBackgroundResource(R.drawable.bg_rect_btnselect);
            ((TextView) tv).setTextColor(0xff515151);
        } else {
            tv.setBackgroundResource(R.drawable.bg_rect_bord2);
            ((TextView) tv).setTextColor(0xffbfbfbf);
        }
        return view;
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    public void setCurrentSelect(int currentSelect) {
        this.currentSelect = currentSelect;
        // Redraws the visible rows so the old highlight clears and the new one shows.
        notifyDataSetChanged();
    }

}
