package com.ralnevio.taishanaijiawang.view.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketTypeEntity;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;

import java.util.List;

/**
 * Category grid sized from the screen width. It also shows a label and switches an arrow image
 * while it is open.
 */
public class MarketInfoGridWindow {
	int selectedIndex = 0;
	List<MarketTypeEntity> items;
	private GridView gridView;
	Context context;
	PopupWindow popupWindow;
	TextView label;
	ImageView arrowImage;
	private TranslateAnimation animation;
	MarketInfoGridWindow$TypeAdapter adapter;
	MarketTypeItemClickListener itemClickListener;
	int screenWidth;
	private int screenHeight;

	public MarketInfoGridWindow(Activity context, ImageView arrowImage,
			TextView labelTV, List<MarketTypeEntity> items) {
		super();

		this.context = context;
		this.arrowImage = arrowImage;
		this.label = labelTV;
		this.items = items;
        // Screen size is read from the activity's display, which is why this constructor needs an
        // Activity and not just a Context.
        DisplayMetrics outMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;

		View view = LayoutInflater
				.from(context).inflate(2130903110, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setAnimationStyle(2131296638);

		gridView = (GridView) view.findViewById(R.id.market_info_gridview);
		View topView = view.findViewById(R.id.camera_top_view);
		animation = AnimationsUtils
				.createSlideDownAnimation(500);
		topView.setOnClickListener(new MarketInfoGridWindow$TopViewClickListener(this));

		adapter = new MarketInfoGridWindow$TypeAdapter(this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new MarketInfoGridWindow$GridItemClickListener(this));

		popupWindow.setOnDismissListener(new MarketInfoGridWindow$PopupDismissListener(this));
	}

	public void setSelectedIndex(int index){
		selectedIndex = index;
		adapter.notifyDataSetChanged();
	}

	public void toggle(View v) {

		if (!popupWindow.isShowing()) {
			gridView.startAnimation(animation);
			arrowImage.setImageResource(2130838342);
			// The label is only visible while the popup is open; the dismiss listener hides it
			// again.
			label.setVisibility(View.VISIBLE);
			popupWindow.showAsDropDown(v);
		} else {

			arrowImage.setImageResource(2130838343);
			label.setVisibility(View.GONE);
			popupWindow.dismiss();
		}
	}

	public void setItemClickListener(MarketTypeItemClickListener listener){
		this.itemClickListener = listener;
	}

	/**
	 * Passing null shows an empty grid, since getCount treats null as zero.
	 */
	public void setItems(List<MarketTypeEntity> items){
		this.items = items;
		adapter.notifyDataSetChanged();
	}
}
