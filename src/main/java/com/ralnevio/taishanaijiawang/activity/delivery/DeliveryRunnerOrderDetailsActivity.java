/*
 * Shows one delivery order to a runner and moves it through accept, pickup and delivered steps.
 * The entity passed in by the launchers is read in initData, and initWidget fetches the order's
 * details. Pull-to-refresh and the retry callback fetch the details again. Clicks open
 * confirmation dialogs or popups that call DeliveryHelper with this activity, and
 * dispatchNetResponse handles the replies by action code. On success it updates mRunnerOrderBean's
 * status fields, redraws through displayData, and sets doStatus so that leaving the screen returns
 * the changed entity to the caller.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapPointActivity;
import com.ralnevio.taishanaijiawang.activity.MapPointActivity;
import com.ralnevio.taishanaijiawang.adapter.delivery.RunErrandsWeightAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.MapPoint;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryDetailsBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.delivery.RunerParams;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryRunnerOrderDetailsActivity extends BaseTitleBarActivity {

	/**
	 * Puts the order under the "entity" extra, which initData reads back; started this way, no
	 * result reaches the caller.
	 */
	public static void launcher(Context ctx, DeliveryOrderItemEntity data) {
		Intent i = new Intent(ctx, DeliveryRunnerOrderDetailsActivity.class);
		i.putExtra("entity", data);
		ctx.startActivity(i);
	}

	/**
	 * Same extra as launcher, but started from the fragment so it receives the result set in
	 * setResultReturn under requestCode.
	 */
	public static void launcherForResult(BaseFragment fragment, DeliveryOrderItemEntity data, int requestCode) {
		Intent i = new Intent(fragment.getContext(), DeliveryRunnerOrderDetailsActivity.class);
		i.putExtra("entity", data);
		fragment.startActivityForResult(i, requestCode);
	}

	public static final int RESULT_CANCELORDER = 0X65;

	/**
	 * The order on screen. Each detail load replaces it with the server's header, each successful
	 * step edits it in place, and it is handed back to the caller on exit.
	 */
	DeliveryOrderItemEntity mRunnerOrderBean;
	/**
	 * Read from user preferences; its id goes with every request, so the screen needs a logged-in
	 * user before initWidget runs.
	 */
	LoginBean mLoginBean;
	/**
	 * Views bound by ButterKnife in setRootView; they stay usable until onDestroy unbinds them.
	 */
	@BindView(R.id.pull_refresh_scrollview) PullToRefreshScrollView mPullToRefreshScrollView;
	@BindView(R.id.ll_root_order_runner_details) View mainView;
	@BindView(R.id.ll_deliveryorder_quick_tip) View mDeliveryQuickTip;
	@BindView(R.id.tv_deliveryorder_quick_tip_fee) TextView mDeliveryQuickTipFee;
	@BindView(R.id.tv_ord_prod_name) TextView mProdNameTv;
	@BindView(R.id.tv_ord_prod_start_address) TextView mProdStartAddressTv;
	@BindView(R.id.tv_ord_prod_start_name) TextView mProdStartNameTv;
	@BindView(R.id.tv_ord_prod_start_phone) TextView mProdStartPhoneTv;
	@BindView(R.id.ll_ord_start_phone_call) View mStartPhoneCall;
	@BindView(R.id.tv_ord_prod_start_distance) TextView mProdStartDistanceTv;
	@BindView(R.id.tv_ord_prod_end_address) TextView mProdEndAddressTv;
	@BindView(R.id.tv_ord_prod_end_name) TextView mProdEndNameTv;
	@BindView(R.id.tv_ord_prod_end_phone) TextView mProdEndPhoneTv;
	@BindView(R.id.ll_ord_end_phone_call) View mEndPhoneCall;
	@BindView(R.id.tv_ord_prod_end_distance) TextView mProdSEndDistanceTv;
	@BindView(R.id.tv_ruderordfetch_baefee) TextView mOrderBasefeeTv;
	@BindView(R.id.tv_ruderordfetch_wfeetip) TextView mOrderWfeetipTv;
	@BindView(R.id.tv_ruderordfetch_quickfeetip) TextView mOrderQuickfeeTipTv;
	@BindView(R.id.tv_ruderordfetch_wfee) TextView mOrderWfeeTv;
	@BindView(R.id.tv_ruderordfetch_wfeelabel) TextView mOrderWfeelabelTv;
	@BindView(R.id.tv_ruderordfetch_quickfeelabel) TextView mOrderQuickfeeLabelTv;
	@BindView(R.id.tv_ruderordfetch_overdistancefee) TextView mOrderOverDistancefeeTv;
	@BindView(R.id.tv_ruderordfetch_quickfee) TextView mOrderQuickfeeTv;
	@BindView(R.id.tv_ruderordfetch_totalfee) TextView mOrderTotalTv;
	@BindView(R.id.tv_ruderordfetch_stateprocess_pro) TextView mOrderStateTv;
	@BindView(R.id.tv_ruderordfetch_sendtotal) TextView mSendTotalFeeTv;
	@BindView(R.id.tv_ruderordfetch_rsendtime) TextView mRSendTimeTv;
	@BindView(R.id.tv_ruderordfetch_add_time) TextView mAddTimeTv;
	@BindView(R.id.tv_rundlt_outtime_label) TextView mLeftTimeLabelTv;
	@BindView(R.id.tv_rundlt_outtime) TextView mLeftTimeTv;

	@BindView(R.id.ll_order_details_abort_and_commit) View mOrderCommitLy;
	@BindView(R.id.tv_order_details_abort_and_commit) TextView mOrderCommitTv;

	@BindView(R.id.iv_rdabort) ImageView mCancelIv;
	@BindView(R.id.tv_ruderord_num) TextView mOrderNoTv;

	@Override
	@OnClick({ R.id.tv_order_details_abort_and_commit, R.id.ll_ord_start_phone_call, R.id.ll_ord_end_phone_call, R.id.iv_rdabort, R.id.ll_ruderordfetch_wfee,
			R.id.ll_ruderordfetch_quickfee, R.id.ll_ord_prod_start_location, R.id.ll_ord_prod_end_location })
	public void onClick(View view) {
		// Routes clicks by view id. Apart from the two map cases, the branches use
		// mRunnerOrderBean without a null check.
		switch (view.getId()) {
		case R.id.order_commit_tv:
			// Both statuses are passed on, and comitOrder chooses the accept, pickup or delivered
			// flow from them.
			comitOrder(mRunnerOrderBean.order_status, mRunnerOrderBean.sender_status);
			break;
		case R.id.prod_start_phone_call:
			callPhone(mRunnerOrderBean.comtel);
			break;
		case R.id.prod_end_phone_call:
			callPhone(mRunnerOrderBean.mobile);
			break;
		case R.id.cancle_iv:
			// Only opens the cancel popup; a request is sent only when the runner picks one of its
			// options.
			cancelOrderThread(mLoginBean.id, mRunnerOrderBean.orderid);
			break;
		case R.id.ll_order_wfeetip_tv: // 重量
			// Weight can be changed only while sender_status is 1, the same state in which
			// displayOrderPayDetailInfo shows the edit tips.
			if (mRunnerOrderBean.sender_status == 1) { // 如果是已经取件之后也是不可以编辑的
				// Options are cached after the first fetch; without them the fetch runs and
				// dispatchNetResponse opens the window when they arrive.
				if (weightParamses != null) {
					showSelectWeightWindow(0, weightParamses);
				} else {
					getRunWeightParams();
				}
			}
			break;
		case R.id.ll_order_quickfee_tip_tv: // 时间
			if (mRunnerOrderBean.sender_status == 1) { // 如果是已经取件之后也是不可以编辑的
				// Same pattern for the urgency time options, which use window type 1.
				if (timeParamses != null) {
					showSelectWeightWindow(1, timeParamses);
				} else {
					getRuntimeParams();
				}
			}
			break;
		case R.id.prod_start_address: {
			if (mRunnerOrderBean == null) {
				ViewInject.toast("位置信息不正确");
				return;
			} else {
				ArrayList<MapPoint> points = new ArrayList<MapPoint>();
				// A 0,0 pair counts as a missing location; either coordinate being non-zero is
				// enough to open the map.
				if (mRunnerOrderBean.clatitude != 0.0 || mRunnerOrderBean.clongitude != 0.0) {
					MapPoint pointShop = new MapPoint();
					pointShop.lat = mRunnerOrderBean.clatitude;
					pointShop.lng = mRunnerOrderBean.clongitude;
					pointShop.title = "取货地址";
					pointShop.address = mRunnerOrderBean.shop_addr;
					pointShop.type = 1;
					points.add(pointShop);
					MapPoint point = new MapPoint();
					point.lat = Constant.Location.latitude;
					point.lng = Constant.Location.longitude;
					point.title = "我的位置";
					point.type = 0;
					points.add(point);
					// For channel codes 61 or 157, the alternate map screen gets the coordinates
					// as strings; every other channel gets the two MapPoint entries.
					if (Constant.channelCode == 61 || Constant.channelCode == 157) {
						Intent i = new Intent(this, BBGMapPointActivity.class);
						i.putExtra("KEY_LAT_1", String.valueOf(Constant.Location.latitude));
						i.putExtra("KEY_LNG_1", String.valueOf(Constant.Location.longitude));
						i.putExtra("KEY_LAT_1", String.valueOf(mRunnerOrderBean.clatitude));
						i.putExtra("KEY_LNG_1", String.valueOf(mRunnerOrderBean.clongitude));
						i.putExtra("KEY_LAT_2", String.valueOf(mRunnerOrderBean.ulatitude));
						i.putExtra("KEY_LNG_2", String.valueOf(mRunnerOrderBean.ulongitude));
						startActivity(i);
					} else {
						Intent i = new Intent(this, MapPointActivity.class);
						i.putParcelableArrayListExtra("csl.map.lbs.point.arr", points);
						startActivity(i);
					}

				} else {
					ViewInject.toast("位置信息不正确");
				}
			}
		}
			break;
		case R.id.prod_end_address: {
			if (mRunnerOrderBean == null) {
				ViewInject.toast("位置信息不正确");
				return;
			} else {
				ArrayList<MapPoint> points = new ArrayList<MapPoint>();
				// Drop-off version of the case above, using ulatitude/ulongitude and the delivery
				// address; the alternate map still receives both pickup and drop-off coordinates.
				if (mRunnerOrderBean.ulatitude != 0.0 || mRunnerOrderBean.ulongitude != 0.0) {
					MapPoint pointShop = new MapPoint();
					pointShop.lat = mRunnerOrderBean.ulatitude;
					pointShop.lng = mRunnerOrderBean.ulongitude;
					pointShop.title = "送货地址";
					pointShop.address = mRunnerOrderBean.address;
					pointShop.type = 1;
					points.add(pointShop);
					MapPoint point = new MapPoint();
					point.lat = Constant.Location.latitude;
					point.lng = Constant.Location.longitude;
					point.title = "我的位置";
					point.type = 0;
					points.add(point);
					if (Constant.channelCode == 61 || Constant.channelCode == 157) {
						Intent i = new Intent(this, BBGMapPointActivity.class);
						i.putExtra("KEY_LAT_1", String.valueOf(Constant.Location.latitude));
						i.putExtra("KEY_LNG_1", String.valueOf(Constant.Location.longitude));
						i.putExtra("KEY_LAT_1", String.valueOf(mRunnerOrderBean.clatitude));
						i.putExtra("KEY_LNG_1", String.valueOf(mRunnerOrderBean.clongitude));
						i.putExtra("KEY_LAT_2", String.valueOf(mRunnerOrderBean.ulatitude));
						i.putExtra("KEY_LNG_2", String.valueOf(mRunnerOrderBean.ulongitude));
						startActivity(i);
					} else {
						Intent i = new Intent(this, MapPointActivity.class);
						i.putParcelableArrayListExtra("csl.map.lbs.point.arr", points);
						startActivity(i);
					}
				} else {
					ViewInject.toast("位置信息不正确");
				}
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Chooses a flow from sendstatus: 0 asks to accept, 1 opens the pickup confirmation popup, and
	 * 2 asks to confirm delivery when okstatus is 1, 2, 3 or 5. Any other combination, such as
	 * sendstatus 3, does nothing.
	 */
	private void comitOrder(int okstatus, int sendstatus) {
		DialogCallBack twoCallBack = new DialogCallBack() {

			@Override
			public void onConfirm() {
				getSendOrderAcceptThread(mLoginBean.id, mRunnerOrderBean.orderid);
			}
		};
		if (sendstatus == 0) {
			// The dialog is four fifths of the screen width, e.g. 1080 px gives 864 px.
			ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "提示", "是否要接单!", "立即接单", "暂不接单", -1, -1, twoCallBack, null);
		} else if (sendstatus == 1) {
			showPriceCurrentPopWindow(mainView, mRunnerOrderBean);
		} else if (sendstatus == 2 && (okstatus == 1)) {
			DialogCallBack callBack = new DialogCallBack() {

				@Override
				public void onConfirm() {
					getSendOrderRendThread(mLoginBean.id, mRunnerOrderBean.orderid);
				}
			};

			String msgHint = "";
			// When pay_way equals the name of PayWayType code 1, the prompt adds that the cash
			// amount must be collected, using total_fee with trailing zeros trimmed.
			if (PayWayType.fromCode(1).getName().equals(mRunnerOrderBean.pay_way)) {
				msgHint = "是否已送达!\n货到付款订单需收取" + MathExtendUtil.trimTrailingZeros(mRunnerOrderBean.total_fee + "") + "元现金";
			} else {
				msgHint = "是否已送达!";
			}
			ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "提示", msgHint, "已送达", "未送达", -1, -1, callBack, null);
		} else if (sendstatus == 2 && (okstatus == 2 || okstatus == 3 || okstatus == 5)) {
			// （已接货，配送中）
			DialogCallBack callBack = new DialogCallBack() {

				@Override
				public void onConfirm() {
					getSendOrderRendThread(mLoginBean.id, mRunnerOrderBean.orderid);
				}
			};
			String msgHint = "";
			if (PayWayType.fromCode(1).getName().equals(mRunnerOrderBean.pay_way)) {
				msgHint = "是否已送达!\n货到付款订单需收取" + MathExtendUtil.trimTrailingZeros(mRunnerOrderBean.total_fee + "") + "元现金";
			} else {
				msgHint = "是否已送达!";
			}
			ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "提示", msgHint, "已送达", "未送达", -1, -1, callBack, null);
		}
	}

	/**
	 * Kept in a field so the confirm callback can dismiss it; each call replaces it.
	 */
	Dialog mCallDialog;

	// 拨打电话
	private void callPhone(final String phone) {
		// The dialog shows the number, and dialing goes through requestPhonePerssion only after
		// the runner confirms.
		mCallDialog = DialogUtils.ComfirmDialog.showTextDialog(mContext, phone, new DialogCallBack() {
			@Override
			public void onConfirm() {
				mCallDialog.dismiss();
				requestPhonePerssion(phone);
			}
		});
	}

	// 取消订单
	private void cancelOrderThread(final String userId, final String orderId) {
		showCancelOrderDialog(mainView, userId, orderId);
	}

	// 获取运营的时效配置参数
	private void getRuntimeParams() {
		// The progress dialog stays up until dispatchNetResponse cancels it, which it does for
		// every action.
		showProgressDialog();
		DeliveryHelper.getRuntimeParamsInfo(this);
	}

	// 获取运营的重量配置参数
	private void getRunWeightParams() {
		showProgressDialog();
		DeliveryHelper.getRunWeightParamsInfo(this);
	}

	// 接单
	final void getSendOrderAcceptThread(final String userId, final String orderId) {
		// Only the request is sent here; the status change is applied when the reply comes back.
		showProgressDialog("正在为您努力接单中...");
		DeliveryHelper.getSendOrderAccept(this, userId, orderId);
	}

	// 取件
	final void getSendOrderGetThread(final String userId, final String orderId, final int isNext, final String wfee, final String tfee) {
		// Without a login, nothing is sent and no progress dialog is shown.
		if (mLoginBean == null) {
			return;
		}
		showProgressDialog("正在为您努力提交数据中...");
		// isNext comes from the entity's order_type, while wfee and tfee are the selected weight
		// and urgency option ids.
		DeliveryHelper.getSendOrderGet(this, userId, orderId, isNext, wfee, tfee);
	}

	// 送达
	final void getSendOrderRendThread(final String userId, final String orderId) {
		if (mLoginBean == null) {
			return;
		}

		showProgressDialog("正在为您努力提交数据中...");
		DeliveryHelper.getSendOrderRend(this, userId, orderId);
	}

	/**
	 * Option caches; each is null until its first successful fetch and then reused for the
	 * activity's lifetime.
	 */
	private List<RunerParams> weightParamses;
	private List<RunerParams> timeParamses;

	@Override
	public void initData() {
		super.initData();
		// Must be present, because initWidget reads its orderid right away.
		mRunnerOrderBean = (DeliveryOrderItemEntity) getIntent().getSerializableExtra("entity");
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
	}

	@Override
	protected void dispatchNetResponse(String what, int action, String errStr, Object extrsData) {
		// Cancelled for every action, including the detail load, which never showed one.
		cancelProgressDialog();
		switch (action) {
		// A reply that carries weight options: the "500" branch stores them and opens window type
		// 0; any other code shows extrsData as a toast.
		case 20502:
			if ("500".equals(what)) {
				weightParamses = (List<RunerParams>) extrsData;
				showSelectWeightWindow(0, weightParamses);
			} else {
				if (extrsData != null) {
					ViewInject.toast(extrsData.toString());
				}
			}
			break;
		case 20501:
			if ("500".equals(what)) {
				// Unlike the weight branch, this one checks for a List, so any other payload shows
				// nothing.
				if (extrsData != null && extrsData instanceof List) {
					timeParamses = (List<RunerParams>) extrsData;
					showSelectWeightWindow(1, timeParamses);
				}
			} else {
				if (extrsData != null) {
					ViewInject.toast(extrsData.toString());
				}
			}
			break;
		case 20485:
			// On "500": status 1, redraw, success window 0 (which keeps the layout's default
			// texts), and accept_time stamped with the current time, which the cancel popup later
			// passes to DateUtils.isAccepted.
			if ("500".equals(what)) {
				mRunnerOrderBean.sender_status = 1;
				displayData(mRunnerOrderBean);
				showGetSuccedWindow(0);
				doStatus = true;
				mRunnerOrderBean.cancelOrder = 2;
				mRunnerOrderBean.accept_time = DateUtils.currentTime();
				mRunnerOrderBean.sender_status = 1;
			} else {
				errorMsgHint(errStr);
			}
			break;
		case 20487:
			// On "500": status 2, and the success window shows the picked-up text.
			if ("500".equals(what)) {
				mRunnerOrderBean.sender_status = 2;
				displayData(mRunnerOrderBean);
				showGetSuccedWindow(1);
				mRunnerOrderBean.cancelOrder = 2;
				doStatus = true;
			} else {
				errorMsgHint(errStr);
			}

			break;
		case 20486: {
			// On "500": status 3, end_time is stamped, and the success window shows the delivered
			// text.
			if ("500".equals(what)) {
				mRunnerOrderBean.sender_status = 3;
				displayData(mRunnerOrderBean);
				showGetSuccedWindow(2);
				mRunnerOrderBean.cancelOrder = 2;
				mRunnerOrderBean.end_time = DateUtils.currentTime();
				doStatus = true;
			} else {
				errorMsgHint(errStr);
			}
		}
			break;
		case 20489:
			// On "500": the order is marked with cancelOrder 1 and the screen closes through
			// onBackPressed, which returns the entity.
			if ("500".equals(what)) {
				doStatus = true;
				mRunnerOrderBean.cancelOrder = 1;
				ToastUtils.showTextImmediately(mContext, "取消订单成功！");
				onBackPressed();
			} else {
				errorMsgHint(errStr);
			}
			break;

		case 20488: {
			// Loading state and the refresh spinner end whether or not the load worked. On a pull
			// refresh that fails, the current content stays instead of switching to a no-data or
			// failure page.
			loadSuccess();
			mPullToRefreshScrollView.onRefreshComplete();
			if ("500".equals(what)) {
				if (extrsData != null) {
					DeliveryDetailsBean result = (DeliveryDetailsBean) extrsData;
					// A null header keeps the data already shown.
					if (result.header != null) {
						mRunnerOrderBean = result.header;
						displayData(mRunnerOrderBean);
					}
				} else {
					if (!ispull) {
						loadNoData();
					}
				}

			} else if ("-1".equals(what)) {
				if (!ispull) {
					loadFailure();
				}
			} else {
				if (!ispull) {
					if (extrsData != null) {
						loadNoData(extrsData.toString());
					} else {
						loadNoData();
					}
				}
			}
			// Reset so that the next load that is not a pull, such as a retry, can show the
			// failure pages.
			ispull = false;
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Set by any successful step and never cleared, so one success is enough for the result to be
	 * returned.
	 */
	private boolean doStatus;

	/**
	 * The error body is expected to be JSON with a "msg" key; a parse failure or a missing key is
	 * only logged, with no toast.
	 */
	private void errorMsgHint(String errStr) {
		try {
			JSONObject jsonOb = new JSONObject(errStr);
			ToastUtils.showTextImmediately(mContext, jsonOb.getString("msg"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Order matters: the title and refresh listener are set, the loading page is shown, and
		// then the fetch reads mLoginBean and mRunnerOrderBean, which must already be set.
		intTitleBar();
		initScrollView();
		loading();
		getDetailInfo(mLoginBean.id, mRunnerOrderBean.orderid);
	}

	/**
	 * Tells dispatchNetResponse whether the current load came from a pull, so a failed pull keeps
	 * the content on screen.
	 */
	boolean ispull; // 是否是刷新操作

	private void intTitleBar() {
		setTitle("接单详情");
		setmOnLeftClickListener(new OnTitleBarLeftClickListener() {

			@Override
			public void onLeftClick() {
				onBackPressed();
			}
		});
	}

	private void initScrollView() {

		// Refresh is allowed only by pulling from the top.
		mPullToRefreshScrollView.setMode(Mode.PULL_FROM_START);
		mPullToRefreshScrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				ispull = true;
				getDetailInfo(mLoginBean.id, mRunnerOrderBean.orderid);
			}
		});
	}

	final void getDetailInfo(final String userId, final String orderId) {
		// Shared by the first load, pull refresh and retry; its reply is handled in the branch
		// that also ends the refresh.
		DeliveryHelper.getSendOrderDetail(this, userId, orderId, 1);
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		getDetailInfo(mLoginBean.id, mRunnerOrderBean.orderid);
	}

	/**
	 * Redraws every section; displayCommitOrder reads the entity's statuses without a null check.
	 */
	private void displayData(DeliveryOrderItemEntity entity) {
		displayOrderProInfo(entity);
		displayOrderPayDetailInfo(entity);
		displayOrderTime(entity);
		displayCommitOrder(entity.order_status, entity.sender_status);
	}

	final void displayOrderTime(DeliveryOrderItemEntity entity) {
		if (entity != null) {
			// The total here has trailing zeros trimmed, while the pay section shows the raw
			// value.
			mSendTotalFeeTv.setText(MathExtendUtil.trimTrailingZeros(String.valueOf(entity.total_fee)));
			mRSendTimeTv.setText(entity.planned_time);
			mAddTimeTv.setText(entity.add_time);
			mLeftTimeLabelTv.setText("剩余时间");
			// The color check uses the unswapped text, so only the exact "超时" result turns red.
			String leftTime = DateUtils.calcLeftTime(entity.planned_time, entity.run_time);
			mLeftTimeTv.setText(Util.swapFirstTwoWords(leftTime));
			if (leftTime.equals("超时")) {
				mLeftTimeTv.setTextColor(mContext.getResources().getColor(R.color.tian_seletedColor_red));
			} else {
				mLeftTimeTv.setTextColor(mContext.getResources().getColor(R.color.tian_category_data_text_bg_color));
			}
		}
	}

	final void displayOrderPayDetailInfo(DeliveryOrderItemEntity entity) {
		if (entity != null) {

			mOrderNoTv.setText("(订单号: " + entity.order_no + ")");
			// The string resource is put in front of each fee value.
			String tips = getString(R.string.bb_gshowprice);
			mOrderBasefeeTv.setText(tips + entity.run_bfee);
			mOrderWfeeTv.setText(tips + entity.run_wfee);

			// The edit tips show only in state 1, the same state in which onClick allows editing.
			if (entity.sender_status == 1) {
				mOrderWfeetipTv.setVisibility(View.VISIBLE);
				mOrderQuickfeeTipTv.setVisibility(View.VISIBLE);
			} else {
				mOrderWfeetipTv.setVisibility(View.GONE);
				mOrderQuickfeeTipTv.setVisibility(View.GONE);
			}

			// Falls back to fixed labels when the entity has no option name.
			if (!StringUtils.isNullOrEmpty(entity.run_wname)) {
				mOrderWfeelabelTv.setText(entity.run_wname);
			} else {
				mOrderWfeelabelTv.setText("重量");
			}

			if (!StringUtils.isNullOrEmpty(entity.run_tname)) {
				mOrderQuickfeeLabelTv.setText(entity.run_tname);
			} else {
				mOrderQuickfeeLabelTv.setText("加急");
			}
			mOrderOverDistancefeeTv.setText(tips + entity.run_dfee);
			mOrderQuickfeeTv.setText(tips + entity.run_tfee);
			// The urgency banner shows only for a positive urgency fee.
			if (entity.run_tfee > 0.0) {
				mDeliveryQuickTip.setVisibility(View.VISIBLE);
				mDeliveryQuickTipFee.setText(tips + entity.run_tfee);
			} else {
				mDeliveryQuickTip.setVisibility(View.GONE);
			}
			mOrderTotalTv.setText(tips + entity.total_fee);
		}
	}

	private void displayOrderProInfo(DeliveryOrderItemEntity entity) {
		if (entity != null) {
			mProdNameTv.setText(entity.run_title);
			mProdStartAddressTv.setText(entity.shop_addr);

			// Before acceptance (state 0), the shop name and phone are masked and the call button
			// is hidden.
			if (entity.sender_status == 0) {
				mProdStartNameTv.setText("xxxxx");
				mProdStartPhoneTv.setText("xxxxxxxxx");
				mStartPhoneCall.setVisibility(View.GONE);
			} else {
				mProdStartNameTv.setText(entity.shop_name);
				mProdStartPhoneTv.setText(entity.comtel);
				mStartPhoneCall.setVisibility(View.VISIBLE);
			}

			if (Constant.Location.latitude == 0.00 && Constant.Location.longitude == 0.00) { // 如果定位失败,就隐藏
				mProdStartDistanceTv.setVisibility(View.GONE);
			} else {
				mProdStartDistanceTv.setVisibility(View.VISIBLE);
				// formatDistance takes longitude before latitude for both points.
				String formatStarDistance = Util.formatDistance(Constant.Location.longitude, Constant.Location.latitude, entity.clongitude, entity.clatitude);
				mProdStartDistanceTv.setText("去这里" + formatStarDistance);
			}
			mProdEndAddressTv.setText(entity.address);

			// Consignee details are masked in the same way until the order is accepted.
			if (entity.sender_status == 0) {
				mProdEndNameTv.setText("xxxxx");
				mProdEndPhoneTv.setText("xxxxxxxxx");
				mEndPhoneCall.setVisibility(View.GONE);
			} else {
				mProdEndNameTv.setText(entity.consignee);
				mProdEndPhoneTv.setText(entity.mobile);
				mEndPhoneCall.setVisibility(View.VISIBLE);
			}

			if (Constant.Location.latitude == 0.00 && Constant.Location.longitude == 0.00) { // 如果定位失败,就隐藏
				mProdSEndDistanceTv.setVisibility(View.GONE);
			} else {
				mProdSEndDistanceTv.setVisibility(View.VISIBLE);
				String formatStarDistance = Util.formatDistance(Constant.Location.longitude, Constant.Location.latitude, entity.ulongitude, entity.ulatitude);
				mProdSEndDistanceTv.setText("去这里" + formatStarDistance);
			}
		}
	}

	/**
	 * Both controls start hidden. Status 0 shows accept; 1 shows pickup and the cancel icon; 2
	 * with order status 1, 2, 3 or 5 shows delivered; 3 without order status 6 shows only the
	 * finished text, with the button left hidden. Any other combination that is not order status 6
	 * leaves just the "订单状态: " prefix and the button's old text.
	 */
	private void displayCommitOrder(int orderStatus, int senderStatus) {
		// 显示订单的状态
		mOrderCommitLy.setVisibility(View.GONE);
		mCancelIv.setVisibility(View.GONE);
		StringBuffer mBuffer = new StringBuffer();
		mBuffer.append("订单状态: ");
		if (senderStatus == 0) {
			mOrderCommitTv.setText("接单");
			mOrderCommitLy.setVisibility(View.VISIBLE);
			mBuffer.append("待接单");

		} else if (senderStatus == 1) {
			mCancelIv.setVisibility(View.VISIBLE);
			mOrderCommitTv.setText("取件");
			mOrderCommitLy.setVisibility(View.VISIBLE);
			mBuffer.append("待取件");
		} else if (senderStatus == 2 && (orderStatus == 1)) {
			mOrderCommitLy.setVisibility(View.VISIBLE);
			mOrderCommitTv.setText("已送达");
			mBuffer.append("已取件");
		} else if (senderStatus == 2 && (orderStatus == 2 || orderStatus == 3 || orderStatus == 5)) {
			mOrderCommitLy.setVisibility(View.VISIBLE);
			mOrderCommitTv.setText("已送达");
			mBuffer.append("已取件");
		} else if (senderStatus == 3 && orderStatus != 6) {
			mOrderCommitTv.setText("已完成");
			mBuffer.append("已送达");
		} else {
			if (orderStatus == 6) {
				mOrderCommitTv.setText("已完成");
				mBuffer.append("已完成");
			}
		}
		mOrderStateTv.setText(mBuffer.toString());
	}

	/**
	 * Returns the entity under "data" with result code 1302 only after a successful step; the
	 * activity finishes either way.
	 */
	private void setResultReturn() {
		if (doStatus) {
			Intent intent = new Intent();
			intent.putExtra("data", mRunnerOrderBean);
			setResult(1302, intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		setResultReturn();
		super.onBackPressed();
	}

	/**
	 * Reuses the shared tag-window layout. "恢复至待接单" sends sendOrderCancel with 0 and "终止配送" sends
	 * it with 1; the result arrives in the cancel branch of dispatchNetResponse.
	 */
	private void showCancelOrderDialog(View parentView, final String userId, final String orderId) {
		View revealView = LayoutInflater.from(mContext).inflate(R.layout.view_tag_window, null);
		final PopupWindow mPopupWindow = new PopupWindow(revealView, ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		// The background drawable lets touches outside the popup dismiss it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		};
		revealView.findViewById(R.id.rl_orderabort_cancel).setOnClickListener(onClickListener);
		TextView mNextOrderTv = (TextView) revealView.findViewById(R.id.tv_orderabort_next);
		TextView mOrder = (TextView) revealView.findViewById(R.id.tv_orderabort_current);
		TextView mNoActiveBt = (TextView) revealView.findViewById(R.id.bt_orderabort_not_active);
		TextView mHintTv = (TextView) revealView.findViewById(R.id.tv_order_hint);
		mHintTv.setText("提醒：抢单后因某些原因无法取件配送可取消恢复至待配送订单；亦可终止配送！");
		mOrder.setText("取消订单");
		mNextOrderTv.setText("恢复至待接单");
		mNextOrderTv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				showProgressDialog("正在为您取消订单中...");
				DeliveryHelper.sendOrderCancel(DeliveryRunnerOrderDetailsActivity.this, userId, orderId, 0);
			}
		});
		mNoActiveBt.setText("终止配送");
		mNoActiveBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				showProgressDialog("正在为您取消订单中...");
				DeliveryHelper.sendOrderCancel(DeliveryRunnerOrderDetailsActivity.this, userId, orderId, 1);
			}
		});

		// The restore option shows only when an entity exists and DateUtils.isAccepted accepts its
		// accept_time.
		if ((mRunnerOrderBean != null) && DateUtils.isAccepted(mRunnerOrderBean.accept_time)) {
			mNextOrderTv.setVisibility(View.VISIBLE);
		} else {
			mNextOrderTv.setVisibility(View.GONE);
		}
		mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Created with the activity, so the delayed dismissals below run on the thread that built it.
	 */
	private Handler mHandler = new Handler();

	// 显示操作成功的提示窗口
	private void showGetSuccedWindow(int isNext) {
		View revealView = LayoutInflater.from(mContext).inflate(R.layout.view_orderlogin_success_window, null);
		TextView mTextType = (TextView) revealView.findViewById(R.id.tv_ordercommit_texttype);
		TextView mHintTv = (TextView) revealView.findViewById(R.id.tv_ordercommit_hint);
		final PopupWindow mPopupWindow = new PopupWindow(revealView, ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

		// isNext 0 sets no texts here, so the layout's own texts and hint stay.
		if (isNext == 1) { // 已取件
			mTextType.setText("已成功取件!");
			mHintTv.setVisibility(View.GONE);
		} else if (isNext == 2) { // 已送达
			mTextType.setText("已成功送达!");
			mHintTv.setVisibility(View.GONE);
		}

		LinearLayout mRootLy = (LinearLayout) revealView.findViewById(R.id.fl_ordercommit_show_root);
		float scanleW = 4.0f / 5.0f;
		// Four fifths of the screen width, with the height four fifths of that: 1080 px gives 864
		// by 691.
		int width = (int) ((DensityUtils.getDisplayMetrics(mContext).widthPixels) * scanleW);
		float scanleH = 4.0f / 5.0f;
		// 设置弹窗高度宽度
		mRootLy.getLayoutParams().width = width;
		mRootLy.getLayoutParams().height = (int) (width * scanleH);
		mPopupWindow.showAtLocation(mRootLy, Gravity.CENTER, 0, 0);
		// The popup closes itself 1500 ms after it is shown.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPopupWindow.dismiss();
			}
		}, 1500);
	}

	// 确定取货对话框
	private void showPriceCurrentPopWindow(View parentView, final DeliveryOrderItemEntity entity) {
		// Same layout as the cancel popup, but the layout's own texts stay. The "next" view
		// confirms pickup and the not-active view only closes.
		View revealView = LayoutInflater.from(mContext).inflate(R.layout.view_tag_window, null);
		final PopupWindow mPopupWindow = new PopupWindow(revealView, ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		};
		revealView.findViewById(R.id.rl_orderabort_cancel).setOnClickListener(onClickListener);
		TextView mNextOrderTv = (TextView) revealView.findViewById(R.id.tv_orderabort_next);
		TextView mOrder = (TextView) revealView.findViewById(R.id.bt_orderabort_not_active);
		mNextOrderTv.setOnClickListener(new OnClickListener() { // 确定取货

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				// Sends the option ids currently held in the entity, which may have just been
				// changed in the selection window.
				getSendOrderGetThread(mLoginBean.id, entity.orderid, entity.order_type, entity.run_wfee_id, entity.run_tfee_id);
			}
		});
		mOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

	// 点击选择重量与时间选择框
	private void showSelectWeightWindow(final int type, final List<RunerParams> list) {
		// The list gets 50 dp per row plus 1 dp between rows. For example, 3 options at density 2
		// give 300 + 4 = 304 px, and the root adds a 100 px title row and 2 px, for 406 px.
		View revealView = LayoutInflater.from(mContext).inflate(R.layout.view_mainrun_shoose_category, null);
		final PopupWindow mPopupWindow = new PopupWindow(revealView, ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		RelativeLayout mRootRL = (RelativeLayout) revealView.findViewById(R.id.fl_ordercommit_show_root);
		RelativeLayout mBackRL = (RelativeLayout) revealView.findViewById(R.id.rl_allcategory_back);
		ListView mListView = (ListView) revealView.findViewById(R.id.lv_category);
		TextView mTitleTv = (TextView) revealView.findViewById(R.id.tv_categorytitle);
		int height = DensityUtils.dipToPx(mContext, 50f);
		int dividerheight = DensityUtils.dipToPx(mContext, 1.0f);
		int width = DensityUtils.getDisplayMetrics(mContext).widthPixels;
		int hight = DensityUtils.getDisplayMetrics(mContext).heightPixels;
		// The window is three quarters of the screen width.
		int root_width = (int) (width * 3f / 4f);
		mListView.getLayoutParams().height = height * list.size() + (list.size() - 1) * dividerheight;
		if (type == 0) {
			mTitleTv.setText("请选择物品重量");
		} else if (type == 1) {
			mTitleTv.setText("请选择加急时间");
		}
		mRootRL.getLayoutParams().width = root_width;
		mRootRL.getLayoutParams().height = dividerheight + (mListView.getLayoutParams().height + height);
		mPopupWindow.showAtLocation(mRootRL, Gravity.CENTER, 0, 0);

		// The adapter receives the row height so rows match the height used for the list above,
		// plus the type of options it shows.
		RunErrandsWeightAdapter mWeightAdapter = new RunErrandsWeightAdapter(mContext, height, list, null, type);
		mListView.setAdapter(mWeightAdapter);
		mBackRL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen option overwrites the fee, id and name of its kind; the id is what
				// the pickup request later sends.
				RunerParams params = list.get(position);
				if (type == 0) { // 重量
					mRunnerOrderBean.run_wfee = params.getFee();
					mRunnerOrderBean.run_wfee_id = params.getId();
					mRunnerOrderBean.run_wname = params.getName();
				} else if (type == 1) { // 时效
					mRunnerOrderBean.run_tfee = params.getFee();
					mRunnerOrderBean.run_tfee_id = params.getId();
					mRunnerOrderBean.run_tname = params.getName();
				}

				// Total = (base + weight) + (urgency + distance) via add2; e.g. 10 + 2 and 3 + 1
				// give 16. The new total exists only on this screen.
				mRunnerOrderBean.total_fee = MathExtendUtil
						.add2(MathExtendUtil.add2(mRunnerOrderBean.run_bfee, mRunnerOrderBean.run_wfee), MathExtendUtil.add2(mRunnerOrderBean.run_tfee, mRunnerOrderBean.run_dfee));
				// Only the fee and time sections are redrawn, because the statuses do not change.
				displayOrderPayDetailInfo(mRunnerOrderBean);

				displayOrderTime(mRunnerOrderBean);

				mPopupWindow.dismiss();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Views are unbound before the base class is torn down.
		unbinder.unbind();
		super.onDestroy();

	}

	private Unbinder unbinder;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_order_runner_details);
		// Binding must come after setContentView so the bound views exist.
		unbinder = ButterKnife.bind(this);
	}

}
