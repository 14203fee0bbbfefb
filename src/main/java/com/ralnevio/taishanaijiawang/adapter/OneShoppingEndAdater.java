/*
 * Shows finished-round items with a square image and either a live countdown or a status text.
 * Countdowns are MyCountTimer instances keyed by id and term id. resetTimers creates them, and
 * convert only attaches an existing timer to the row's text view, restarting it if it has
 * finished. Because rows are recycled, timerViews and each view's tag record which key a view
 * shows, and a view is detached from its old timer before it is bound again. A key with no timer
 * shows a zero countdown, so resetTimers has to run with the beans for countdowns to appear.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.bitmap.BitmapParam;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.widget.AdapterHolder;
import com.ralnevio.taishanaijiawang.core.widget.OAdapter;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneShoppingEndAdater extends OAdapter<OneShoppingEndBean> {

	private BitmapManager bitmapManager;
	private BitmapParam bitmapParam;

	/**
	 * Running timers by key, filled only by resetTimers and by the restart in convert.
	 */
	private HashMap<String, MyCountTimer> timers;
	// 用来记录哪些tag的控件已经显示了倒计时了
	private Map<String, String> shownKeys;
	// 记录每个倒计时当前写入的控件
	private Map<String, TextView> timerViews = new HashMap<String, TextView>();

	public OneShoppingEndAdater(AbsListView listView,
			Collection<OneShoppingEndBean> mDatas) {
		super(listView, mDatas, R.layout.oneshop_end_item);
		this.bitmapManager = new BitmapManager();
		timers = new HashMap<String, MyCountTimer>();
		shownKeys = new HashMap<String, String>();
		initBitmapParam();
	}

	private void initBitmapParam() {
		// 预留出间隔的宽度，使图片大小刚刚好
		int width = (DensityUtils.getScreenWidth(context) - DensityUtils
				.dip2px(context, 60)) / 3;
		bitmapParam = new BitmapParam(width, width);
	}

	@Override
	public void convert(AdapterHolder holder, OneShoppingEndBean oneShoppingEndBean,
			boolean isScrolling) {

		ImageView goodImage = (ImageView) holder
				.getView(R.id.oneshop_end_item_img);
		TextView goodName = (TextView) holder
				.getView(R.id.oneshop_end_item_name);
		TextView endTime = (TextView) holder
				.getView(R.id.oneshop_end_item_end_tiem);
		goodName.setText(oneShoppingEndBean.getName());
		
		// A missing or empty left_time counts as zero and leads to the status text below;
		// Long.parseLong throws on non-numeric text.
		long millis = 0;
		if(!StringUtils.isNullOrEmpty(oneShoppingEndBean.getLeft_time())){
			millis = Long.parseLong(oneShoppingEndBean.getLeft_time());
		}

		// 解除该控件上一次绑定的倒计时
		Object oldKey = endTime.getTag();
		// The identity check makes sure this view still owns the binding, so a key already moved
		// to another view is left alone.
		if (oldKey != null && timerViews.get(oldKey) == endTime) {
			timerViews.remove(oldKey);
			if (timers.get(oldKey) != null) {
				timers.get(oldKey).setTextView(null);
			}
			endTime.setTag(null);
		}

		if (millis > 0) {
			// Built the same way as in resetTimers, so both look up the same timer.
			String key = oneShoppingEndBean.getId() + "_"
					+ oneShoppingEndBean.getTerm_id();
			// A key's timer is bound again whenever its row lands in a view not showing it; the
			// view's previous timer is detached above, so a recycled view has one timer.
			if (!shownKeys.containsKey(key) || !key.equals(endTime.getTag())) {
				endTime.setTag(key);
				MyCountTimer timer = timers.get(key);
				if (timer != null) {
					if (millis <= 0) {
						endTime.setText("00分00秒00");
						timer.setTextView(null);
					} else {
						if (timer.isFinished()) {
							timer = new MyCountTimer(millis, 10, key);
							timer.start();
							timers.put(key, timer);
						}
						timer.setTextView(endTime);
						timerViews.put(key, endTime);
					}

				} else {
					// No timer exists for this key, so a zero countdown is shown instead.
					endTime.setText("00分00秒00");
				}
			}
			shownKeys.put(key, key);
		} else {
			// "2".equals is null-safe, so a null status shows the waiting label.
			if("2".equals(oneShoppingEndBean.getStatus())){
				endTime.setText("已揭晓");
			}else{
				endTime.setText("等待揭晓");
			}
		}
		// 设置图片的宽高
		goodImage.getLayoutParams().width = bitmapParam.getWidth();
		goodImage.getLayoutParams().height = bitmapParam.getHeight();
		if (isScrolling) {
			bitmapManager.displayWithDefault(goodImage,
					oneShoppingEndBean.getMiddle_image(),
					R.drawable.user_head_bitmap_default);
		} else {
			bitmapManager.display(goodImage,
					oneShoppingEndBean.getMiddle_image());
		}

	}


	/**
	 * Cancels and forgets every timer and binding, then starts a timer for each bean that has a
	 * left_time, multiplied by 1000; beans without one get none, and a null list just clears
	 * everything.
	 */
	public void resetTimers(List<OneShoppingEndBean> beans) {
		if (!timers.isEmpty()) {
			for (String str : timers.keySet()) {
				timers.get(str).cancel();
			}
		}
		timers.clear();
		shownKeys.clear();
		timerViews.clear();
		if(beans != null){
			for (OneShoppingEndBean bean : beans) {
				if(!StringUtils.isNullOrEmpty(bean.getLeft_time())){
					String key = bean.getId() + "_" + bean.getTerm_id();
					MyCountTimer timer = new MyCountTimer(Long.parseLong(bean.getLeft_time()) * 1000, 10, key);
					timer.start();
					timers.put(key, timer);
				}
			}
		}
		
	}

}
