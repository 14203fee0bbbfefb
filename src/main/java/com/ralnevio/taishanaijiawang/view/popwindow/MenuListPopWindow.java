/*
 * Shows a fixed-width drop-down list of menu entries anchored under a given view, each entry with
 * a name and an optional icon. The window and its list are built once in the constructor. The
 * nested adapter reads the outer class's items list directly rather than keeping its own copy.
 * Tapping a row reports the item and its position to the callback and then closes the window, and
 * toggle opens or closes it at the current offsets.
 */
package com.ralnevio.taishanaijiawang.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;

import java.util.List;

public class MenuListPopWindow implements AdapterView.OnItemClickListener {


	/**
	 * Package-private so MenuAdapter can read it directly; may be null, in which case the menu
	 * shows no rows.
	 */
	List<OMenuItem> items;
	private Activity activity;
	private PopupWindow popupWindow;
	private int screenWidth;
	private int xOffset;
	private int yOffset;
	private ListView listView;
	private MenuAdapter adapter;
	private MenuItemClickCallBack callback;

	public MenuListPopWindow(Activity activity, List<OMenuItem> items, MenuItemClickCallBack callback) {
		this.activity = activity;
		this.items = items;
		this.callback = callback;
		initPopup();
	}

	private void initPopup() {
		popupWindow = new PopupWindow();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_menu, null);
		popupWindow.setContentView(view);

		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Width is a fixed 120dp converted to pixels, while the height wraps the list's content.
		popupWindow.setWidth(DensityUtils.dip2px(activity, 120.0F));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// A background drawable is set so the popup reacts to outside touches and the back key on
		// older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.mymenu_popupwindow_slide_anim);


		listView = (ListView) view.findViewById(R.id.list);
		adapter = new MenuAdapter(this, activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void hide() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setXOffset(int xOffset) {
		this.xOffset = xOffset;
	}

	/**
	 * Offsets are read only when the popup is shown, so setXOffset and setYOffset must be called
	 * before toggle to affect that showing.
	 */
	public void toggle(View v) {
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(v, xOffset, yOffset);
		} else {
			popupWindow.dismiss();
		}
	}

	public void setYOffset(int yOffset) {
		this.yOffset = yOffset;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position indexes items directly because the adapter builds its rows in list
		// order.
		OMenuItem item = items.get(position);
		if (callback != null) {
			callback.onMenuItemClick(item, position);
		}
		// The callback runs before the popup closes, so it can still read the popup's state.
		hide();
	}

	static class MenuAdapter extends BaseAdapter {
		final MenuListPopWindow window;
		private Context context;

		public MenuAdapter(MenuListPopWindow window, Context context) {
			this.window = window;
			this.context = context;

		}

		@Override
		public int getCount() {
			// A null list gives a count of 0, so getItem and getView are never asked for a row.
			return window.items == null ? 0 : window.items.size();
		}

		@Override
		public Object getItem(int position) {
			return window.items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Rows are recycled; a fresh row caches its child views in a ViewHolder tag so later
			// binds skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_menu, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_menu);
				viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_menu);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			OMenuItem item = window.items.get(position);
			viewHolder.nameView.setText(item.getName());
			// A resource id of 0 means the item has no icon; GONE frees the icon's space for the
			// text.
			if (item.getResId() != 0) {
				viewHolder.iconView.setVisibility(View.VISIBLE);
				viewHolder.iconView.setImageResource(item.getResId());
			} else {
				viewHolder.iconView.setVisibility(View.GONE);
			}
			return convertView;
		}

		static final class ViewHolder {
			final MenuAdapter adapter;
			ImageView iconView;
			TextView nameView;

			ViewHolder(MenuAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
