/*
 * Shows the light effects as a grid of named tiles. At construction it loads the effect list from
 * a JSON asset chosen by the system language and binds it through the inner adapter. The adapter
 * gives each position its name from the JSON and a background image from a fixed list. Position 0
 * gets black text and every other tile gets white.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.solvidex.R;
import com.solvidex.utils.FileUtils;

import org.json.JSONArray;

public class EffectGridView extends GridView {
    private Context mContext;
    private EffectAdapter adapter;
    /**
     * Effect entries read from the asset; each element is an object whose name field labels a
     * tile.
     */
    private JSONArray mEffectArray;

    public EffectGridView(Context context) {
        super(context);
        initView(context);
    }

    public EffectGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EffectGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EffectGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;

        // Only English picks the English file; every other language gets the Chinese list.
        String currentLanguage = mContext.getResources().getConfiguration().locale.getLanguage();
        Log.i("myLanguage", "EffectModeView: language::::" + currentLanguage);

        if (currentLanguage.equals("en")) {
            mEffectArray = FileUtils.INSTANCE.readArrayFromAsset("light_effectJson_en.json");
        } else {
            mEffectArray = FileUtils.INSTANCE.readArrayFromAsset("light_effectJson_zh.json");
        }

        adapter = new EffectAdapter();
        this.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    class EffectAdapter extends BaseAdapter {

        /**
         * Tile backgrounds by grid position. The JSON may hold at most these 15 entries, since a
         * larger position makes effectBGs[position] throw.
         */
        private int[] effectBGs = {
                R.mipmap.itembg_effect16,
                R.mipmap.itembg_effect1,
                R.mipmap.itembg_effect2,
                R.mipmap.itembg_effect3,
                R.mipmap.itembg_effect4,
                R.mipmap.itembg_effect5,
                R.mipmap.itembg_effect6,
                R.mipmap.itembg_effect7,
                R.mipmap.itembg_effect8,
                R.mipmap.itembg_effect10,
                R.mipmap.itembg_effect11,
                R.mipmap.itembg_effect12,
                R.mipmap.itembg_effect13,
                R.mipmap.itembg_effect14,
                R.mipmap.itembg_effect15,
        };

        public EffectAdapter() {
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        private LayoutInflater mInflater;

        @Override
        public int getCount() {
            // The tile count follows the JSON length.
            return mEffectArray.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the JSON entry.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled tiles carry their holder in the tag, so the lookup by id runs only when a
            // tile is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_effect, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // optString yields an empty string when an entry has no name.
            holder.nameView.setText(mEffectArray.optJSONObject(position).optString("name"));

            // The text color is set on every bind, since a recycled tile may still carry the other
            // color.
            if (position == 0) {
                holder.nameView.setTextColor(Color.BLACK);
            } else {
                holder.nameView.setTextColor(Color.WHITE);
            }
            holder.nameView.setBackgroundResource(effectBGs[position]);

            return convertView;
        }

        private class ViewHolder {
            private TextView nameView;
        }
    }

}
