/*
 * Builds a shopping home screen: a pull-to-refresh list of open items under a header that holds an
 * ad pager, a grid of recently ended items and a row of sort tabs, which a floating bar copies.
 * initWidget sets up the title, header and list, then pullDown sends the first index request
 * through OneShoppingRequestHelper. Replies arrive in dispatchNetResponse, which hands the index
 * bean to setIndexData to refill the lists and advance paging. The fields page, order_type and
 * openOnly decide what each request asks for and how its reply is merged. Scroll distance toggles
 * the floating tabs and the to-top button, and adding to the cart needs a stored login.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingEndAdater;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingOpenAdater;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.taishanaijiawang.mode.IntegralScrollPagerMode;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.IGridView;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.WindowStateViewPager;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一元购首页
 *
 */
public class OneShoppingMainActivity extends BaseActivity{

	@BindView(R.id.titlebar_layout)
	RelativeLayout titleBarLayout;
	@BindView(R.id.back_iv)
	ImageView backIv;
	@BindView(R.id.title_name_tv)
	TextView titleNameTv;
	
	@BindView(R.id.one_shopping_cart_layout)
	RelativeLayout oneShoppingCartLayout;
	@BindView(R.id.cart_icon_iv)
	ImageView cartIconIv;
	@BindView(R.id.cart_num_tv)
	TextView cartNumTv;
	@BindView(R.id.gz_result_iv)
	ImageView gzResultIv;

	@BindView(R.id.mLoadDataView)
	LoadDataView mLoadDataView;
	@BindView(R.id.mAutoRefreshLayout)
	AutoRefreshLayout mAutoRefreshLayout;
	@BindView(R.id.moveToTop)
	ImageView moveToTop;
	/**
	 * Floating copy of the sort tabs placed over the list; setOrderTypeLayout keeps it in step
	 * with the copy inside the header.
	 */
	@BindView(R.id.floated_screen_type_layout)
	LinearLayout floatedScreenTypeLayout;
	@BindView(R.id.floate_newest_layout)
	RelativeLayout floateNewestLayout;
	@BindView(R.id.floate_newest_tv)
	TextView floateNewestTv;
	@BindView(R.id.floate_newest_view)
	View floateNewestView;
	@BindView(R.id.floate_reconmand_tv)
	TextView floateReconmandTv;
	@BindView(R.id.floate_reconmand_layout)
	RelativeLayout floateReconmandLayout;
	@BindView(R.id.floate_reconmand_view)
	View floateReconmandView;
	@BindView(R.id.floate_fast_layout)
	RelativeLayout floateFastLayout;
	@BindView(R.id.floate_fast_tv)
	TextView floateFastTv;
	@BindView(R.id.floate_fast_view)
	View floateFastView;
	@BindView(R.id.floate_price_layout)
	RelativeLayout floatePriceLayout;
	@BindView(R.id.floate_price_tv)
	TextView floatePriceTv;
	@BindView(R.id.floate_price_updown_iv)
	ImageView floatePriceUpdownIv;
	@BindView(R.id.floate_price_view)
	View floatePriceView;
	//广告
	private WindowStateViewPager scrollViewPager;
	private LinearLayout scrollPointVp;
	RelativeLayout scrollVpLayout;
	/**
	 * Runs the ad pager: auto-scroll starts in onResume and stops in onPause, and its views are
	 * cleared in onDestroy.
	 */
	private IntegralScrollPagerMode adPagerMode;
	private List<AppAdvEntity> advEntityList;
	
	//headview
	View headView;
	RelativeLayout headNewestLayout;
	TextView headNewestTv;
	View headNewestView;
	RelativeLayout headFastLayout;
	TextView headFastTv;
	View headFastView;
	RelativeLayout headReconmandLayout;
	TextView headReconmandTv;
	View headReconmandView;
	RelativeLayout headPriceLayout;
	TextView headPriceTv;
	ImageView headPriceUpdownIv;
	View headPriceView;
	//新开奖
	private LinearLayout newOpenLayout;
	private IGridView newOpenGridView;
	private OneShoppingEndAdater oneEndAdater;
	/**
	 * The same list instance backs oneEndAdater, and setIndexData clears and refills it in place,
	 * so grid click positions index the current data.
	 */
	List<OneShoppingEndBean> oneEndList;
	//正在开奖
	private List<OneShoppingOpenBean> oneOpenList;
	private OneShoppingOpenAdater oneShoppingOpeanAdapter;
	
	/**
	 * Next page to request: pullDown sets it to 0, and setIndexData raises it only when a reply
	 * carries at least 10 open items.
	 */
	private int page = 0;//分页
	/**
	 * The price tab toggles between 4 and 5; each of the other tabs sets 1, 2 or 3.
	 */
	int order_type = 1;//1最新,3最快,2推荐,4升序,5降序
	private int openOnly;//0时同时刷新已开奖和广告，1只加载正在开奖列表
	
	/**
	 * Reloaded by every isLogined call; addToCart reads its id only after that check passes.
	 */
	private LoginBean mLoginBean;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_oneshoppingmain);
		unbinder = ButterKnife.bind(this);
		
		// Scroll distance beyond which the to-top button shows, 1.5 screen heights; for example a
		// 1920 px screen gives 2880.
		mMaxHeight = (int)(DensityUtils.getScreenHeight(mContext)*1.5);
	}
	
	/**
	 * Set by ButterKnife.bind in setRootView and released in onDestroy.
	 */
	private Unbinder unbinder;
	@Override
	@OnClick({R.id.back_iv,R.id.one_shopping_cart_layout,R.id.gz_result_iv,R.id.moveToTop})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.one_shopping_cart_layout:
			// isLogined opens LoginActivity by itself when no user is stored, so no else branch is
			// needed here.
			if(isLogined()){
				startActivity(new Intent(mContext, OneShoppingShopCartActivity.class));
			}
			break;
		case R.id.gz_result_iv:
			Bundle mbundle1 = new Bundle();
			// WebViewActivity receives the page address under "uri_key" and its title under
			// "name".
			mbundle1.putString("uri_key", AppConfig.ruleUrl);
			mbundle1.putString("name", "同城抽奖规则");
			showActivity(this,WebViewActivity.class,mbundle1);
			break;
		case R.id.move_to_top:
			moveToTop();
			break;
		}
	}

	/**
	 * Scroll offset at which the header's tab row reaches the top: header height minus tab row
	 * height, written after layout by getFloatedHeight and 0 until then.
	 */
	int headViewHeight = 0;
	int mMaxHeight = 0;
	/**
	 * Running sum of dy values from onScrolled; moveToTop sets it back to 0.
	 */
	int scrollHeight = 0;
	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initHeadView();
		initView();
		
		setOrderTypeLayout(0);
		
		mLoadDataView.showLoading();
		pullDown();
	}
	
	@Override
	protected void dispatchNetResponse(String urlStr, int stateCode,
			String resultStr, Object valueObj) {
		// Progress dialog and refresh indicator are dismissed for every reply before the state
		// code is checked.
		super.dispatchNetResponse(urlStr, stateCode, resultStr, valueObj);
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		switch (stateCode) {
		case 86041:
			// The reply counts as loaded only when urlStr is "500" and carries an
			// OneShoppingIndexBean; any other reply marks the load failed and, on page 0, shows
			// the no-data view.
			if ("500".equals(urlStr)) {
				if(valueObj != null && valueObj instanceof OneShoppingIndexBean){
					mLoadDataView.hide();
					setIndexData((OneShoppingIndexBean) valueObj);
				}else{
					mAutoRefreshLayout.setLoadFailed();
					loadNoData();
				}
			}else{
				mAutoRefreshLayout.setLoadFailed();
				loadNoData();
			}
			break;
		// For this code, "500" shows the add-to-cart success message; any other urlStr shows
		// valueObj's text, if present.
		case 5383:
			if("500".equals(urlStr)){
				ToastUtils.showTextImmediately(mContext, getString(R.string.toast_add_cart_success));
			}else{
				if(valueObj != null){
					ToastUtils.showTextImmediately(mContext, valueObj.toString());
				}
			}
			break;

		default:
			break;
		}
	}
	
	private void initTitleBar(){
		String appName = "";
		if(Constant.appType == 88){
			appName = "黄骅一元夺宝";
		}else{
			appName = "同城抽奖";
		}
		titleNameTv.setText(appName);
	}
	
	private void initHeadView(){
		headView = LayoutInflater.from(mContext).inflate(R.layout.oneshopping_main_headview, null);
		scrollViewPager = (WindowStateViewPager) headView.findViewById(R.id.scroll_view_pager);
		scrollPointVp = (LinearLayout) headView.findViewById(R.id.indicate_layout);
		scrollVpLayout = (RelativeLayout) headView.findViewById(R.id.scroll_vp_layout);
		headNewestLayout = (RelativeLayout) headView.findViewById(R.id.floate_newest_layout);
		headNewestTv = (TextView) headView.findViewById(R.id.floate_newest_tv);
		headNewestView = headView.findViewById(R.id.floate_newest_view);
		headReconmandTv = (TextView) headView.findViewById(R.id.floate_reconmand_tv);
		headReconmandLayout = (RelativeLayout) headView.findViewById(R.id.floate_reconmand_layout);
		headReconmandView = headView.findViewById(R.id.floate_reconmand_view);
		headFastLayout = (RelativeLayout) headView.findViewById(R.id.floate_fast_layout);
		headFastTv = (TextView) headView.findViewById(R.id.floate_fast_tv);
		headFastView = headView.findViewById(R.id.floate_fast_view);
		headPriceLayout = (RelativeLayout) headView.findViewById(R.id.floate_price_layout);
		headPriceTv = (TextView) headView.findViewById(R.id.floate_price_tv);
		headPriceUpdownIv = (ImageView) headView.findViewById(R.id.floate_price_updown_iv);
		headPriceView = headView.findViewById(R.id.floate_price_view);
		headNewestLayout.setOnClickListener(onTypeClickListener);
		headReconmandLayout.setOnClickListener(onTypeClickListener);
		headFastLayout.setOnClickListener(onTypeClickListener);
		headPriceLayout.setOnClickListener(onTypeClickListener);
		
		oneEndList = new ArrayList<OneShoppingEndBean>();
		
		newOpenLayout = (LinearLayout) headView.findViewById(R.id.home_available_business_layout);
		newOpenGridView = (IGridView) headView.findViewById(R.id.home_available_business_gv);
		oneEndAdater = new OneShoppingEndAdater(newOpenGridView,oneEndList);
		newOpenGridView.setAdapter(oneEndAdater);
		// 设置广告栏的宽和高
		int screenWidth = BaseApplication.screenWidth;
		// Keeps a 640:240 width-to-height ratio; a 1080 px wide screen gives 1080 * 240 / 640 =
		// 405 px.
		int imgScrolllHeight = screenWidth * 240 / 640;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollViewPager.getLayoutParams();
		layoutParams.width = RelativeLayout.LayoutParams.FILL_PARENT;
		layoutParams.height = imgScrolllHeight;
		scrollViewPager.setLayoutParams(layoutParams);

		// Hidden until setIndexData gets a non-empty ad list; the scroll listener also checks this
		// visibility before showing the floating tabs.
		scrollVpLayout.setVisibility(View.GONE);
		advEntityList = new ArrayList<AppAdvEntity>();
		adPagerMode = new IntegralScrollPagerMode(scrollViewPager,scrollPointVp,scrollVpLayout);
		
		mAutoRefreshLayout.setHeaderView(headView);
		newOpenGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent mintent = new Intent(mContext, OneShoppingDetailActivity.class);
				// Position indexes oneEndList directly, which matches the grid because every
				// adapter it gets is built over this same list.
				mintent.putExtra("id", oneEndList.get(position).getId());
				mintent.putExtra("term_id", oneEndList.get(position).getTerm_id());
				startActivity(mintent);
			}
		});
		TextView moreNenTv = (TextView) headView.findViewById(R.id.more_new_tv);
		moreNenTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentUtils.startActivityNewTask(mContext, OneShoppingEndActivity.class);
			}
		});
	}
	
	private void initView(){
		floatedScreenTypeLayout.setVisibility(View.GONE);
		
		floateNewestLayout.setOnClickListener(onTypeClickListener);
		floateReconmandLayout.setOnClickListener(onTypeClickListener);
		floateFastLayout.setOnClickListener(onTypeClickListener);
		floatePriceLayout.setOnClickListener(onTypeClickListener);
		
		oneOpenList = new ArrayList<OneShoppingOpenBean>();
		oneShoppingOpeanAdapter = new OneShoppingOpenAdater(mContext, oneOpenList);
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		// Pull-down restarts from page 0 with ads and ended items; load-more asks only for open
		// items at the current page.
		mAutoRefreshLayout.setAdapterWithLayout(oneShoppingOpeanAdapter, null, 2);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onRefresh() {
				pullDown();
			}
			@Override
			public void onLoadMore() {
				loadData();
			}
		});
		oneShoppingOpeanAdapter.setClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each item view carries its OneShoppingOpenBean as its tag; addToCart returns
				// early on null.
				OneShoppingOpenBean bean = (OneShoppingOpenBean) v.getTag();
				addToCart(bean);
			}
		});
		mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			}
			
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				//计算滑动距离，超出头部筛选栏时显示悬浮筛选栏
				scrollHeight += dy;
				if(scrollHeight >= headViewHeight){
					if(scrollVpLayout.getVisibility() == View.VISIBLE){
						floatedScreenTypeLayout.setVisibility(View.VISIBLE);
					}
				}else{
					floatedScreenTypeLayout.setVisibility(View.GONE);
				}
				//计算滑动距离，出现移动到顶部按钮
				if(scrollHeight > mMaxHeight){
					moveToTop.setVisibility(View.VISIBLE);
				}else{
					moveToTop.setVisibility(View.GONE);
				}
			}
		});
		// Heights are only known after layout, hence the posted measurement.
		getFloatedHeight();
	}
	
	final void loadData(){
		// page is left as is, so the request continues from where the last full reply left it.
		openOnly = 1;
		getOneShoppingIndexThread();
	}
	
	final void pullDown(){
		// Resetting page first makes setIndexData replace the lists instead of appending.
		page = 0;
		openOnly = 0;
		getOneShoppingIndexThread();
	}
	
	private void moveToTop(){
		mAutoRefreshLayout.scrollToPosition(0);
		// Resets the running offset so the floating tabs and to-top logic count from the top
		// again.
		scrollHeight = 0;
		floatedScreenTypeLayout.setVisibility(View.GONE);
	}
	
	private void getFloatedHeight(){
		// Posting to the decor view runs the measurement after pending layout; if the header is
		// not taller than its tab row, the old value is kept.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				if(headView.getHeight() > headNewestLayout.getHeight()){
					headViewHeight = headView.getHeight() - headNewestLayout.getHeight();
				}
			}
		});
	}
	
	private void getOneShoppingIndexThread(){
		// The reply comes back later through dispatchNetResponse, where page, order_type and
		// openOnly as set now decide how it is merged.
		OneShoppingRequestHelper.getOneYuanIndex(this,page,order_type,openOnly);
	}
	
	final void addToCart(OneShoppingOpenBean item){
		if(null == item){
			return;
		}
		if(isLogined()){
			showProgressDialog();
			// Adds OneShoppingRequestHelper.DEFAULT_BUYCOUNT units; the progress dialog closes
			// when any reply reaches dispatchNetResponse.
			OneShoppingRequestHelper.getOneShoppingAddCart(this,mLoginBean.id,item.getId(),item.getTerm_id(),String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
		}
	}
	
	private View.OnClickListener onTypeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Header and floating tabs share these ids and this listener. Tapping the active
			// newest, recommend or fast tab reloads nothing, but every tap in those three resets
			// the price arrow.
			switch (v.getId()) {
			case R.id.floate_newest_layout:
				if(order_type != 1){
					order_type = 1;
					showProgressDialog();
					setOrderTypeLayout(0);
					pullDown();
				}
				resetNeedImg();
				break;
			case R.id.floate_reconmand_layout:
				if(order_type != 2){
					order_type = 2;
					showProgressDialog();
					setOrderTypeLayout(1);
					pullDown();
				}
				resetNeedImg();
				break;
			case R.id.floate_fast_layout:
				if(order_type != 3){
					order_type = 3;
					showProgressDialog();
					setOrderTypeLayout(2);
					pullDown();
				}
				resetNeedImg();
				break;
			case R.id.floate_price_layout:
				// The price tab always reloads: 4 becomes 5, 5 becomes 4, and any other order
				// starts at 4.
				if(order_type == 4){
					order_type = 5;
				}else if(order_type == 5){
					order_type = 4;
				}else{
					order_type = 4;
				}
				setOrderTypeLayout(3);
				// Arrow up for 4, down for 5, set on both tab copies.
				int imgId = order_type == 4 ? R.drawable.oneshopping_up : R.drawable.oneshopping_down;
				floatePriceUpdownIv.setImageResource(imgId);
				headPriceUpdownIv.setImageResource(imgId);
				showProgressDialog();
				pullDown();
				break;
			default:
				break;
			}
		}
	};
	
	final void resetNeedImg(){
		floatePriceUpdownIv.setImageResource(R.drawable.oneshopping_need);
		headPriceUpdownIv.setImageResource(R.drawable.oneshopping_need);
	}
	
	/**
	 * order is a tab index (0 newest, 1 recommend, 2 fast, 3 price), not an order_type value;
	 * order_type 2 maps to index 1. All eight labels and underlines are reset before one pair is
	 * highlighted.
	 */
	final void setOrderTypeLayout(int order){
		int textColor0 = getResources().getColor(R.color.black2);
		int textColor1 = getResources().getColor(R.color.white1);
		floateNewestTv.setTextColor(textColor0);
		floateFastTv.setTextColor(textColor0);
		floateReconmandTv.setTextColor(textColor0);
		floatePriceTv.setTextColor(textColor0);
		headNewestTv.setTextColor(textColor0);
		headFastTv.setTextColor(textColor0);
		headReconmandTv.setTextColor(textColor0);
		headPriceTv.setTextColor(textColor0);
		
		floateNewestView.setVisibility(View.INVISIBLE);
		floateFastView.setVisibility(View.INVISIBLE);
		floateReconmandView.setVisibility(View.INVISIBLE);
		floatePriceView.setVisibility(View.INVISIBLE);
		headNewestView.setVisibility(View.INVISIBLE);
		headFastView.setVisibility(View.INVISIBLE);
		headReconmandView.setVisibility(View.INVISIBLE);
		headPriceView.setVisibility(View.INVISIBLE);
		
		switch (order) {
		case 0://最新
			
			headNewestTv.setTextColor(textColor1);
			headNewestView.setVisibility(View.VISIBLE);
			floateNewestTv.setTextColor(textColor1);
			floateNewestView.setVisibility(View.VISIBLE);
			break;
		case 1://推荐
			
			floateReconmandTv.setTextColor(textColor1);
			floateReconmandView.setVisibility(View.VISIBLE);
			headReconmandTv.setTextColor(textColor1);
			headReconmandView.setVisibility(View.VISIBLE);
			break;
		case 2://最快
			
			floateFastTv.setTextColor(textColor1);
			floateFastView.setVisibility(View.VISIBLE);
			headFastTv.setTextColor(textColor1);
			headFastView.setVisibility(View.VISIBLE);
			break;
		case 3://价格
			
			floatePriceTv.setTextColor(textColor1);
			floatePriceView.setVisibility(View.VISIBLE);
			headPriceTv.setTextColor(textColor1);
			headPriceView.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}
	
	private void setIndexData(OneShoppingIndexBean indexBean){
		if(null != indexBean){
			
			// Only a full refresh (openOnly 0, page 0) replaces the ended grid and the ads;
			// load-more replies skip this block.
			if(openOnly == 0 && page == 0){
				oneEndList.clear();
				advEntityList.clear();
				List<OneShoppingEndBean> endList = indexBean.getEndlist();
				if(null != endList && endList.size() > 0){
					oneEndList.addAll(endList);
				}
				// The grid gets a new adapter over the refilled list, and resetTimers receives
				// that same list.
				oneEndAdater = new OneShoppingEndAdater(newOpenGridView,oneEndList);
				oneEndAdater.resetTimers(oneEndList);
				newOpenGridView.setAdapter(oneEndAdater);
				//设置广告是否显示
				List<AppAdvEntity> picList = indexBean.getAdlist();
				if(null != picList && picList.size() > 0){
					scrollVpLayout.setVisibility(View.VISIBLE);
					advEntityList.addAll(picList);
					adPagerMode.setData(advEntityList);
				}else{
					scrollVpLayout.setVisibility(View.GONE);
				}
				
				// Header height changes with the ad area, so the floating threshold is measured
				// again.
				getFloatedHeight();
			}
			if(page == 0){
				oneOpenList.clear();
				moveToTop();
			}
			List<OneShoppingOpenBean> oneopenList = indexBean.getOpenlist();
			if(null != oneopenList && oneopenList.size() > 0){
				oneOpenList.addAll(oneopenList);
			}
			// Example: a reply with 7 open items sets the no-more-data state and leaves page
			// unchanged; 10 or more move page forward and allow another load.
			if(oneopenList != null && oneopenList.size() >= 10){
				page++;
				mAutoRefreshLayout.resetLoadState();
			}else {
				mAutoRefreshLayout.setNoMoreData();
			}
			mAutoRefreshLayout.notifyDataSetChanged();
		}else{
			mAutoRefreshLayout.setLoadFailed();
			loadNoData();
		}
	}
	
	private void loadNoData(){
		// Only page 0 shows the no-data view, so a failed later page keeps the items already
		// listed.
		if(page == 0){
			mLoadDataView.showNoData();
		}
	}
	
	private boolean isLogined(){
		// Reads the stored user under "APP_USER_KEY" and, when none is found, opens LoginActivity
		// before returning false.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if(mLoginBean == null ){
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		adPagerMode.clearViews();
		unbinder.unbind();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adPagerMode.stopAutoScroll();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adPagerMode.startAutoScroll();
	}
}
