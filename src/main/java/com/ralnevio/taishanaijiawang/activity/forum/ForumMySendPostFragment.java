/*
 * Shows the signed-in user's own forum posts in a pull-to-refresh list with paging, opening a
 * post's detail or its author's page on tap and deleting a post after confirmation. initView wires
 * the adapter and listeners and then asks for page 0. List and delete requests go out through
 * ForumRequestHelper with this fragment as receiver, and their results come back through
 * dispatchNetResponse. That method routes list pages to setData and applies deletions using the
 * position saved when the delete icon was tapped.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumListDeleteAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.ForumBBsListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.listener.ForumCollectDeleteListener;
import com.ralnevio.taishanaijiawang.listener.ForumHeadClickListener;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumMySendPostFragment extends BaseTitleBarFragment{
	private AutoRefreshLayout mAutoRefreshLayout;
	private ForumListDeleteAdapter mPostAdapter;
	/**
	 * Handed to the adapter by reference; setData and the delete branch change it in place and
	 * then call notifyDataSetChanged on the layout.
	 */
	List<ForumBBsListBean> mForumBBsList;
	/**
	 * Zero-based page index sent with each list request; pullDown resets it to 0 and setData
	 * advances it only when a full page arrives.
	 */
	private int mPage = 0;
	Context mContext;
	LoginBean mLoginBean;
	@Override
	protected View inflaterView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		View local_view = setContentView(paramLayoutInflater, paramViewGroup, R.layout.forum_fragment_send_post);
		mContext = local_view.getContext();
		initView(local_view);
		
		return local_view;
	}

	private void initView(View paramView) {
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		mAutoRefreshLayout = (AutoRefreshLayout) paramView.findViewById(R.id.sendpost_recyclerview);
		mForumBBsList = new ArrayList<ForumBBsListBean>();
		// image width: screen width minus 30dp of margins, split into three columns
		int widthPixels = (mAppcation.screenWidth - DensityUtils.dip2px(this.mContext, 30.0F)) / 3;
		mPostAdapter = new ForumListDeleteAdapter(this.mContext, this.mForumBBsList, widthPixels);
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(mPostAdapter);
		mPostAdapter.setPostItemClickListener(new ForumListDeleteAdapter.PostItemClickListener() {
			@Override
			public void onPostItemClick(int paramAnonymousInt)
				{
					ForumDetailActivity.launcher(ForumMySendPostFragment.this.mContext, 
								ForumMySendPostFragment.this.mForumBBsList.get(paramAnonymousInt).id+"", 
									ForumMySendPostFragment.this.mForumBBsList.get(paramAnonymousInt).type_id);
				}
		});
		mPostAdapter.setHeadClickListener(new ForumHeadClickListener() {
			
			
			@Override
			public void onHeadClick(int position) {
				Intent startIntent = new Intent(mContext,ForumSelfActivity.class);
				startIntent.putExtra("use_id", 
						mForumBBsList.get(position).userid);
				startIntent.putExtra("use_name", 
						mForumBBsList.get(position).nickname);
				mContext.startActivity(startIntent);
			}
		});
		mPostAdapter.setCollectDeleteListener(new ForumCollectDeleteListener() {
			
			@Override
			public void onCollectDelete(final int position) {
				// The delete branch of dispatchNetResponse removes the row at this saved index,
				// not one taken from the response.
				mDeletePosition = position;
				DialogUtils.ComfirmDialog.showEleventhDialog(mContext, new DialogCallBack() {
					
					@Override
					public void onConfirm() {
						showProgressDialog(getString(R.string.updateinfo));
						ForumRequestHelper.deleteMyForum(ForumMySendPostFragment.this, mLoginBean.id,
									mForumBBsList.get(position).id+"", 1);
					}
				});
			}
		});
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onLoadMore() {
				ForumMySendPostFragment.this.getForumListData();
			}

			@Override
			public void onRefresh() {
				ForumMySendPostFragment.this.pullDown();
			}
		});
		loading();
		pullDown();
	}
	
	final void getForumListData(){
		// With no stored user no request is sent and only the loading state is cleared, so the
		// list stays empty.
		if(mLoginBean !=null)
			ForumRequestHelper.bbsforumlist(this,mPage, mLoginBean.id, 0, null);
		else
			loadSuccess();
	}
	
	final void pullDown() {
		mPage = 0;
		getForumListData();
	}
	int mDeletePosition = 0;
	/**
	 * Pages are treated as holding 10 items: 10 or more advances mPage and re-enables loading
	 * more, while fewer marks the end. For example, page 0 returning 10 posts replaces the list
	 * and sets mPage to 1; a following page of 4 posts is appended and calls setNoMoreData.
	 */
	private void setData(List<ForumBBsListBean> paramList) {
			if (mPage == 0) {
				this.mForumBBsList.clear();
			}
			if (paramList != null) {
				if (paramList.size() > 0){
					this.mForumBBsList.addAll(paramList);
				}else{
					// An empty page shows the no-data state and still falls through to
					// setNoMoreData below.
					loadNodata(mPage);
				}
				if (paramList.size() >= 10) {
					mPage++;
					mAutoRefreshLayout.resetLoadState();
				} else {
					mAutoRefreshLayout.setNoMoreData();
				}
			}else{
				loadNodata(mPage);
			}
			mAutoRefreshLayout.notifyDataSetChanged();
		}
	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}
	@Override
	protected void dispatchNetResponse(String paramString, int paramInt,
			String paramString1, Object paramObject) {
		super.dispatchNetResponse(paramString, paramInt, paramString1,
				paramObject);
		// Every response, whatever its code, dismisses the progress dialog, ends the refresh
		// animation and clears the loading state before the code-specific handling.
		this.cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();
		switch (paramInt) {
		case 16386:
			// Only a "500" status with a List payload reaches setData; any other payload under
			// "500" shows the no-data state.
			if ("500".equals(paramString)) {
				if (paramObject == null || !(paramObject instanceof List)) {
					loadNodata(mPage);
				} else {
					setData((List<ForumBBsListBean>) paramObject);
				}
			} else if ("-1".equals(paramString)) {
				loadFailure(mPage);
			} else {
				// On the first page a non-empty payload text becomes the no-data message; on later
				// pages the page-based no-data state is used.
				if (mPage == 0 && paramObject != null
						&& !StringUtils.isEmpty(paramObject.toString())) {
					loadNodata(paramObject.toString());
				} else {
					loadNodata(mPage);
				}
			}
			break;
		case 16391:
			if ("500".equals(paramString)) {
				// Removes the row saved in mDeletePosition; the list is not reloaded from the
				// server.
				mForumBBsList.remove(mDeletePosition);
				
				mAutoRefreshLayout.notifyDataSetChanged();
				ViewInject.toast(getString(R.string.delete_success));
			} else if ("-1".equals(paramString)) {
				ViewInject.toast(getString(R.string.network_error));
			} else if (null != paramObject) {
				ViewInject.toast(paramObject.toString());
			}
			
			break;
		default:
			break;
		}
	}

}
