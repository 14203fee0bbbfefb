/*
 * Shows market types as a three-column grid in a full-screen PopupWindow dropped below an anchor,
 * with a label and an arrow icon that follow the open state. The constructor reads the screen size
 * from the Activity's default display and inflates the same grid layout the forum title popup
 * uses. It then wires a close strip, grid taps and a dismiss listener. selectedIndex is written by
 * setSelectedIndex and by grid taps and read by TypeAdapter to highlight one cell. A tap also
 * reports the index to the MarketTypeItemClickListener and closes the popup.
 */
package com.ralnevio.taishanaijiawang.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketTypeEntity;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;

import java.util.List;

public class MarketInfoGridWindow {
	int selectedIndex = 0;
	List<MarketTypeEntity> items;
	private GridView gridView;
	Context context;
	PopupWindow popupWindow;
	TextView label;
	ImageView arrowImage;
	private TranslateAnimation animation;
	TypeAdapter adapter;
	MarketTypeItemClickListener itemClickListener;
	int screenWidth;
	private int screenHeight;

	/**
	 * An Activity is taken rather than a plain Context because the screen size is read through its
	 * window manager.
	 */
	public MarketInfoGridWindow(Activity context, ImageView arrowImage,
			TextView labelTV, List<MarketTypeEntity> items) {
		super();

		this.context = context;
		this.arrowImage = arrowImage;
		this.label = labelTV;
		this.items = items;
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Metrics are read once here; screenWidth later sizes every grid cell.
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;

		View view = LayoutInflater
				.from(context).inflate(R.layout.pop_top_title_grid, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setAnimationStyle(R.style.PopupAnimStyle);

		// No height is assigned to the grid here, so it keeps whatever size the layout gives it,
		// unlike the capped grid in the forum title popup.
		gridView = (GridView) view.findViewById(R.id.market_info_gridview);
		View topView = view.findViewById(R.id.camera_top_view);
		animation = AnimationsUtils
				.createSlideDownAnimation(500);
		topView.setOnClickListener(new TopViewClickListener(this));

		adapter = new TypeAdapter(this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new GridItemClickListener(this));

		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public void setSelectedIndex(int index){
		selectedIndex = index;
		adapter.notifyDataSetChanged();
	}

	public void toggle(View v) {

		if (!popupWindow.isShowing()) {
			gridView.startAnimation(animation);
			arrowImage.setImageResource(R.drawable.ic_market_arrow_up);
			// The label is visible only while the popup is open; the dismiss listener hides it
			// again for closes that do not go through toggle.
			label.setVisibility(View.VISIBLE);
			popupWindow.showAsDropDown(v);
		} else {

			arrowImage.setImageResource(R.drawable.ic_market_arrow_down);
			label.setVisibility(View.GONE);
			popupWindow.dismiss();
		}
	}

	public void setItemClickListener(MarketTypeItemClickListener listener){
		this.itemClickListener = listener;
	}

	/**
	 * This replaces the list and rebinds the cells; selectedIndex is left unchanged, so it may
	 * point to a different item in the new list.
	 */
	public void setItems(List<MarketTypeEntity> items){
		this.items = items;
		adapter.notifyDataSetChanged();
	}

	static class GridItemClickListener implements AdapterView.OnItemClickListener {

		final MarketInfoGridWindow window;

		GridItemClickListener(MarketInfoGridWindow marketinfogridwindow) {
			window = marketinfogridwindow;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view, int i,
				long l) {
			// The index is written before the callback, so a listener reading selectedIndex sees
			// the tapped position.
			window.selectedIndex = i;
			if (window.itemClickListener != null) {
				window.itemClickListener.onMarketTypeClick(window.selectedIndex);
			}
			window.adapter.notifyDataSetChanged();
			window.popupWindow.dismiss();
		}

	}

	/**
	 * The reset happens here as well as in toggle, because the back key, the close strip and grid
	 * taps all dismiss without calling toggle.
	 */
	static class PopupDismissListener implements PopupWindow.OnDismissListener {

		final MarketInfoGridWindow window;

		PopupDismissListener(MarketInfoGridWindow sharetowindow) {
			window = sharetowindow;
		}

		@Override
		public void onDismiss() {
			window.arrowImage.setImageResource(R.drawable.ic_market_arrow_down);
			// GONE matches what toggle does on close.
			window.label.setVisibility(View.GONE);
		}
	}

	static class TopViewClickListener implements View.OnClickListener {


		final MarketInfoGridWindow window;


		TopViewClickListener(MarketInfoGridWindow sharetowindow) {
			window = sharetowindow;
		}

		@Override
		public void onClick(View v) {
			if (window.popupWindow != null) {
				window.popupWindow.dismiss();
			}
		}
	}

	static class TypeAdapter extends BaseAdapter {

		final MarketInfoGridWindow window;

		TypeAdapter(MarketInfoGridWindow sharetowindow) {
			window = sharetowindow;
		}

		@Override
		public int getCount() {
			// A null list gives zero cells, so getView never indexes into it.
			return null == window.items ? 0 : window.items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (null == convertView) {
				viewHolder = new ViewHolder(this);
				convertView = LayoutInflater.from(window.context).inflate(
						R.layout.item_top_title_type, parent, false);
				viewHolder.text = (TextView) convertView
						.findViewById(R.id.market_info_type_text);

				viewHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.market_info_type_layout);
				// Each cell is a third of the screen width after 40dp are removed, and 34dp tall;
				// on a 720 px screen at density 2 that is (720 - 80) / 3 = 213 px, with integer
				// division dropping the remainder.
				viewHolder.layout.getLayoutParams().width = (window.screenWidth - DensityUtils.dp2px(window.context, 40))/3;
				viewHolder.layout.getLayoutParams().height = DensityUtils.dp2px(window.context, 34);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Both branches set state on every bind because convertView is recycled, so a reused
			// cell drops its old highlight.
			if(window.selectedIndex==position) {
				viewHolder.text.setSelected(true);
				viewHolder.text.setTextColor(window.context.getResources().getColor(R.color.market_type_selected_color));
			}else {
				viewHolder.text.setSelected(false);
				viewHolder.text.setTextColor(window.context.getResources().getColor(R.color.top_type_normal_color));
			}
			// Names longer than five characters use 10dp text and shorter ones 12dp; both are
			// converted to sp because setTextSize expects sp.
			if(window.items.get(position).getN().length()>5){
				viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 10)));
			}else{
				viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 12)));
			}

			viewHolder.text.setText(window.items.get(position).getN());
			return convertView;
		}

		static final class ViewHolder {

			public TextView text;
			public LinearLayout layout;
			final TypeAdapter adapter;

			ViewHolder(TypeAdapter shareinfotypeadapter) {
				adapter = shareinfotypeadapter;
			}
		}
	}
}
