/*
 * Shows one filtered, paged list of a product's comments beneath the summary, with pull to refresh
 * and load more. newInstance packs the product id, score type and optional preloaded comments into
 * the arguments; initData reads them back, and initWidget binds the view and builds the adapter.
 * Preloaded comments are shown without a request; otherwise page mPage is fetched, and the reply
 * returns through dispatchNetResponse. mPage holds the next page to request: it resets to 0 on
 * refresh and grows by one after each page of ten or more.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.ProdCommentRecyclerListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.ProdCommentNewListBean;
import com.ralnevio.taishanaijiawang.data.find.ProdDetailsCommentEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通商品详情评价  下半部分
 */
public class ProductOrdinaryDetailCommentListFragment extends BaseTitleBarFragment {
	
	@BindView(R.id.productcomment_xrefreshview)
	AutoRefreshLayout pullToComment_view;
	
	/**
	 * List handed to the adapter at creation; later pages are cleared from it and appended to it
	 * in place rather than being replaced.
	 */
	private List<ProdDetailsCommentEntity> mProdCommentList;// 评论集合
	private ProdCommentRecyclerListAdapter mProdCommentListAdapter;
	String prodId;
	/**
	 * Comments preloaded through the arguments, passed only for the all filter; when this is null
	 * or empty, the first page must be fetched.
	 */
	private List<ProdDetailsCommentEntity> mCommentList;
	int mScoreType;
	int mPage;
	private Handler mhandler = new Handler();
	
	/**
	 * 初始化数据
	 */
	private void initListView() {
		pullToComment_view.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

					@Override
					public void onLoadMore() {
						getCommentListData(prodId,mPage,mScoreType);
					}

					@Override
					public void onRefresh() {
						mPage = 0;
						getCommentListData(prodId,mPage,mScoreType);
					}

				});

		mProdCommentList = new ArrayList<ProdDetailsCommentEntity>();
		// Four thumbnails per row take the screen width minus 60dp, divided by four. On a 1080px
		// screen at 3x density that is (1080 - 180) / 4 = 225px.
		int imageWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 60))/4;
		mProdCommentListAdapter = new ProdCommentRecyclerListAdapter(mContext,
				mProdCommentList,imageWidth);
		pullToComment_view.setAdapter(mProdCommentListAdapter);
		
		// With preloaded comments mPage is still 0, so disPlayCommentData fills the empty list.
		// For ten or more items it also advances mPage to 1, the page a later load more will
		// request.
		if(mCommentList != null && !mCommentList.isEmpty()){
			disPlayCommentData(mCommentList);
		}else{
			loading();
			getCommentListData(prodId,mPage,mScoreType);
		}
	}
	/**
	 * 获取评论列表数据
	 */
	final void getCommentListData(String prodId,int page,int scoreType) {
		FindRequestHelper.getProdCommentNewsList(this, prodId,page,scoreType);
	}
	/**
	 * 显示评论列表数据
	 */
	private void disPlayCommentData(
			List<ProdDetailsCommentEntity> commentList) {
		// Page 0 means a fresh load or a refresh, so old items are dropped before the new ones are
		// added.
		if(mPage == 0){
			mProdCommentList.clear();
		}
		if (commentList != null) {
			// Fewer than ten items ends the list; ten or more advance mPage so that load more asks
			// for the next page. For example, 10 items on page 0 set mPage to 1, while 4 items
			// stop further loading.
			if (commentList.size() < 10) {
				pullToComment_view.setNoMoreData();
			} else {
				mPage +=1;
			}
			mProdCommentList.addAll(commentList);
		}
		pullToComment_view.notifyDataSetChanged();
	}
	public static ProductOrdinaryDetailCommentListFragment newInstance(String prodId,int scoreType,ArrayList<ProdDetailsCommentEntity> commentList) {
		ProductOrdinaryDetailCommentListFragment commentFragment = new ProductOrdinaryDetailCommentListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("prodid", prodId);
		bundle.putInt("scoretype", scoreType);
		bundle.putParcelableArrayList("commentlist", commentList);
		commentFragment.setArguments(bundle);
		return commentFragment;
	}
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return setContentView(inflater, container, R.layout.fargment_product_details_comment_list_item);
	}
	@Override
	protected void initData() {
		super.initData();
		prodId = getArguments().getString("prodid");
		mScoreType = getArguments().getInt("scoretype");
		mCommentList = getArguments().getParcelableArrayList("commentlist");
	}
	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		ButterKnife.bind(this, parentView);
		initListView();
	}
	@Override
	public void LoadingFarlureClickCallBack() {
	}
	@Override
	protected void dispatchNetResponse(String responseType, int requstId,
			String reponseMsg, Object responseData) {
		// Every reply ends the refresh and load-more indicators and clears the loading view before
		// the result is inspected.
		pullToComment_view.onRefreshComplete();
		loadSuccess();
		this.pullToComment_view.resetLoadState();
		switch (requstId) {
		case 4391:
			if ("500".equals(responseType)) {
				ProdCommentNewListBean bean = (ProdCommentNewListBean) responseData;
				
				//显示评论
				if(bean != null && bean.getCommentList() != null && !bean.getCommentList().isEmpty()){
					disPlayCommentData(bean.getCommentList());
				}else{
					// An empty result on the first page shows the no-data view; on a later page it
					// only marks the end of the list.
					if (mPage == 0) {
						loadNodata();
					} else {
						pullToComment_view.setNoMoreData();
					}
				}
				break;
			}else {
				// A failure on the first page replaces the content with the failure view; on later
				// pages the loaded items stay, and only the footer reports the failure.
				if (mPage == 0) {
					if (responseData != null) {
						loadFailure(responseData.toString());
					}else {
						loadFailure();
					}
				}else {
					pullToComment_view.setLoadFailed();
				}
				
			}
			
			break;
		}
		
	}
}
