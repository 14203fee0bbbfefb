/*
 * Shows a full-size drop-down grid of category titles in three columns and tracks which one is
 * selected. The constructor sizes the grid from the number of categories and wires the dismiss
 * area, item clicks and the dismiss listener. selectedIndex is shared by the click handler,
 * setSelectedIndex and the adapter, which highlights the matching cell on every bind. The arrow
 * image points up while the popup is open and is reset to down whenever the popup closes, however
 * it closes.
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
import com.ralnevio.taishanaijiawang.data.home.AppNewsCategotyEntity;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择弹出框
 */
public class NewsTiteTypeWindow {


	private GridView gridView;
	PopupWindow popupWindow;
	Context context;
	List<AppNewsCategotyEntity> categories;
	TypeAdapter adapter;
	int selectedIndex = 0;
	ImageView arrowView;
	MarketTypeItemClickListener itemClickListener;
	private TranslateAnimation slideAnimation;
	int  width;
	private int screenHeight;
	public NewsTiteTypeWindow(Context context,int width,int screenHeight,ImageView arrowView,List<AppNewsCategotyEntity> categories) {
		this.context = context;
		this.arrowView = arrowView;
		this.categories = new ArrayList<AppNewsCategotyEntity>();
		// The field ends up holding the caller's list itself, which may be null.
		this.categories = categories;
		this.width=width;
		this.screenHeight = screenHeight;
		View layout = LayoutInflater.from(context).inflate(R.layout.ui_gridview, null);
		popupWindow = new PopupWindow(layout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		//透明背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

		gridView= (GridView) layout.findViewById(R.id.gridView);
		//计算相应高度

		if(this.categories!=null && this.categories.size()>0) {
			// Each grid row is 50dp. For 7 categories, h=2 and h1=1, giving 3 rows and 150dp. For
			// 3 categories, h=1 and h1=0, giving 50dp. For 2 categories h is 0, so the single-row
			// 50dp is kept.
			int height = DensityUtils.dip2px(this.context, 50.0F);
			int h = this.categories.size()/3;
			int h1 = this.categories.size()%3;
			if(h1 ==0) {
				if(h!=0) {
					height = height*h;
				}
			}else {
				if(h!=0) {
					height = height*(h+1);
				}
			}

			// The height is capped at half the screen height in pixels. For example, a 1920px
			// screen limits the grid to 960px, and the grid scrolls beyond that.
			if(height>screenHeight/2) {
				height = screenHeight/2;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
			gridView.setLayoutParams(params);
		}

		// Tapping this view closes the popup; the dismiss listener then restores the arrow.
		View dismiss = layout.findViewById(R.id.view_dismiss);
		// The slide-down animation lasts 500ms; it is created once and replayed on the grid each
		// time the popup opens.
		slideAnimation = AnimationsUtils.createSlideDownAnimation(500L);
		dismiss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		adapter = new TypeAdapter(this);
		gridView.setAdapter(adapter);

		//每个条目的点击事件
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The selection is stored before the listener runs and before the redraw, so both
				// see the new index.
				selectedIndex= position;
				if(itemClickListener != null) {
					itemClickListener.onMarketTypeClick(selectedIndex);
				}
				adapter.notifyDataSetChanged();
				popupWindow.dismiss();
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// This runs on every dismissal, including outside touches, item clicks and the
				// dismiss view.
				arrowView.setImageResource(R.mipmap.arrow_down);
			}
		});
	}

	/**
	 * The index is not range-checked; a value outside the list simply leaves no cell highlighted.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		adapter.notifyDataSetChanged();
	}

	public void toggle(View v){
		if(!popupWindow.isShowing()) {
			gridView.startAnimation(slideAnimation);
			arrowView.setImageResource(R.mipmap.arrow_up);
			popupWindow.showAsDropDown(v);
		}else {

			// The arrow is reset here as well as in the dismiss listener.
			arrowView.setImageResource(R.mipmap.arrow_down);
			popupWindow.dismiss();
		}
	}

	public void setItemClickListener(MarketTypeItemClickListener onItemClick){
		this.itemClickListener = onItemClick;
	}

	static class TypeAdapter extends BaseAdapter {

		final NewsTiteTypeWindow window;

		TypeAdapter(NewsTiteTypeWindow window) {
			this.window = window;
		}

		@Override
		public int getCount() {
			return window.categories==null?0:window.categories.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the category entity.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder(this);
				convertView = LayoutInflater.from(window.context).inflate(R.layout.item_gridview3,parent,false);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.titleView);
				viewHolder.titleView.setBackgroundResource(R.drawable.gridview_selector);
				viewHolder.container = (LinearLayout) convertView.findViewById(R.id.container);
				// Each cell is a third of the window width after 40dp of margin. For example,
				// width 1080px at density 3 gives (1080 - 120) / 3 = 320px.
				viewHolder.container.getLayoutParams().width=(window.width-DensityUtils.dip2px(window.context, 20*2.0F))/3;
				viewHolder.container.getLayoutParams().height =DensityUtils.dip2px(window.context, 30.0F);
				viewHolder.titleView.getLayoutParams().width=(window.width-DensityUtils.dip2px(window.context, 20*2.0F))/3;
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Selected state and colour are set on every bind because recycled views keep the
			// previous row's state.
			if(window.selectedIndex==position){
				viewHolder.titleView.setSelected(true);
				viewHolder.titleView.setTextColor(window.context.getResources().getColor(R.color.green));
			}else {
				viewHolder.titleView.setSelected(false);
				viewHolder.titleView.setTextColor(window.context.getResources().getColor(R.color.ColorGray2));
			}
			// Titles longer than five characters use 8dp text instead of 12dp. setTextSize(float)
			// reads its argument as sp, so the pixel size is converted back to sp.
			if(window.categories.get(position).getTitle().length()>5){
				viewHolder.titleView.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dip2px(window.context, 8.0F)));
			}else {
				viewHolder.titleView.setTextSize(DensityUtils.px2sp(window.context, DensityUtils.dip2px(window.context, 12.0F)));
			}
			viewHolder.titleView.setText(window.categories.get(position).getTitle());

			return convertView;
		}

		static final class ViewHolder {
			public TextView titleView;
			public LinearLayout container;
			final TypeAdapter adapter;

			ViewHolder(TypeAdapter adapter) {
				this.adapter = adapter;
			}
		}
	}
}
