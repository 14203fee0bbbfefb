/*
 * Builds the merchant tab of the find screen as one RecyclerView list that is fed page by page
 * from a shop-index request. initView wires the refresh layout and adapter, reads any cached
 * merchant categories and then requests page 0. dispatchNetResponse hands a successful
 * MerchantMainBean to setModeData, which turns ads, categories, template blocks and shops into
 * ProductIndexEntity rows of productIndexList, the list the adapter draws. mPage and typeFetch go
 * with each request: mPage rises only after a full page, and typeFetch tells the request whether
 * categories must come back with the data. The three static listeners reach into the fragment's
 * fields to drive the back-to-top button and the search button.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.SearchActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantMainAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.find.FindMerchantBean;
import com.ralnevio.taishanaijiawang.data.find.MerchantMainBean;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FindMerchantFragment extends BaseTitleBarFragment implements AutoRefreshLayout.RefreshListen {

	// 0: merchant types are already loaded, 1: they still have to be fetched
	private int typeFetch = 0;

	/**
	 * Draws productIndexList by each row's index type; it is built once with the screen width, the
	 * child fragment manager and the Constant.Location coordinates read when the view is built.
	 */
	private FindMerchantMainAdapter merchantListAdapter;

	/**
	 * The adapter holds this same list, and setModeData changes it in place before notifying, so
	 * replacing it with a new list would leave the adapter drawing the old one.
	 */
	private List<ProductIndexEntity> productIndexList;

	/**
	 * Categories for the shortcut row, filled from the application's home result or from the first
	 * response that carries types.
	 */
	private List<AppShopCategoryEntity> merchantTypeList;

	AutoRefreshLayout mAutoRefreshLayout;
	ImageView mMoveToTop;
	private ImageView searchIv;

	private View mView;

	/**
	 * Page index sent with the next request; 0 means a fresh load whose response clears the rows.
	 */
	private int mPage;

	/**
	 * Running sum of vertical scroll deltas, compared with mMaxHeight to show the back-to-top
	 * button.
	 */
	int scrollHeight = 0;
	int mMaxHeight = 0;


	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = setContentView(inflater, container, R.layout.fragment_find_merchant);
		initView();
		return mView;
	}

	private void initView() {
		mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.mAutoRefreshLayout);
		mMoveToTop = (ImageView) mView.findViewById(R.id.move_to_top);
		searchIv = (ImageView) mView.findViewById(R.id.index_find_search);
		// The button appears after scrolling 1.5 screen heights; for example, a 1920 px screen
		// gives a threshold of 2880.
		mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);

		productIndexList = new ArrayList<ProductIndexEntity>();
		merchantListAdapter = new FindMerchantMainAdapter(mContext, productIndexList,
				BaseApplication.screenWidth, getChildFragmentManager(), Constant.Location.latitude,
				Constant.Location.longitude);
		mAutoRefreshLayout.setAdapter(merchantListAdapter);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setOnRefreshListen(this);

		// Categories are read before the first request so that typeFetch is already set when
		// loadData sends it.
		hasMerchantType();
		setMoveToTop();
		loading();
		onPullDown();
	}


	/**
	 * Old rows stay visible until the page-0 response arrives, because setModeData clears them
	 * then and not here.
	 */
	private void onPullDown() {
		mPage = 0;
		loadData();
	}

	private void loadData() {
		FindRequestHelper.getShopIndexThread(FindMerchantFragment.this,
				mPage, typeFetch);
	}


	/**
	 * Only action 4148 is handled, and the refresh spinner stops on every outcome. Only a code of
	 * "500" with a MerchantMainBean payload counts as success; any other code or payload marks the
	 * load failed and passes mPage to loadFailure.
	 */
	@Override
	protected void dispatchNetResponse(String code, int actionId, String bString, Object actionData) {
		switch (actionId) {
		case 4148:
			mAutoRefreshLayout.onRefreshComplete();
			if (!code.equals("500")) {
				mAutoRefreshLayout.setLoadFailed();
				loadFailure(mPage);
			} else {
				if (actionData != null
						&& actionData instanceof MerchantMainBean) {
					loadSuccess();
					setModeData((MerchantMainBean)actionData);
				} else {
					mAutoRefreshLayout.setLoadFailed();
					loadFailure(mPage);
				}
			}
			break;
		}
	}

	/**
	 * A retry from the failure view always restarts at page 0.
	 */
	@Override
	public void LoadingFarlureClickCallBack() {
		onPullDown();
	}

	private void setModeData(MerchantMainBean merchantMainBean) {

		if (null != merchantMainBean) {
			// Page 0 replaces the rows; later pages append to them.
			if (0 == mPage) {
				productIndexList.clear();
			}

			// 广告
			if (null != merchantMainBean.getAd() && merchantMainBean.getAd().size() > 0) {
				ProductIndexEntity mode = new ProductIndexEntity();
				mode.setIndex_type(ProductModeType.Ad.getCode());
				mode.setDataObject(merchantMainBean.getAd());
				productIndexList.add(mode);
			}

			//商户分类
			if (null != merchantTypeList && merchantTypeList.size() > 0 && 0 == mPage) {
				ProductIndexEntity mode = new ProductIndexEntity();
				mode.setIndex_type(ProductModeType.ShortCut.getCode());
				mode.setDataObject(merchantTypeList);
				productIndexList.add(mode);
				typeFetch = 0;
			}
			//商户分类
			else if (null != merchantMainBean.getType() && merchantMainBean.getType().size() > 0) {
				ProductIndexEntity mode = new ProductIndexEntity();
				mode.setIndex_type(ProductModeType.ShortCut.getCode());
				mode.setDataObject(merchantMainBean.getType());
				productIndexList.add(mode);

				// Response categories are appended to the cached list, and that same list is
				// stored in the home result, so a later hasGetMerchantType sees them as already
				// loaded.
				HomeResultBean homeResults = mAppcation.getHomeResult();
				if (homeResults != null) {
					merchantTypeList.addAll(merchantMainBean.getType());
					homeResults.setMerchantTypeList(merchantTypeList);
				}

				typeFetch = 0;
			}

			//Tpls
			List<PublicTplsEntity> tpl = merchantMainBean.getTpls();
			if (null != tpl && tpl.size() > 0) {
				for (int i = 0; i < tpl.size(); i++) {
					if (null != tpl.get(i)) {
						ProductIndexEntity mode = new ProductIndexEntity();

						mode.setModeType(tpl.get(i).getType());

						// For tpl 2, 3 or 4, a type of 0 picks a separate index type: tpl 3 with
						// type 0 gives 301, while tpl 3 with type 1 gives 3. Every other tpl value
						// passes through unchanged.
						if (tpl.get(i).getTpl() == 2) {
							if (tpl.get(i).getType() == 0) {
								mode.setIndex_type(200 + 1);
							} else {
								mode.setIndex_type(tpl.get(i).getTpl());
							}
						} else if(tpl.get(i).getTpl() == 3) {
							if (tpl.get(i).getType() == 0) {
								mode.setIndex_type(300 + 1);
							} else {
								mode.setIndex_type(tpl.get(i).getTpl());
							}
						} else if(tpl.get(i).getTpl() == 4) {
							if (tpl.get(i).getType() == 0) {
								mode.setIndex_type(400 + 1);
							} else {
								mode.setIndex_type(tpl.get(i).getTpl());
							}
						} else{
							mode.setIndex_type(tpl.get(i).getTpl());
						}
						mode.setDataObject(tpl.get(i));
						productIndexList.add(mode);
					}
				}
			}

			//商户
			List<FindMerchantBean> merchantBeans = merchantMainBean.getShoplist();
			if (merchantBeans != null && merchantBeans.size() > 0) {
				// The merchant header row is added once, on the first page, and only when shops
				// arrived.
				if (0 == mPage) {
					ProductIndexEntity mode1 = new ProductIndexEntity();
					mode1.setIndex_type(ProductModeType.TakeAwayMerchantHead.getCode());
					productIndexList.add(mode1);
				}
				for (int i = 0; i < merchantBeans.size(); i++) {
					ProductIndexEntity mode1 = new ProductIndexEntity();
					mode1.setDataObject(merchantMainBean
							.getShoplist().get(i));
					mode1.setIndex_type(ProductModeType.ProductList.getCode());
					productIndexList.add(mode1);
				}

			}

			// A page of fewer than 10 shops, or none, ends paging; 10 or more advances mPage. For
			// example, 10 shops on page 0 make mPage 1, then 4 shops on the next page stop paging
			// with mPage still 1.
			if (null == merchantBeans || merchantBeans.size() < 10) {//真正数据少于10的时候
				mAutoRefreshLayout.setNoMoreData();
			} else {
				mPage++;
				mAutoRefreshLayout.resetLoadState();
			}
			// One notify after all rows are added.
			mAutoRefreshLayout.notifyDataSetChanged();
		}
	}

	/**
	 * Pull-to-refresh recomputes typeFetch from the home result before reloading page 0; it does
	 * not refill merchantTypeList.
	 */
	@Override
	public void onRefresh() {
		hasGetMerchantType();
		onPullDown();
	}

	/**
	 * Asks for mPage as last advanced by setModeData, so a failed load repeats the same index.
	 */
	@Override
	public void onLoadMore() {
		loadData();
	}

	private void hasGetMerchantType() {
		HomeResultBean homeResults = mAppcation.getHomeResult();
		if (null != homeResults && homeResults.getMerchantTypeList() != null && homeResults.getMerchantTypeList().size() > 0) {
			typeFetch = 0;
		} else {
			typeFetch = 1;
		}
	}

	/**
	 * Sets typeFetch to 0 only when the home result holds a non-empty category list, which is
	 * copied into a fresh merchantTypeList; otherwise typeFetch is 1 and the list stays empty.
	 */
	private void hasMerchantType() {
		merchantTypeList = new ArrayList<AppShopCategoryEntity>();
		HomeResultBean homeResults = mAppcation.getHomeResult();
		if (null != homeResults) {
			List<AppShopCategoryEntity> mHomeMerchantTypes = homeResults.getMerchantTypeList();
			if (null != mHomeMerchantTypes && mHomeMerchantTypes.size() != 0) {
				merchantTypeList.clear();
				merchantTypeList.addAll(mHomeMerchantTypes);
				typeFetch = 0;
			}else {
				typeFetch = 1;
			}
		} else {
			typeFetch = 1;
		}
	}

	private void setMoveToTop() {
		mAutoRefreshLayout.setOnScrollListener(new MoveToTopScrollListener(this));
		mMoveToTop.setOnClickListener(new MoveToTopClickListener(this));
		searchIv.setOnClickListener(new SearchClickListener(this));
	}

	/**
	 * The ad carousel scrolls only while the fragment is resumed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		merchantListAdapter.startAdScroll();
	}

	/**
	 * Stopped here to pair with the start in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		merchantListAdapter.stopAdScroll();
	}

	static class MoveToTopScrollListener
	  implements AutoRefreshLayout.OnScrollListener
	{
	  final FindMerchantFragment fragment;

	  MoveToTopScrollListener(FindMerchantFragment fragment)
	  {
	    this.fragment = fragment;
	  }

	  @Override
	  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {}

	  @Override
	  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
	  {
	    // dy is positive when scrolling down and negative when scrolling up, so the sum tracks the
	    // distance from the top; at or below mMaxHeight the button is hidden.
	    this.fragment.scrollHeight += dy;
	    if (this.fragment.scrollHeight > this.fragment.mMaxHeight)
	    {
	      this.fragment.mMoveToTop.setVisibility(View.VISIBLE);
	      return;
	    }
	    this.fragment.mMoveToTop.setVisibility(View.GONE);
	  }
	}

	static class MoveToTopClickListener
	  implements View.OnClickListener
	{
	  final FindMerchantFragment fragment;

	  MoveToTopClickListener(FindMerchantFragment fragment)
	  {
	    this.fragment = fragment;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    // The sum is zeroed by hand to match the jump to the top, and the button is hidden with
	    // it.
	    this.fragment.mAutoRefreshLayout.scrollToPosition(0);
	    this.fragment.scrollHeight = 0;
	    this.fragment.mMoveToTop.setVisibility(View.GONE);
	  }
	}

	static class SearchClickListener
	  implements View.OnClickListener
	{
	  final FindMerchantFragment fragment;

	  SearchClickListener(FindMerchantFragment fragment)
	  {
	    this.fragment = fragment;
	  }

	  @Override
	  public void onClick(View view)
	  {
	    SearchActivity.launchActivity(this.fragment.mContext, 1);
	  }
	}
}
