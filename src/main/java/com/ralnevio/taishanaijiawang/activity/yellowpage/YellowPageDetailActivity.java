/*
 * Shows the detail page of one yellow-page shop and lets the user call it, open it on a map,
 * navigate to it, comment on it, collect it and share it. initWidget works out the shop id from
 * the intent and requests the detail; the reply comes back through dispatchNetResponse, which
 * stores it in mYellowPageDetailBean and fills the views. Click handlers and title-bar menu
 * actions read that shared bean and mostly do nothing while it is still null. The collect count
 * and comment count are kept as local counters and adjusted as collect replies and discussion-page
 * results arrive, not re-fetched.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.BBGMapActivity;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MapActivity;
import com.ralnevio.taishanaijiawang.activity.SimpleGPSNaviActivity;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.adapter.YellowPageDiscussItemAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.data.helper.CommonRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.YellowPageRequestHelper;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageDetailBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.CircleImageView;
import com.ralnevio.taishanaijiawang.view.CollapsibleTextView;
import com.ralnevio.taishanaijiawang.view.MyRecyclerView;
import com.ralnevio.taishanaijiawang.view.dialog.YellowPageCallPhoneDialog;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicExpandTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黄页详情页
 * 
 * */
@SuppressLint("NewApi")
public class YellowPageDetailActivity extends BaseTitleBarActivity {

	/**
	 * Extra key for the shop id, read when the page opens and passed on to the discussion page.
	 */
	public static final String YP_SHOP_ID = "shop_id";

	/**
	 * Defaults to "0" when the extra is absent, and is replaced by a non-blank "intent.detailId"
	 * extra.
	 */
	private String mShopId;
	private LoginBean mLoginBean;
	/**
	 * Unread-message count last reported by the title bar; shown on menu item 1003 in
	 * showMoreItem.
	 */
	private int msgNumber = 0;
	/**
	 * Total comment count, first taken from the detail's comment_count and then increased by
	 * counts returned from the discussion page.
	 */
	private int discussNumber = 0;
	/**
	 * Stays null until a detail reply arrives with status "500"; most actions check it before
	 * using it.
	 */
	private YellowPageDetailBean mYellowPageDetailBean;
	/**
	 * Local collect counter that drives collectNumTv; it goes up or down by one on each collect
	 * reply instead of being reloaded.
	 */
	private int mCollectNum = 0;

	@BindView(id = R.id.contentparent_layout)
	private RelativeLayout contentParentLayout;
	@BindView(id = R.id.parent_scroll)
	ScrollView parentScrollView;
	@BindView(id = R.id.iconbg_layout)
	private FrameLayout iconBgLayout;
	@BindView(id = R.id.icon_gg_iv)
	private ImageView iconGgIv;
	@BindView(id = R.id.head_iv)
	private CircleImageView headIv;
	@BindView(id = R.id.name_tv)
	private TextView nameTv;
	@BindView(id = R.id.id_tv)
	private TextView telephoneTv;
	@BindView(id = R.id.collect_num_tv)
	private TextView collectNumTv;
	@BindView(id = R.id.call_phone_iv, click = true)
	private ImageView callPhoneIv;
	@BindView(id = R.id.daohang_iv, click = true)
	private ImageView daohangIv;
	@BindView(id = R.id.location_layout, click = true)
	private RelativeLayout locationLayout;
	@BindView(id = R.id.location_tv)
	private TextView locationTv;
	@BindView(id = R.id.location_info_tv)
	private TextView locationInfoTv;
	@BindView(id = R.id.describe_layout)
	private LinearLayout describeLayout;
	@BindView(id = R.id.describe_title_tv)
	private TextView describeTitleTv;
	@BindView(id = R.id.describe_tv)
	private CollapsibleTextView describeCollapsTv;
	@BindView(id = R.id.newDiscuss_recycler)
	private MyRecyclerView newDiscussRecyclerView;
	@BindView(id = R.id.more_discuss_tv, click = true)
	private TextView moreDiscussTv;
	@BindView(id = R.id.discuss, click = true)
	private TextView discussTv;
	@BindView(id = R.id.recovery_tv, click = true)
	private TextView recoveryTv;

	private PublicExpandTitleBar titleBar;
	private YellowPageDiscussItemAdapter commentItemAdapter;
	/**
	 * Created in setYellowPageDetail and handed to the adapter, so onActivityResult changes this
	 * same list and then asks the adapter to refresh.
	 */
	private List<CommentEntity> commentList;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_yellow_page_detail);
	}

	/**
	 * 获取店铺详情数据
	 */
	private void getShopDetailThread() {
		YellowPageRequestHelper.getShopDetail(this, mShopId);
	}

	@Override
	public void initWidget() {
		// getExtras() is used directly, so this page expects to be started with a Bundle of
		// extras.
		mShopId = getIntent().getExtras().getString(YP_SHOP_ID, "0");
		String detailId = getIntent().getStringExtra("intent.detailId");
		if (!StringUtils.isBlankString(detailId)) {
			mShopId = detailId;
		}
		initTitleBar();
		// 更改店铺详情icon所占高度
		int width = (int) (float) mAppcation.screenWidth * 310 / 640;
		iconBgLayout.getLayoutParams().height = width;
		// loading() shows the loading state before the request; the reply later calls loadSuccess
		// or loadFailure.
		loading();
		getShopDetailThread();
	}

	@Override
	protected void dispatchNetResponse(String status, int taskType,
			String result, Object data) {
		// The progress dialog is dismissed for every reply, whatever its task type.
		cancelProgressDialog();
		switch (taskType) {
		// Reply carrying the shop detail; only status "500" is treated as success and fills the
		// page.
		case 4355:
			if ("500".equals(status)) {
				loadSuccess();
				mYellowPageDetailBean = (YellowPageDetailBean) data;
				setYellowPageDetail();
			} else {
				loadFailure();
			}
			break;
		// On success this branch marks the shop as not collected ("0") and lowers the counter by
		// one; on failure it shows the returned data, or a default message when there is none.
		case 1794:
			cancelProgressDialog();
			if ("500".equals(status)) {
				ViewInject.toast(getString(R.string.yp_collect_cancle));
				if (mYellowPageDetailBean != null) {
					mYellowPageDetailBean.collect_flag = "0";
					mCollectNum--;
					setCollectNumInfo();
				}
			} else {
				if (data != null) {
					ViewInject.toast(data.toString());
				} else {
					ViewInject.toast(getString(R.string.fail_collect_cancle));
				}
			}
			break;
		// On success this branch marks the shop as collected ("1") and raises the counter by one.
		case 1795:
			cancelProgressDialog();
			if ("500".equals(status)) {
				ViewInject.toast(getString(R.string.yp_collect_success));
				mYellowPageDetailBean.collect_flag = "1";
				mCollectNum++;
				setCollectNumInfo();
			} else {
				if (data != null) {
					ViewInject.toast(data.toString());
				}
			}
			break;
		// Share replies are handed to shareResult along with the raw result string.
		case 32769:
			shareResult(status, data, result);
			break;

		default:
			break;
		}
	}

	/**
	 * 分享 返回 回调
	 */
	private void shareResult(String status, Object reobj, String resultString) {
		// The "msg" field of the result is itself a JSON string, so it is parsed a second time to
		// read add_jifen; for example, {"msg":"{\"add_jifen\":\"5\"}"} gives a toast of 5 points.
		// If the second parse fails, the outer object is kept and add_jifen is looked up there
		// instead.
		if ("500".equals(status)) {
			if (reobj != null) {
				JSONObject optJSONObject2 = null;
				try {
					optJSONObject2 = new JSONObject(resultString);
					optJSONObject2 = new JSONObject(optJSONObject2.optString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String add_jifen = optJSONObject2 == null ? "" : optJSONObject2.optString("add_jifen");
				if (!StringUtils.isEmpty(add_jifen) && Integer.valueOf(add_jifen) > 0) {
					ViewInject.toast("分享获得" + add_jifen + "个"
							+ Constant.TypeLable.jifenName + "");
				}
			}
		} else if ("504".equals(status)) {
			ViewInject.toast("分享成功,"
					+ Constant.TypeLable.jifenName + "获取已达今日最大次数");
		}
	}

	// 初始化黄页详情
	private void setYellowPageDetail() {
		if (mYellowPageDetailBean != null) {
			// A distance is shown only when the shop has both coordinates and the current location
			// is not (0, 0); otherwise the text is cleared.
			if (!StringUtils.isEmpty(mYellowPageDetailBean.longitude) && !StringUtils.isEmpty(mYellowPageDetailBean.latitude) && 
					(Constant.Location.longitude != 0 || Constant.Location.latitude != 0)) {
				locationTv.setText(Util.formatDistance(Constant.Location.longitude, Constant.Location.latitude, Double
						.valueOf(mYellowPageDetailBean.longitude),
						Double.valueOf(mYellowPageDetailBean.latitude)));
			} else {
				locationTv.setText(null);
			}
			if (!StringUtils.isEmpty(mYellowPageDetailBean.address)) {
				locationInfoTv.setText(mYellowPageDetailBean.address);
			}
			if (!StringUtils.isEmpty(mYellowPageDetailBean.telephone)) {
				telephoneTv.setText(mYellowPageDetailBean.telephone);
			}
			BitmapManager bmpm = new BitmapManager();
			// The background picture falls back to the logo, but both pictures are set only when a
			// logo exists, so a shop with only bg_pic shows neither.
			if (!StringUtils.isEmpty(mYellowPageDetailBean.logo_pic)) {
				bmpm.displayImage(headIv, mYellowPageDetailBean.logo_pic);

				if (!StringUtils.isEmpty(mYellowPageDetailBean.bg_pic)) {
					bmpm.displayImage(iconGgIv, mYellowPageDetailBean.bg_pic);
				} else {
					bmpm.displayImage(iconGgIv, mYellowPageDetailBean.logo_pic);
				}
			}

			// With no description, the whole description block is hidden instead of being left
			// empty.
			if (!StringUtils.isEmpty(mYellowPageDetailBean.description)) {
				describeCollapsTv.setText(mYellowPageDetailBean.description);
				describeCollapsTv.setTextColor(getResources().getColor(
						R.color.text_9));
				describeCollapsTv.setTextSize(13);
			} else {
				describeLayout.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(mYellowPageDetailBean.shop_name)) {
				nameTv.setText(mYellowPageDetailBean.shop_name);
			}
			// A count of zero or less leaves mCollectNum at 0 and the label untouched.
			if (mYellowPageDetailBean.collect_count > 0) {
				mCollectNum = mYellowPageDetailBean.collect_count;
				setCollectNumInfo();
			}

			// 评论展示
			commentList = new ArrayList<CommentEntity>();
			// At most the first three comments are shown; with 5 comments, the loop stops at index
			// 3 and keeps indexes 0 to 2.
			if (mYellowPageDetailBean.comments != null) {
				if (mYellowPageDetailBean.comments.size() > 3) {
					for (int i = 0; i < mYellowPageDetailBean.comments.size(); i++) {
						if (i == 3) {
							break;
						} else {
							commentList.add(mYellowPageDetailBean.comments
									.get(i));
						}
					}
				} else {
					commentList.addAll(mYellowPageDetailBean.comments);
				}
				// The count label below uses comment_count, which is set only when the comments
				// list is present.
				discussNumber = mYellowPageDetailBean.comment_count;
			}
			commentItemAdapter = new YellowPageDiscussItemAdapter(mContext,
					commentList, 0);
			newDiscussRecyclerView.setLayoutManager(new LinearLayoutManager(
					this));
			newDiscussRecyclerView.setHasFixedSize(true);
			newDiscussRecyclerView.setAdapter(commentItemAdapter);
			// Tapping the comment list opens the same discussion page as the "more" and "discuss"
			// labels.
			newDiscussRecyclerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToDiscussPage();
				}
			});
			// The "more comments" label appears only when the total is above zero.
			if (discussNumber > 0) {
				moreDiscussTv.setVisibility(View.VISIBLE);
				moreDiscussTv.setText(String.format(
						getString(R.string.yp_num_pinglun), discussNumber));
			}
			// 延迟
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Runs 100 ms after the views above have been filled, so the page opens
					// scrolled to its top.
					parentScrollView.scrollTo(0, 0);
				}
			}, 100);
		}
	}

	// 刷新收藏记录数
	private void setCollectNumInfo() {
		// Zero or a negative count shows a single space instead of a number.
		if (mCollectNum <= 0) {
			collectNumTv.setText(" ");
		} else {
			String content = String.format(getResources().getString(R.string.yp_num_collect), mCollectNum);
			collectNumTv.setText(content);
		}
	}

	/**
	 * 当标题栏接受到消息的时候call back
	 * 
	 * @param msgNumber
	 */
	@Override
	public void onMessageNumberLisener(int msgNumber) {
		// The count is stored even before the title bar exists, so the menu can show it later.
		this.msgNumber = msgNumber;
		if (titleBar != null) {
			if (msgNumber > 0) {
				titleBar.setRightButtonVisible(true);
			} else {
				titleBar.setRightButtonVisible(false);
			}
		}
	}

	@Override
	public void widgetClick(View view) {
		switch (view.getId()) {
		// Both the "more comments" label and the discuss button lead to the discussion page.
		case R.id.more_discuss_tv:
		case R.id.discuss:
			goToDiscussPage();
			break;
		case R.id.location_layout:
			toAddressGps();
			break;
		case R.id.call_phone_iv:
			callPhone();
			break;
		case R.id.daohang_iv:
			inGps();
			break;
		case R.id.recovery_tv:
			// The feedback page receives the shop id under the key "result".
			if (mYellowPageDetailBean != null) {
				Bundle mBundle = new Bundle();
				mBundle.putString("result", mYellowPageDetailBean.shopid);
				IntentUtils.startActivityWithExtras(mContext, YellowPageFeedBackActvity.class, mBundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 前往讨论详情页
	 */
	final void goToDiscussPage() {

		// Request code 201 is sent, but onActivityResult checks only the result code against
		// YP_DISCUSS_CODE.
		Intent intent = new Intent(this, YellowPageDiscussActivity.class);
		intent.putExtra(YP_SHOP_ID, mShopId);
		intent.putExtra("comment_type", 2);
		intent.putExtra("where_in", YellowPageDiscussActivity.YP_DISCUSS_CODE);
		this.startActivityForResult(intent, 201);
	}

	/**
	 * 跳转到地图地址gps
	 */
	private void toAddressGps() {
		// If either coordinate is missing, a toast is shown and no map is opened.
		if (mYellowPageDetailBean != null) {
			// The map is skipped when either coordinate is missing or empty.
			if (StringUtils.isEmpty(mYellowPageDetailBean.latitude)
					|| StringUtils.isEmpty(mYellowPageDetailBean.longitude)) {
				ToastUtils.showTextImmediately(mContext,
						getString(R.string.bbt_address_empty_msg));
			} else {
				// App types 61 and 157 open BBGMapActivity and all others open MapActivity, with
				// the same extras; "csl.map.lbs" is false and the coordinates are sent as doubles.
				if (Constant.appType == 61 || Constant.appType == 157) {
					Intent it = new Intent(this, BBGMapActivity.class);
					it.putExtra("csl.map.lat",
							Double.valueOf(mYellowPageDetailBean.latitude));
					it.putExtra("csl.map.lng",
							Double.valueOf(mYellowPageDetailBean.longitude));
					it.putExtra("csl.map.lbs", false);
					startActivity(it);
				} else {
					Intent it = new Intent(this, MapActivity.class);
					it.putExtra("csl.map.lat",
							Double.valueOf(mYellowPageDetailBean.latitude));
					it.putExtra("csl.map.lng",
							Double.valueOf(mYellowPageDetailBean.longitude));
					it.putExtra("csl.map.lbs", false);
					startActivity(it);
				}
			}
		}
	}

	/**
	 * 跳转到导航
	 */
	private void inGps() {
		// App types 61 and 157 open a route through MappingUtils and require non-empty
		// coordinates. Other types check only for null, then need a current location with both
		// values above zero, and pass the coordinates to SimpleGPSNaviActivity as strings.
		if (mYellowPageDetailBean != null) {
			if (Constant.appType == 61 || Constant.appType == 157) {
				if (!StringUtils.isEmpty(mYellowPageDetailBean.longitude)
						&& !StringUtils.isEmpty(mYellowPageDetailBean.latitude)) {
					double latitude = Double.parseDouble(
							mYellowPageDetailBean.latitude);
					double longitude = Double.parseDouble(
							mYellowPageDetailBean.longitude);
					MappingUtils.openRouteMap(this,
							getString(R.string.bbt_address), latitude,
							longitude);
				} else {
					ToastUtils.showTextImmediately(mContext,
							getString(R.string.bbt_address_empty_msg));
				}
			} else {
				if (mYellowPageDetailBean.longitude == null
						|| mYellowPageDetailBean.latitude == null) {
					ToastUtils.showTextImmediately(mContext,
							getString(R.string.bbt_address_empty_msg));
				} else {
					if (Constant.Location.latitude > 0
							&& Constant.Location.longitude > 0) {
						Intent it = new Intent(this, SimpleGPSNaviActivity.class);
						it.putExtra("csl.map.lat",
								mYellowPageDetailBean.latitude);
						it.putExtra("csl.map.lng",
								mYellowPageDetailBean.longitude);
						startActivity(it);
					} else { // No GPS Info
						ToastUtils.showTextImmediately(mContext,
								getString(R.string.msg_gps_disabled));
					}
				}
			}
		}
	}

	/**
	 * 拨打电话
	 */
	private void callPhone() {
		// Copies the detail fields into a YellowPageBean, which is the type the call dialog takes;
		// shopid must be non-empty because it is converted with Integer.valueOf.
		if (mYellowPageDetailBean != null
				&& !StringUtils.isEmpty(mYellowPageDetailBean.shopid)) {
			YellowPageBean fabuYellowPageBean = new YellowPageBean();
			fabuYellowPageBean.setShopid(Integer
					.valueOf(mYellowPageDetailBean.shopid));
			fabuYellowPageBean.setShop_name(mYellowPageDetailBean.shop_name);
			fabuYellowPageBean.setTelephone(mYellowPageDetailBean.telephone);
			fabuYellowPageBean.setDescription(mYellowPageDetailBean.description);
			fabuYellowPageBean.setLogo_pic(mYellowPageDetailBean.logo_pic);
			fabuYellowPageBean.setCreation_time(mYellowPageDetailBean.creation_time);
			fabuYellowPageBean.setComment_count(mYellowPageDetailBean.comment_count + "");
			fabuYellowPageBean.setCollect_count(mYellowPageDetailBean.collect_flag);
			fabuYellowPageBean.setShare_count(mYellowPageDetailBean.share_count + "");
			fabuYellowPageBean.setLatitude(mYellowPageDetailBean.latitude);
			fabuYellowPageBean.setLongitude(mYellowPageDetailBean.longitude);

			YellowPageCallPhoneDialog dia = new YellowPageCallPhoneDialog(
					this, fabuYellowPageBean);
			dia.show();
		}
	}

	/**
	 * 是否登录，未登录时跳转到登录页
	 */
	private boolean isLogined() {
		// Reads the saved user under "APP_USER_KEY"; as a side effect this sets mLoginBean, whose
		// id isCollection sends, and a missing user opens the login page.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * 收藏或取消收藏
	 */
	final void isCollection() {
		// A collect_flag of "1" sends a request to delete the collection, and any other value
		// sends a collect request; the outcome is applied in dispatchNetResponse.
		if (isLogined()) {
			if (mYellowPageDetailBean != null && "1".equals(mYellowPageDetailBean.collect_flag)) {
				MineRemoteRequestHelper.deteteCollectData(this, 2, mYellowPageDetailBean.shopid + "", mLoginBean.id);
			} else {
				CommonRequestHelper.collection(this,
						Integer.valueOf(mYellowPageDetailBean.shopid),
						2, mLoginBean.id);
			}
		}
	}

	/**
	 * 获取分享传递的ShareObj
	 */
	private ShareObj getShareObj() {
		// Returns null when the detail has not loaded; otherwise it builds share data with type
		// 219 from the shop name, description, logo and id.
		ShareObj mPreShareObj = null;
		if (mYellowPageDetailBean != null) {
			mPreShareObj = new ShareObj();
			String mImgUrl = mYellowPageDetailBean.logo_pic;
			mPreShareObj.setTitle(mYellowPageDetailBean.shop_name);
			mPreShareObj.setContent(mYellowPageDetailBean.description);
			mPreShareObj.setImgUrl(mImgUrl);
			mPreShareObj.setShareType(219);
			mPreShareObj.setShareId(String.valueOf(mYellowPageDetailBean.shopid));
		}
		return mPreShareObj;
	}

	/**
	 * 右侧 popwindows 选择列表
	 * 
	 * @param view
	 */
	final void showMoreItem(View view) {
		// Items 1002 and 1003 are always listed, and 1009 (collect) only once the detail is
		// loaded; the callback acts only on 1009 and returns true so that the window closes.
		List<OMenuItem> mList = new ArrayList<OMenuItem>();
		OMenuItem mOMenuItem = MenuUtils.createMenuItem(1002);
		mList.add(mOMenuItem);
		OMenuItem mDiscovery = MenuUtils.createMenuItem(1003);
		mDiscovery.setMsgNumber(msgNumber);
		mList.add(mDiscovery);
		if (mYellowPageDetailBean != null) {
			OMenuItem mmOMenuItem = MenuUtils.createMenuItem(1009);
			mList.add(mmOMenuItem);
		}
		TopNavMenuWindow window = new TopNavMenuWindow(YellowPageDetailActivity.this,
				mList, new MenuItemClickCallBack() {

				@Override
				public boolean onMenuItemClick(OMenuItem item, int position) {
					boolean needDissmiss = false;
					switch (item.getType()) {
					case 1009: // 收藏或取消收藏
						needDissmiss = true;
						isCollection();
						break;
					default:
						break;
					}
					return needDissmiss;
				}
			});
		if (mYellowPageDetailBean != null) {
			// The window's collect state is set from collect_flag only when that flag is
			// non-empty, and it must be numeric.
			if (!StringUtils.isEmpty(mYellowPageDetailBean.collect_flag)) {
				window.setCollectState(Integer.valueOf(mYellowPageDetailBean.collect_flag));
			}
		}
		window.showShareMenu(getShareObj());
		window.togglePopup(view);
	}

	/**
	 * 标题栏设置
	 */
	private void initTitleBar() {
		// App types 85 and 134 each have their own title text, and every other type uses the
		// default string.
		String titleText = Constant.appType == 85 ? getString(R.string.jincheng_shenghuoquan) : (Constant.appType == 134 ? getString(R.string.tianjintongcheng_shenghuoquan) : getString(R.string.bbt_sh));
		setTitle(titleText);
		setRightIcon(R.drawable.ic_menu_moreoverflow_normal_holo_light_style);
		// 标题栏右侧图标监听
		setmOnRightClickListener(new OnTitleBarRightClickListener() {

			@Override
			public void onRightClick(View v) {
				showMoreItem(v);
			}
		});
	}

	/*
	 * load failure onclick
	 */
	@Override
	public void LoadingFarlureClickCallBack() {
		// Retrying after a load failure simply sends the detail request again.
		getShopDetailThread();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The discussion page returns its newest comments under "newComment"; as on first load, at
		// most the first three replace the shown ones.
		if (resultCode == YellowPageDiscussActivity.YP_DISCUSS_CODE && data != null) {
			List<CommentEntity> mNewCommentEntityList = (List) data.getSerializableExtra("newComment");
			commentList.clear();
			if (mNewCommentEntityList != null
					&& mNewCommentEntityList.size() > 3) {
				for (int i = 0; i < 3; i++) {
					commentList.add(mNewCommentEntityList.get(i));
				}
			} else if (mNewCommentEntityList != null) {
				commentList.addAll(mNewCommentEntityList);
			}
			commentItemAdapter.refreshData();

			// New comments are added to the running total; when the page reports none, the "more"
			// label is hidden even if earlier comments exist.
			int newCommentCountNumber = data.getIntExtra("newCommentCount", 0);
			discussNumber = discussNumber + newCommentCountNumber;
			if (newCommentCountNumber > 0) {
				moreDiscussTv.setVisibility(View.VISIBLE);
				moreDiscussTv.setText(String.format(
						getString(R.string.yp_num_pinglun), discussNumber));
			} else {
				moreDiscussTv.setVisibility(View.GONE);
			}
		}
	}

}
