/*
 * Shows a red-packet advert for one planned entity with a countdown, and opens a red-packet dialog
 * near its end. The entity comes from the "planned" argument read in onAttach, and initWidget
 * fills the views and registers a receiver on the host activity for the count-time broadcast. Each
 * broadcast reads the remaining seconds from the application's int cache, under a key built from
 * the red-packet type name and the entity id, splits them into hours, minutes and seconds, and
 * posts to mHandler. mHandler then redraws the digits for message 0 or opens the dialog for
 * message 1 on the main thread.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.RedPacketMainActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.cache.MemoryCache;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DateUtil;
import com.ralnevio.taishanaijiawang.data.red.RedCountTime;
import com.ralnevio.taishanaijiawang.data.red.RedPlannedEntity;
import com.ralnevio.taishanaijiawang.enums.CountTimeType;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.dialog.RedPacketDialog;

import java.util.HashMap;

public class RedPacketAdFragment extends BaseFragment {

	@BindView(id = R.id.bg_iv)
	private ImageView redAdbgIv;
	@BindView(id = R.id.shop_icon_iv)
	private ImageView shopIconIv;
	@BindView(id = R.id.shop_name_tv)
	private TextView  shopNameTv;
	@BindView(id = R.id.shop_slogan_tv)
	private TextView shopSloganTv;
	/**
	 * Countdown parts written by the receiver and read by mHandler.
	 */
	int              mLeft_Hour, mLeft_min, mLeft_sec;
	@BindView(id = R.id.tv_seconds)
	TextView         secondTv;
	@BindView(id = R.id.tv_minutes)
	TextView         minuteTv;
	@BindView(id = R.id.tv_hours)
	TextView         hourTv;
	RedPacketDialog  dialog;
	/**
	 * When true, the receiver sends no dialog request; it is set when a dialog is built or copied
	 * from the cached count record.
	 */
	boolean          isShowDialog      = false;
	RedPlannedEntity plannedEntity     = null;
	private View                      mView;
	private final BitmapManager       mImageLoader  = new BitmapManager();
	private ReceiveBroadCast          mRedBroadCast;

	Handler                           mHandler      = new Handler() {

														@Override
														public void handleMessage(Message msg) {
															switch (msg.what) {
																case 0:

																	// Each part is padded to two digits, e.g. 7 becomes
																	// "07" and 12 stays "12".
																	if (mLeft_sec > 9) {
																		secondTv.setText(mLeft_sec
																				+ "");
																	}
																	else {
																		secondTv.setText("0"
																				+ mLeft_sec);
																	}
																	if (mLeft_min > 9) {
																		minuteTv.setText(mLeft_min
																				+ "");
																	}
																	else {
																		minuteTv.setText("0"
																				+ mLeft_min);
																	}
																	if (mLeft_Hour > 9) {
																		hourTv.setText(mLeft_Hour
																				+ "");
																	}
																	else {
																		hourTv.setText("0"
																				+ mLeft_Hour);
																	}
																	break;
																case 1:
																	// A dialog is built only while none exists; after a
																	// successful claim the host activity is told to
																	// refresh.
																	if (dialog == null) {
																		isShowDialog = true;
																		dialog = new RedPacketDialog(
																				mRedActivity,
																				R.style.poiDialog,
																				RedPacketAdFragment.this,
																				plannedEntity);
																		dialog.setCallback(new RedPacketDialog.GetSuccedInterface() {

																			@Override
																			public void onGetSucceed(
																					boolean getSucceed) {
																				if (getSucceed) {
																					mRedActivity
																							.redFragmentUpdate();

																				}
																			}
																		});
																		// Showing is skipped while the host is finishing,
																		// and any exception from show is caught so the
																		// handler keeps running.
																		try {
																			if (!mRedActivity.isFinishing()) dialog
																					.show();
																		} catch (Exception e) {}

																	}
																	break;
															}
														}

													};
	RedPacketMainActivity            mRedActivity;

	/**
	 * Leaves mRedActivity unset; onAttach sets it when the host is a RedPacketMainActivity.
	 */
	public RedPacketAdFragment() {}

	public RedPacketAdFragment(RedPacketMainActivity activity) {
		mRedActivity = activity;
	}

	@Override
	protected void dispatchNetResponse(String ctl, int requestCode, String action, Object data) {}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.frag_red_packet_ad, container, false);
		return mView;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		if (plannedEntity != null) {
			mImageLoader.display(shopIconIv, plannedEntity.logo);
			mImageLoader.display(redAdbgIv, plannedEntity.picture);
			if (!TextUtils.isEmpty(plannedEntity.title)) {
				shopNameTv.setText(plannedEntity.title);
			}
			if (!TextUtils.isEmpty(plannedEntity.description)) {
				shopSloganTv.setText(plannedEntity.description);
			}
		}
		mRedBroadCast = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("chance.app.count.time.broadcast");
		// Registered on the activity rather than the fragment, so mRedActivity must be set by now;
		// onDestroy unregisters it.
		mRedActivity.registerReceiver(mRedBroadCast, filter);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof RedPacketMainActivity) {
			mRedActivity = (RedPacketMainActivity) activity;
		}
		if (getArguments() != null) {
			// Read here so the entity is ready before initWidget fills the views.
			plannedEntity = (RedPlannedEntity) getArguments().getSerializable("planned");
		}

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		mRedActivity.unregisterReceiver(mRedBroadCast);
		redAdbgIv.setTag(R.id.common_img_first, true);
		shopIconIv.setTag(R.id.common_img_first, true);
		redAdbgIv.setImageBitmap(null);
		shopIconIv.setImageBitmap(null);

	}

	// 红包广播
	public class ReceiveBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			HashMap<String, Integer> cache = BaseApplication.getInstance().intCache;
			// The cache maps this key to the remaining seconds. Without plannedEntity there is
			// no key, so the broadcast is ignored.
			if (plannedEntity == null) return;
			String countTimeID = Util.joinWithUnderscore(CountTimeType.REDPACKET.getName(),
					plannedEntity.id);
			if (cache.containsKey(countTimeID)) {
				int totalSeconds = cache.get(countTimeID);
				mLeft_Hour = DateUtil.secondsToHours(totalSeconds);
				mLeft_min = DateUtil.secondsToMinuteOfHour(totalSeconds);
				mLeft_sec = DateUtil.secondOfMinute(totalSeconds);
				// 是否提示红包
				// 直接从缓存中去取红包实体
				RedCountTime mRedCountTime = (RedCountTime) MemoryCache
						.get("CAHCE_RED_COUNT");
				// The dialog is requested only in the last ten seconds, e.g. 00:00:08; a cached
				// record for this key gives its previous shown flag and is then marked shown, so
				// only the first such broadcast can open it.
				if (mLeft_Hour == 0 && mLeft_min == 0 && mLeft_sec <= 10) {
					if (mRedCountTime != null && mRedCountTime.id.equals(countTimeID)) {
						isShowDialog = mRedCountTime.isRedShow;
						mRedCountTime.isRedShow = true;
					}
					if (!isShowDialog) mHandler.sendEmptyMessage(1);
				}
			}
			else {
				// Without a cached entry the countdown reads 00:00:00.
				mLeft_Hour = 0;
				mLeft_min = 0;
				mLeft_sec = 0;
			}
			mHandler.sendEmptyMessage(0);
		}
	}
}
