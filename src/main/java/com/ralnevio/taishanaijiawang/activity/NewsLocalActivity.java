/*
 * Shows a paged news list filtered by a category that can be picked from a horizontal title strip
 * or from a popup window, and both are built from mNewsTypeList. initWidget sets up the views,
 * reads an optional category id from the intent, tries the categories cached in the home result,
 * and then requests the first page through NewsRequestHelper. Responses come back through
 * dispatchNetResponse and are merged into newsBeanList by setData. typeFetch goes out with every
 * request, and while it is 1, setData takes the categories from the response. mPage returns to 0
 * on pull-down or a category change, and it advances only when a full page arrives.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.news.NewsInfoListAdapter;
import com.ralnevio.taishanaijiawang.adapter.news.NewsTitleTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.NewsBean;
import com.ralnevio.taishanaijiawang.data.helper.NewsRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppNewsCategotyEntity;
import com.ralnevio.taishanaijiawang.data.news.NewsMainBean;
import com.ralnevio.taishanaijiawang.listener.ForumTitleItemCickListener;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.NewsTiteTypeWindow;

import java.util.ArrayList;
import java.util.List;

public class NewsLocalActivity extends BaseActivity{

	private NewsInfoListAdapter infoListAdapter;
	private Unbinder unbinder;
	private List<NewsBean> newsBeanList;
	/**
	 * Zero-based page index sent with each request; while it is 0, the next result replaces the
	 * list instead of appending to it.
	 */
	private int mPage = 0;
	/**
	 * Category id sent with each request; it stays 0 unless the intent or a category click sets
	 * it.
	 */
	int mType = 0;

	@BindView(R.id.arrow_type_iv)
	ImageView titleArrowIv;
	List<AppNewsCategotyEntity> mNewsTypeList;
	NewsTitleTypeAdapter mNewsTitleTypeAdapter;
	@BindView(R.id.recycle_title)
	RecyclerView titleRcyLv;

	@BindView(R.id.title_type_bar_rl)
	RelativeLayout typeBarRl;

	@BindView(R.id.autorefresh_lay)
	AutoRefreshLayout mAutoRefreshLayout;
	NewsTiteTypeWindow mTopTitleWindow;
	/**
	 * Raw intent value, kept as a string so updateNewsType can match it against each category id
	 * and preselect that tab.
	 */
	private String typeid;

	/**
	 * 1 while no categories are known, so setData takes them from the response; 0 once they are in
	 * place.
	 */
	private int typeFetch = 0;

	@BindView(R.id.go_to_top_iv)
	ImageView goToTopIv;
	@BindView(R.id.myGoodsListLoadDataView)
	LoadDataView loadDataView;
	/**
	 * Running sum of vertical scroll deltas, compared with mMaxHeight to decide whether the
	 * go-to-top button shows.
	 */
	int scrollHeight = 0;
	int mMaxHeight = 0;
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_news_info);
		// Binding must follow setContentView so the views exist; the Unbinder is released in
		// onDestroy.
		unbinder = ButterKnife.bind(this);
	}


	@OnClick({R.id.arrow_type_iv,R.id.go_to_top_iv})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.arrow_type_iv:
				if (mTopTitleWindow != null){
					mTopTitleWindow.toggle(typeBarRl);
				}
				break;

			case R.id.go_to_top_iv:
				// Resetting the counter first hides the button and keeps scrollHeight consistent
				// with the jump to position 0.
				setGoToTop();
				mAutoRefreshLayout.scrollToPosition(0);
				break;
			default:
				break;
		}
	}

	@Override
	public void initWidget() {
		initTitleBar();
		intRecyTtile();
		initInfoLv();
		typeid = getIntent().getStringExtra("intent.parentId");
		if (!StringUtils.isNullOrEmpty(typeid)){
			// A value that is not numeric makes Integer.valueOf throw NumberFormatException.
			mType = Integer.valueOf(typeid);
		}
		// This must run before loadData so the first request carries the right typeFetch.
		hasNewsCategory();
		loadDataView.showLoading();
		loadData();
	}
	/**
	 * Uses the cached category list when it has entries; otherwise it sets typeFetch to 1 so the
	 * categories come from the first news response.
	 */
	private void hasNewsCategory() {
		HomeResultBean bean = mAppcation.getHomeResult();
		if (bean != null){
			List<AppNewsCategotyEntity> newsCategoryList = bean.getNewsCategoryList();
			if (newsCategoryList != null && newsCategoryList.size()>0){
				updateNewsType(newsCategoryList);
				typeFetch = 0;
			} else {
				typeFetch = 1;
			}
		} else {
			typeFetch = 1;
		}
	}
	private void initInfoLv() {
		// Scroll distance after which the go-to-top button appears, e.g. a 1920 px screen gives
		// 2880 px.
		mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext)*1.5);
		newsBeanList = new ArrayList<>();
		infoListAdapter = new NewsInfoListAdapter(mContext, newsBeanList);
		// In BOTH mode, pull-down calls onRefresh, which restarts at page 0, and reaching the end
		// calls onLoadMore with the current mPage.
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setAdapter(infoListAdapter);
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
		mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// dy is positive scrolling down and negative scrolling up, so the sum tracks the
				// offset from the top; e.g. +3000 then -500 gives 2500, which hides the button
				// against a 2880 threshold.
				scrollHeight = scrollHeight+dy;
				if (scrollHeight>mMaxHeight){
					goToTopIv.setVisibility(View.VISIBLE);
				}else {
					goToTopIv.setVisibility(View.GONE);
				}
			}
		});
	}
	final void loadData() {

		// Asynchronous; the result arrives in dispatchNetResponse, where setData decides whether
		// to replace or append based on mPage.
		NewsRequestHelper.getNewsDataThread(this, mType, mPage, typeFetch);
	}
	final void pullDown() {
		mPage = 0;
		loadData();
	}
	/**
	 * The 400 ms delay lets the list refresh before scrolling, and the null check covers the field
	 * being cleared by unbind in the meantime.
	 */
	private void moveToTop() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (mAutoRefreshLayout != null) {
					mAutoRefreshLayout.scrollToPosition(0);
				}

			}
		}, 400);
	}
	private void initTitleBar() {
		TitleBarUtils.initNewsLocalTitle(this);
	}

	private void intRecyTtile() {
		BaseApplication application = mAppcation;
		LinearLayoutManager layoutManager = new LinearLayoutManager(application);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		titleRcyLv.setHasFixedSize(false);
		titleRcyLv.setItemAnimator(new DefaultItemAnimator());
		titleRcyLv.setLayoutManager(layoutManager);
		mNewsTypeList = new ArrayList<>();
		//计算类型的单个的宽度
		int titleItem = (BaseApplication.screenWidth-DensityUtils.dip2px(mContext, 50))/4;
		if(mNewsTypeList.size()>0){
			mType = mNewsTypeList.get(0).getId();
		}
		mNewsTitleTypeAdapter = new NewsTitleTypeAdapter(mNewsTypeList,titleItem);
		titleRcyLv.setAdapter(mNewsTitleTypeAdapter);
		mNewsTitleTypeAdapter.setOnItemClickListener(new ForumTitleItemCickListener() {
			@Override
			public void onTitleItemClick(int position) {
				mNewsTitleTypeAdapter.setSelectedPosition(position);
				if (mTopTitleWindow != null){
					mTopTitleWindow.setSelectedIndex(position);
				}
				setGoToTop();
				loadDataView.showLoading();
				mType = mNewsTypeList.get(position).getId();
				pullDown();
			}
		});
		mTopTitleWindow = new NewsTiteTypeWindow(mContext, BaseApplication.screenWidth,BaseApplication.screenHeight,titleArrowIv,mNewsTypeList );
		mTopTitleWindow.setItemClickListener(new MarketTypeItemClickListener() {
			@Override
			public void onMarketTypeClick(int position) {
				// Scrolls the strip so the tab picked in the popup is visible before it is
				// highlighted.
				titleRcyLv.scrollToPosition(position);
				mNewsTitleTypeAdapter.setSelectedPosition(position);
				mType =  mNewsTypeList.get(position).getId();
				setGoToTop();
				loadDataView.showLoading();
				pullDown();
			}
		});

	}
	@Override
	protected void dispatchNetResponse(String url, int what, String msg, Object rObj) {
		switch (what) {
			case 4112:
				// Stops the refresh or load-more indicator whatever the outcome.
				mAutoRefreshLayout.onRefreshComplete();
				// The url argument carries a status string here, and only "500" leads to setData;
				// anything else counts as a failure.
				if ("500".equals(url)) {
					NewsMainBean mainBean = (NewsMainBean) rObj;
					loadDataView.hide();
					if (mainBean != null){

						setData(mainBean);
					} else {
						mAutoRefreshLayout.setLoadFailed();
						loadFailure();
					}
				}else {
					mAutoRefreshLayout.setLoadFailed();
					loadFailure();
				}
				break;
			default:
				break;
		}

	}
	private void setData(NewsMainBean bean) {
		if (bean == null){
			return;
		}
		List<NewsBean> beanList = bean.getNewslist();
		// Categories are taken from the response only while they are still missing, and only when
		// the response has at least one.
		if (typeFetch == 1 && bean.getType() != null && bean.getType().size() > 0){
			updateNewsType(bean.getType());
			typeFetch = 0;
		}
		if (beanList != null) {
			// A first page replaces the whole list, while later pages append.
			if (mPage == 0) {
				newsBeanList.clear();
			}
			if (beanList.size() > 0) {

				newsBeanList.addAll(beanList);
			} else if (mPage == 0) {
				loadNoData();
			}

			mAutoRefreshLayout.notifyDataSetChanged();
			if (mPage == 0){
				moveToTop();
			}
			// A page of 10 or more items means more may follow, e.g. 10 items on page 0 sets mPage
			// to 1 and shows load-more, while 7 items hide it and keep mPage.
			if (beanList.size() >= 10) {
				mPage++;
				mAutoRefreshLayout.showLoadMore();
			} else {
				mAutoRefreshLayout.hideLoadMore();             //不显示加载更多的布局
			}
		} else {
			loadNoData();
		}
	}

	/**
	 * Clears the scroll counter and hides the button; it is called whenever the list is about to
	 * jump back to its top.
	 */
	final void setGoToTop() {
		scrollHeight = 0;
		goToTopIv.setVisibility(View.GONE);
	}


	private void updateNewsType(List<AppNewsCategotyEntity> newsCategoryList) {
		// Replaces the contents in place rather than the reference, so the adapter's list changes
		// too.
		mNewsTypeList.clear();
		mNewsTypeList.addAll(newsCategoryList);
		mNewsTitleTypeAdapter.notifyDataSetChanged();

		HomeResultBean homeResultBean = mAppcation.getHomeResult();
		if(homeResultBean!=null){
			// Writes the categories back to the shared home result so later visits find them in
			// hasNewsCategory.
			homeResultBean.setNewsCategoryList(newsCategoryList);
		}

		if (StringUtils.isNullOrEmpty(typeid)
				|| mNewsTypeList == null
				|| mNewsTypeList.size() <= 0) {
			return;
		}

		for (int i = 0; i < mNewsTypeList.size(); i++) {
			// Compares by string form, e.g. typeid "12" matches a category whose id is 12; the
			// first match is selected and the loop stops.
			if (typeid.equals("" + mNewsTypeList.get(i).getId())) {
				mNewsTitleTypeAdapter.setSelectedPosition(i);
				if(mTopTitleWindow!=null){

					mTopTitleWindow.setSelectedIndex(i);
				}
				return;
			}
		}
	}

	private void loadNoData() {
		loadDataView.showNoData();
	}
	/**
	 * A failed later page shows no failure view and relies on setLoadFailed on the list instead.
	 */
	private void loadFailure() {
		if (mPage == 0) {
			loadDataView.showFailure();
		}
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (isLevelRelease(level)) {
			desroryResourse(false);
		}
	}

	@Override
	protected void onDestroy() {
		// After unbind the bound view fields are null, which is why moveToTop checks for null.
		unbinder.unbind();
		super.onDestroy();
		desroryResourse(true);
	}

	/**
	 * description：内存释放
	 */
	public void desroryResourse(boolean isCast) {
		// Only requests a garbage collection.
		System.gc();
	}
}
