/*
 * Shows the ColorYusheBean records stored with LitePal as a grid of colour cells, followed by one
 * extra add cell. A long press on any cell toggles delete mode, in which non-system cells show a
 * delete flag. In that mode a click removes the record from the database and the list, posts its
 * position on EventBus, and ends the mode once no non-system record is left. Outside delete mode,
 * clicks go to the listener given to setOnItemClickListener, which is wrapped rather than
 * installed directly.
 */
package com.solvidex.toastlight.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solvidex.R;
import com.solvidex.toastlight.model.ColorYusheBean;
import com.solvidex.toastlight.model.EventBusMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

public class YusheGridView extends GridView {
	private YusheAdapter adapter;
	private boolean isDelete;

	/**
	 * Shared by reference with the adapter, so it is changed in place, as reloadData does, rather
	 * than reassigned.
	 */
	private ArrayList<ColorYusheBean> mYushes;
	private Context mContext;
	public YusheGridView(Context context) {
		super(context);
		initView(context);
	}

	public YusheGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public YusheGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public YusheGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	private void initView(Context context) {
		// mContext has to be set before the adapter is built, because the adapter's constructor
		// reads it to get the inflater.
		this.mContext = context;
		mYushes = (ArrayList<ColorYusheBean>) LitePal.findAll(ColorYusheBean.class);
		adapter = new YusheAdapter(mYushes);
		setAdapter(adapter);
		adapter.notifyDataSetChanged();
		setOnItemLongClickListener((parent, view, position, id) -> {
			// Toggles on any cell, including the add cell.
			isDelete = !isDelete;
			adapter.notifyDataSetChanged();
			return true;
		});
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// The grid always routes clicks through itemListener, which holds the caller's listener;
		// passing null makes clicks outside delete mode do nothing.
		super.setOnItemClickListener(itemListener);
		itemListener.setUserListener(listener);
	}
	private MyItemClickListener itemListener = new MyItemClickListener();


	public void reloadData() {
		ArrayList<ColorYusheBean> all = (ArrayList<ColorYusheBean>) LitePal.findAll(ColorYusheBean.class);
		mYushes.clear();
		mYushes.addAll(all);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 自定义监听器
	 */
	private class MyItemClickListener implements AdapterView.OnItemClickListener {
		private AdapterView.OnItemClickListener userListener;
		public MyItemClickListener() {
		}

		public void setUserListener(AdapterView.OnItemClickListener userListener) {
			this.userListener = userListener;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			if(isDelete){
				// Excludes the add cell, whose position equals the list size.
				if (position <mYushes.size()) {
					ColorYusheBean colorYusheBean = mYushes.get(position);
					if (!colorYusheBean.isSys()) {
						colorYusheBean.delete();
						mYushes.remove(position);
						EventBus.getDefault().post(new EventBusMessage(EventBusMessage.EVENT_SHOW_YSDelete,position));
						// Delete mode stays on while any non-system record remains. For example,
						// with one system record and one user record, deleting the user record
						// turns it off.
						for (ColorYusheBean yushe : mYushes) {
							if (!yushe.isSys()) {
								adapter.notifyDataSetChanged();
								return;
							}
						}
						isDelete = false;
						adapter.notifyDataSetChanged();
					}

				}
			}else {
				if(userListener!=null){
					userListener.onItemClick(adapterView,view,position,id);
				}
			}
		}
	}

	class YusheAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<ColorYusheBean> mData;

		public YusheAdapter(ArrayList<ColorYusheBean> data) {
			this.mData = data;
			mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// One more than the record count, for the trailing add cell.
			return mData.size() + 1;
		}

		@Override
		public Object getItem(int i) {
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder ;
			View view;
			if (convertView == null) {
				holder = new ViewHolder();
				view = mInflater.inflate(R.layout.item_yushe, null);
				holder.rectView = view.findViewById(R.id.rectview);
				holder.deleteFlage = view.findViewById(R.id.delete_flage);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			// Both branches set drawAdd and the flag's visibility on every call, because a
			// recycled view keeps the state of the cell it last showed.
			if (position == mData.size()) {
				holder.rectView.drawAdd(true);
				holder.rectView.setColor(Color.WHITE,0xff515151);

				holder.deleteFlage.setVisibility(View.GONE);
			} else {
				final ColorYusheBean colorYusheBean = mData.get(position);

				if (isDelete&& !colorYusheBean.isSys()) {
					holder.deleteFlage.setVisibility(View.VISIBLE);
				} else {
					holder.deleteFlage.setVisibility(View.GONE);
				}

				holder.rectView.drawAdd(false);
				int color = colorYusheBean.getSingleColor();
				// A white record passes 0xff515151 as the second argument, like the add cell;
				// every other colour passes 0.
				if (color != Color.WHITE) {
					holder.rectView.setColor(color,0);
				} else {
					holder.rectView.setColor(color,0xff515151);
				}
			}

			return view;
		}

		private class ViewHolder {
			private RectView rectView;
			private ImageView deleteFlage;
		}
	}
}
