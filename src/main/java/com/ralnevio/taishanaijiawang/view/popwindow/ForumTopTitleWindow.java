package com.ralnevio.taishanaijiawang.view.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;

import java.util.List;

/**
 * Full-screen category grid shown below an anchor. It keeps an arrow icon in step with its open or
 * closed state and marks the selected category.
 */
public class ForumTopTitleWindow {
	MarketTypeItemClickListener itemClickListener;
	PopupWindow popupWindow;
	/**
	 * Index into categories; the adapter highlights the matching cell.
	 */
	int selectedIndex = 0;
	private GridView gridView;
	Context context;
	ImageView arrowImage;
	private TranslateAnimation animation;
	ForumTopTitleWindow$TypeAdapter adapter;
	List<AppForumCategoryEntity> categories;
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
				.from(context).inflate(2130903110, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);

		popupWindow.setAnimationStyle(2131296638);

		gridView = (GridView) view.findViewById(R.id.market_info_gridview);
		// Grid height: 45dp per row of three items, capped at half of the given height
		if (this.categories!=null&&this.categories.size() > 0) {
			int i = DensityUtils.dp2px(this.context, 45);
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
			// Cap at half the given height so a long list scrolls instead of filling the screen.
			if(i>(height/2)){
				i = height/2;
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, i);
			gridView.setLayoutParams(layoutParams);
		}

		View topView = view.findViewById(R.id.camera_top_view);
		animation = AnimationsUtils
				.createSlideDownAnimation(500);
		topView.setOnClickListener(new ForumTopTitleWindow$TopViewClickListener(this));

		adapter = new ForumTopTitleWindow$TypeAdapter(this);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new ForumTopTitleWindow$GridItemClickListener(this));

		popupWindow.setOnDismissListener(new ForumTopTitleWindow$PopupDismissListener(this));
	}

	/**
	 * Redraws the grid so the highlight moves to the new index.
	 */
	public void setSelectedIndex(int selectedIndex){
		this.selectedIndex = selectedIndex;
		adapter.notifyDataSetChanged();
	}

	public void toggle(View v) {

		if (!popupWindow.isShowing()) {
			gridView.startAnimation(animation);
			// The arrow image is set before showing; the dismiss listener sets it back on every
			// kind of close.
			arrowImage.setImageResource(2130837601);
			popupWindow.showAsDropDown(v);
		} else {

			arrowImage.setImageResource(2130837602);
			popupWindow.dismiss();
		}
	}

	public void setItemClickListener(MarketTypeItemClickListener listener){
		this.itemClickListener = listener;
	}

	/**
	 * The adapter reads this field directly, so replacing the list and notifying is enough to
	 * redraw. Passing null shows an empty grid.
	 */
	public void setCategories(List<AppForumCategoryEntity> categoryEntities){
		this.categories = categoryEntities;
		adapter.notifyDataSetChanged();
	}
}
