/*
 * Presents forum categories as a three-column grid in a full-screen PopupWindow dropped below an
 * anchor, and tracks which category is selected. selectedIndex is shared state: setSelectedIndex
 * and grid taps write it, and TypeAdapter reads it to highlight one cell. A tap reports the index
 * to the MarketTypeItemClickListener, refreshes the grid and closes the popup. The arrow image
 * flips up in toggle and back down in the dismiss listener, so every way of closing resets it. The
 * grid height is computed once, in the constructor, from the initial category list.
 */
package com.ralnevio.taishanaijiawang.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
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
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;

import java.util.List;

public class ForumTopTitleWindow {
	MarketTypeItemClickListener itemClickListener;
	PopupWindow popupWindow;
	/**
	 * Index of the highlighted cell. No range check is made here, so an index outside the list
	 * highlights no cell.
	 */
	int selectedIndex = 0;
	private GridView gridView;
	Context context;
	ImageView arrowImage;
	private TranslateAnimation animation;
	TypeAdapter adapter;
	List<AppForumCategoryEntity> categories;
	/**
	 * Pixel width used by the adapter to size each cell, a third of it after 40dp are removed;
	 * height only caps the grid at half its value.
	 */
	int width;
	private int height;
	public ForumTopTitleWindow(Context context, int width, int height, ImageView arrowImage,
			List<AppForumCategoryEntity> categories) {
		super();

		this.context = context;
		this.arrowImage = arrowImage;
		this.categories = categories;
		this.width = width;
		this.height = height;
		View view = LayoutInflater
				.from(context).inflate(R.layout.pop_top_title_grid, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setAnimationStyle(R.style.PopupAnimStyle);

		gridView = (GridView) view.findViewById(R.id.market_info_gridview);
		// Grid height: 45dp per row of three items, capped at half of the given height
		if (this.categories!=null&&this.categories.size() > 0) {
			int i = DensityUtils.dp2px(this.context, 45);
			// Worked case: 7 categories give count 2 with remainder 1, so count becomes 3 and the
			// grid is 135dp tall in pixels. With 1 or 2 categories count stays 0, leaving one 45dp
			// row.
			int count = this.categories.size()/3;
			if(0 == this.categories.size()%3){
				if(0 != count) {
					i *= count;
				}
			}else{
				if(0 != count) {
					count++;
					i *= count;
				}
			}
			// For a height of 600 px the grid never exceeds 300 px, and any further rows scroll
			// inside the GridView.
			if(i>(height/2)){
				i = height/2;
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i);
			gridView.setLayoutParams(layoutParams);
		}

		View topView = view.findViewById(R.id.camera_top_view);
		// The slide-down animation is built once, with argument 500, and replayed on the grid each
		// time toggle opens the popup.
		animation = AnimationsUtils
				.createSlideDownAnimation(500);
		// The strip above the grid works as a close area, and a tap on it dismisses the popup.
		topView.setOnClickListener(new TopViewClickListener(this));

		adapter = new TypeAdapter(this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new GridItemClickListener(this));

		// This listener runs for every dismissal, including the back key and taps on the close
		// strip or a cell, so the arrow is reset even when toggle is not called.
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
		adapter.notifyDataSetChanged();
	}

	public void toggle(View v) {

		if (!popupWindow.isShowing()) {
			gridView.startAnimation(animation);
			arrowImage.setImageResource(R.drawable.ic_forum_title_arrow_up);
			popupWindow.showAsDropDown(v);
		} else {

			arrowImage.setImageResource(R.drawable.ic_forum_title_arrow_down);
			popupWindow.dismiss();
		}
	}

	public void setItemClickListener(MarketTypeItemClickListener listener){
		this.itemClickListener = listener;
	}

	/**
	 * Only the adapter is refreshed; the grid height set in the constructor is not recomputed for
	 * the new list.
	 */
	public void setCategories(List<AppForumCategoryEntity> categoryEntities){
		this.categories = categoryEntities;
		adapter.notifyDataSetChanged();
	}

	static class GridItemClickListener implements AdapterView.OnItemClickListener {

		final ForumTopTitleWindow window;

		GridItemClickListener(ForumTopTitleWindow forumtoptitlewindow) {
			window = forumtoptitlewindow;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view, int i,
				long l) {
			// The index is written before the callback, so a listener that reads selectedIndex
			// already sees the tapped position.
			window.selectedIndex = i;
			if (window.itemClickListener != null) {
				window.itemClickListener.onMarketTypeClick(window.selectedIndex);
			}
			window.adapter.notifyDataSetChanged();
			window.popupWindow.dismiss();
		}

	}

	static class PopupDismissListener implements PopupWindow.OnDismissListener {

		final ForumTopTitleWindow window;

		PopupDismissListener(ForumTopTitleWindow sharetowindow) {
			window = sharetowindow;
		}

		@Override
		public void onDismiss() {
			window.arrowImage.setImageResource(R.drawable.ic_forum_title_arrow_down);
		}
	}

	static class TopViewClickListener implements View.OnClickListener {


		final ForumTopTitleWindow window;


		TopViewClickListener(ForumTopTitleWindow sharetowindow) {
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

		final ForumTopTitleWindow window;

		TypeAdapter(ForumTopTitleWindow sharetowindow) {
			window = sharetowindow;
		}

		@Override
		public int getCount() {
			// A null list yields zero cells, which keeps getView from indexing into it.
			return null == window.categories ? 0 : window.categories.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the category entity.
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
				viewHolder.text.setBackgroundResource(R.drawable.bg_top_title_type_item);
				viewHolder.layout = (LinearLayout) convertView
						.findViewById(R.id.market_info_type_layout);
				// Cell width is a third of the window width after 40dp are removed; for 1080 px at
				// density 3 that is (1080 - 120) / 3 = 320 px.
				viewHolder.layout.getLayoutParams().width = (window.width - DensityUtils.dp2px(window.context, 40))/3;
				viewHolder.layout.getLayoutParams().height = DensityUtils.dp2px(window.context, 30);

				viewHolder.text.getLayoutParams().width = (window.width - DensityUtils.dp2px(window.context, 40))/3;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Both branches set state on every bind because convertView is recycled; without the
			// else branch a reused cell would keep an earlier highlight.
			if(window.selectedIndex==position) {
				viewHolder.text.setSelected(true);
				viewHolder.text.setTextColor(window.context.getResources().getColor(R.color.forum_top_type_selected_color));
			}else {
				viewHolder.text.setSelected(false);
				viewHolder.text.setTextColor(window.context.getResources().getColor(R.color.top_type_normal_color));
			}
			if(window.categories.get(position).getTitle().length()>5){
				// setTextSize takes sp, so 10dp or 12dp is converted to pixels and then to sp.
				// Titles longer than five characters get the smaller size.
				viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 10)));
			}else{
				viewHolder.text.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dp2px(window.context, 12)));
			}

			viewHolder.text.setText(window.categories.get(position).getTitle());
			return convertView;
		}

		static final class ViewHolder {

			public TextView text;
			public LinearLayout layout;
			final TypeAdapter adapter;

			ViewHolder(TypeAdapter sharetypeadapter) {
				adapter = sharetypeadapter;
			}
		}
	}
}
