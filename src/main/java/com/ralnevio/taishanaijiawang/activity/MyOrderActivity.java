/*
 * Shows the signed-in user's orders for one order status as a paged pull-to-refresh list, and lets
 * the user delete an order or confirm its receipt from a confirmation dialog. initWidget reads the
 * user, the title array and the status from the launching intent. initView then builds the adapter
 * and sends the first page request through OrderRequestHelper. Every reply comes back through
 * dispatchNetResponse, keyed by request code. Between a delete or confirm request and its reply,
 * the affected row is held in mUpdateItemPosition. A local broadcast receiver and onResume both
 * query the task database to show or hide the upload view.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.MineOrderAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.data.helper.OrderRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeOrderStatusBean;
import com.ralnevio.taishanaijiawang.enums.ProductOrderStatus;
import com.ralnevio.taishanaijiawang.enums.TaskType;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseTitleBarActivity {

	AutoRefreshLayout mAutoRefreshLayout;
	List<OrderBean> orderBeanList;
	/**
	 * Status filter; stays -1 until initWidget reads it from the intent, and getType needs it to
	 * be at least 1.
	 */
	int orderStatus = -1;
	/**
	 * Row index of the order waiting for a delete or confirm reply; set back to -1 once that reply
	 * has been handled.
	 */
	int mUpdateItemPosition = -1;// 修改列表中item的位置
	private MineOrderAdapter adapter;

	private LoginBean mLoginBean;

	private String[] mTitles;

	/**
	 * 订单标题
	 */
	private String mTitleContent;

	/**
	 * Next page index to request; pullDown resets it to 0, and setData advances it only after a
	 * page of at least 10 items.
	 */
	private int page = 0;

	private Dialog mDialog;

	/**
	 * 跳转code
	 */
	public static final String COME_CODE = "code";

	/**
	 * Request code passed when opening an order's detail screen from a row click.
	 */
	public static final int REQUESTCODE_ORDER_DETAIL = 0x3E9;

	/**
	 * 删除订单
	 * 
	 * @param position
	 * @param orderNo
	 */
	final void deleteOrderThread(String orderNo, int position) {
		// Stored before the request so that the reply handler knows which row to remove.
		mUpdateItemPosition = position;

		OrderRequestHelper.deleteOrderStatus(this, orderNo);
	}

	/**
	 * 根据用户ID获取我的订单
	 */
	final void getOrderListByUser() {
		OrderRequestHelper.getOrderListByUser(this, mLoginBean.id, orderStatus, page);
	}

	// 按订单状态取标题，并返回列表类型下标
	private int getType() {
		// orderStatus is one-based against the title array, so it must be between 1 and
		// mTitles.length; for example, status 2 picks mTitles[1] and returns 1.
		mTitleContent = mTitles[orderStatus - 1];
		return orderStatus - 1;
	}

	/**
	 * 根据当前用户，初始化提交上传图片中布局
	 * 
	 * @param userId
	 */
	final void initUploadTaskView(String userId) {

		// A blank user ID leaves the upload view unchanged.
		if (!StringUtils.isNullOrEmpty(userId)) {
			List<TaskInfoEntity> list = TaskInfoDB.getInstance(mContext)
					.queryUpLoadingTaskWithTaskByType(userId, TaskType.ORDER.getCode());
			// The upload view is shown only when the query returns at least one order-type task
			// for this user.
			if (list == null || list.isEmpty()) {
				showUploadView(false);
			} else {
				showUploadView(true);
			}
		}
	}

	private void initView() {
		List<AppPaymentEntity> list = mAppcation.getHomeResult().getmPaymentList();
		orderBeanList = new ArrayList<>();
		// getType runs again here, so orderStatus must already be set from the intent.
		adapter = new MineOrderAdapter(mContext, orderBeanList, getType(), list);
		mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.auto_refresh_layout);
		mAutoRefreshLayout.setItemSpacing(5);
		mAutoRefreshLayout.setAdapter(adapter);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onRefresh() {
				pullDown();
			}

			@Override
			public void onLoadMore() {
				// Load-more requests the current page, which setData has already advanced after
				// the previous full page.
				getOrderListByUser();
			}
		});

		// The confirm-receipt button handler is attached only on the to-be-received tab; a long
		// press on a row offers the same confirmation through setDialog.
		if(orderStatus == ProductOrderStatus.TobeReceiver.getFilterValue()){
			adapter.setSureOrderOnClickListener(new com.ralnevio.taishanaijiawang.adapter.MineOrderAdapter.SureOrderOnClickListener() {
				@Override
				public void onSureOrderClick(int position, String orderNo) {
					String title = getString(R.string.receiver_order_title);
					showDialog(title, position, orderNo, ProductOrderStatus.TobeReceiver.getFilterValue());
				}
			});
		}
		adapter.setOrderItemClickListener(new com.ralnevio.taishanaijiawang.adapter.MineOrderAdapter.OrderItemClickListener() {
			@Override
			public void onOrderItemClick(int position, int tag) {
				OrderListDetailsActivity.launchActivityForResult(MyOrderActivity.this,
						orderBeanList.get(position), REQUESTCODE_ORDER_DETAIL, false);
			}
		});

		setDialog();
		loading();
		// The first load goes through pullDown so that page starts at 0.
		pullDown();
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		// A retry after a failed load restarts from the first page.
		pullDown();
	}

	final void pullDown() {
		page = 0;
		getOrderListByUser();
	}

	private void setData(List<OrderBean> list) {

		// 首页时覆盖原来的数据
		if (page == 0) {
			orderBeanList.clear();
		}
		if (list != null) {
			if (list.size() > 0) {
				orderBeanList.addAll(list);
			} else {
				// An empty page reports failure for the current page index but still falls through
				// to the paging check below, which marks no more data.
				loadFailure(page);
			}

			// For example, 10 items on page 0 move page to 1 and re-arm load-more, while 7 items
			// stop further paging.
			if (list.size() >= 10) {
				page++;
				mAutoRefreshLayout.resetLoadState();
			} else {
				mAutoRefreshLayout.setNoMoreData();
			}
		} else {
			loadFailure(page);
			mAutoRefreshLayout.setLoadFailed();
		}

		mAutoRefreshLayout.notifyDataSetChanged();
	}

	private void setDialog() {
		adapter.setOrderItemListener(new com.ralnevio.taishanaijiawang.adapter.MineOrderAdapter.OrderItemListener() {
			@Override
			public void onOrderItemLongClick(int position, String orderNo) {
				// A long press does nothing on other tabs: to-be-paid offers delete and
				// to-be-received offers receipt confirmation.
				if(orderStatus == ProductOrderStatus.ToBePay.getFilterValue()) {
					String title = getString(R.string.delete_order_title);
					showDialog(title, position, orderNo, ProductOrderStatus.ToBePay.getFilterValue());
				}else if(orderStatus == ProductOrderStatus.TobeReceiver.getFilterValue()){
					String title = getString(R.string.receiver_order_title);
					showDialog(title, position, orderNo, ProductOrderStatus.TobeReceiver.getFilterValue());
				}
			}
		});
	}

	final void showDialog(final String title, final int position, final String orderNo, final int mType) {
		mDialog = DialogUtils.ComfirmDialog.showMessageDialog(mContext, title, new DialogCallBack() {

			@Override
			public void onCallBack() {
				// mType picks which request runs once the user accepts the dialog.
				if(mType == ProductOrderStatus.ToBePay.getFilterValue()){
					deleteOrderThread(orderNo, position);
				}else if(mType == ProductOrderStatus.TobeReceiver.getFilterValue()){
					updateOrderStatusThread(orderNo, position);
				}
			}
		});

	}

	/**
	 * 确定订单
	 * @param position
	 * @param orderNo
	 */
	final void updateOrderStatusThread(String orderNo, int position) {
		mUpdateItemPosition = position;
		// Falls back to "0" when there is no signed-in user or the user's ID is blank.
		String userId = mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id) ? mLoginBean.id : "0";
		OrderRequestHelper.updateOrderStatus(this, userId,
				orderNo, 6);
	}

	@Override
	protected void dispatchNetResponse(String status, int requestCode, String msg,
			Object object) {
		super.dispatchNetResponse(status, requestCode, msg, object);
		
		// These three calls run for every reply before the switch, whatever the request code or
		// status.
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();
		
		switch (requestCode) {
		case 4609: // 订单列表
			if ("500".equals(status)) {
				// Only a List object on status "500" is handed to setData; anything else shows the
				// no-data state and marks the load as failed.
				if (object != null && object instanceof List) {
					List<OrderBean> list = (List<OrderBean>) object;
					setData(list);
				}else{
					loadNoData(page);
					mAutoRefreshLayout.setLoadFailed();
				}
			} else if ("-1".equals(status)) {
				loadFailure(page);
				mAutoRefreshLayout.setLoadFailed();
			} else {
				// Uses the page-aware no-data call when the reply carries no text, and the plain
				// one otherwise.
				if (object == null || StringUtils.isNullOrEmpty(object.toString())) {
					loadNoData(page);
				}else{
					loadNoData();
				}
				mAutoRefreshLayout.setLoadFailed();
			}
			break;
		case 4610: // 删除订单
			if ("500".equals(status)) {
				// 刷新数据
				orderBeanList.remove(mUpdateItemPosition);
				mAutoRefreshLayout.notifyDataSetChanged();
				ViewInject.toast(getString(R.string.order_delete_success));
			} else if ("-1".equals(status)) {
				ViewInject.toast(getString(R.string.do_failed));
			} else {
				if (object != null && !StringUtils.isNullOrEmpty(object.toString())) {
					ViewInject.toast(mContext, object.toString());
				}
			}
			// Reset after every outcome of a delete reply.
			mUpdateItemPosition = -1;
			break;
		case 4611: // 确认收货
			String str = null;
			if (status.equals("500")) {
				TakeOrderStatusBean strBen = (TakeOrderStatusBean) object;
				StringBuilder sb = new StringBuilder();

				// Builds the reward message from whichever reward fields are set; for example,
				// add_jifen 5 alone gives "增加5" followed by the points label and a newline.
				if (strBen.coupon_count != 0 && !TextUtils.isEmpty(strBen.coupon_money))
					sb.append("已赠送您" + MathExtendUtil.trimTrailingZeros(strBen.coupon_money) + "元优惠劵" + strBen.coupon_count + "张!\n");
				if (strBen.add_jifen > 0)
					sb.append("增加" + strBen.add_jifen + Constant.TypeLable.jifenName + "\n");
				if (strBen.add_empiric > 0)
					sb.append("增加" + strBen.add_empiric + "经验");
				if (strBen.add_money > 0) {
					sb.append("首单奖励" + strBen.add_money + Constant.TypeLable.moneyUnit);
				}
				
				DialogUtils.ComfirmDialog.showReceivedSuccessDialog(mContext,
						sb.toString(), new DialogCallBack() {

							@Override
							public void onCallBack() {
								// 刷新数据
								orderBeanList.remove(mUpdateItemPosition);
								mAutoRefreshLayout.notifyDataSetChanged();
								mUpdateItemPosition = -1;
							}
						});
			} else {
				try {
					// On any other status, the raw msg is parsed as JSON and its "msg" field is
					// toasted; a parse error is only printed and no toast appears.
					JSONObject objs = new JSONObject(msg);
					str = objs.getString("msg");
					ViewInject.toast(str);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mUpdateItemPosition = -1;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		mTitles = getResources().getStringArray(R.array.order_title);
		// Defaults to the to-be-paid filter when the launching intent carries no code.
		orderStatus = getIntent().getIntExtra(COME_CODE, ProductOrderStatus.ToBePay.getFilterValue());
		getType();
		// 初始化标题
		setTitle(mTitleContent);
		// 注册接收刷新ui
		IntentFilter filter = new IntentFilter("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
		// Registered here and unregistered in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, filter);

		initView();
	}

	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
				UploadItem uploadItem = (UploadItem) intent
						.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
				// Only upload items with status 2 and the order task type trigger a recheck, using
				// the user ID carried by the item.
				if (uploadItem.getStatus() == 2 && uploadItem.getType() == TaskType.ORDER.getCode()) {
					// 刷新界面数据
					initUploadTaskView(uploadItem.getUserId());
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消注册
		LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the stored user again on each resume instead of using mLoginBean.
		LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (loginBean != null) {
			// 检查上传图片队列中的数据，进行刷新
			initUploadTaskView(loginBean.id);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.ac_myorder_front);
	}
}
