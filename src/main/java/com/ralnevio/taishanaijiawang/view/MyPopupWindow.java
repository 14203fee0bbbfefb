/*
 * A full-screen popup that shows a list from the given adapter, with the given item selected and
 * the given click listener attached. The list container slides down, is sized to its content for
 * fewer than 6 items and to half the screen height otherwise, and a touch released below the
 * list's bottom edge dismisses the popup.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.utils.AnimationsUtils;

/**
 * MyPopupWindow<br>
 * 自定义的列表弹出窗口
 * @categroy 自定义控件
 */
public class MyPopupWindow extends PopupWindow {

	public MyPopupWindow(Context context, AdapterView.OnItemClickListener onItemClick, BaseAdapter adapter, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.weight_pop, null);

		final ListView options = (ListView) view.findViewById(R.id.listview);
		final LinearLayout listView_layout = (LinearLayout) view.findViewById(R.id.listview_layout);

		this.setContentView(view);
		// 设置弹出窗体的宽和高
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		// Focusable and outside-touchable, with a fully transparent background drawable, so the
		// popup takes key and touch input over a see-through backdrop.
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setAnimationStyle(R.style.PopupAnimation);

		options.setAdapter(adapter);
		options.setSelection(position);
		options.setOnItemClickListener(onItemClick);
		options.setFooterDividersEnabled(false);
		options.setHeaderDividersEnabled(false);
		// 设置弹出动画
		Animation slideDown = AnimationsUtils.createSlideDownAnimation(500);
		listView_layout.setAnimation(slideDown);

		// For example, 5 items wrap their content, while 6 or more are capped at half the screen
		// and scroll inside it.
		if (adapter.getCount() < 6) {
			listView_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		} else {
			listView_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, DensityUtils.getScreenHeight(context) / 2));
		}

		// 点击消失
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_UP below the list's bottom edge dismisses; returning true consumes
				// every other touch on the backdrop as well.
				int height = options.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
