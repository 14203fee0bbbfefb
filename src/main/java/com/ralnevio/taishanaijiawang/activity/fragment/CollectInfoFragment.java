/*
 * Shows the signed-in user's collected news items (category type 3) in a refreshable, paged list
 * and lets the user remove them. inflaterView builds the list through initView. initView registers
 * with the shared CollectDoingWatched so the host's edit toggle reaches isOpen, then starts a
 * page-0 fetch. Fetches and deletes go through MineRemoteRequestHelper with this fragment as the
 * receiver. Answers arrive in dispatchNetResponse, which passes list results to setData and
 * removes a deleted item from mDataList. mPage holds the next page to request and advances only
 * after a full page.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.MineCollectActivity;
import com.ralnevio.taishanaijiawang.activity.NewsdetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.NewsInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.NewsBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.listener.CollectDoingFace;
import com.ralnevio.taishanaijiawang.listener.CollectDoingWatched;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollectInfoFragment extends BaseTitleBarFragment implements CollectDoingFace {

	private NewsInfoAdapter newsInfoAdapter; // 适配器
	// 消息界面的刷新布局管理类
	private AutoRefreshLayout mAutoRefreshLayout;
	/**
	 * Collection category sent with every list and delete request; the used-items fragment sends
	 * 7.
	 */
	private int type = 3;// 分类

	/**
	 * Same list instance the adapter was built with, so clearing or appending here changes what
	 * the list shows once notified.
	 */
	List<NewsBean> mDataList;//数据

	private LoginBean mLoginBean;
	// 删除
	NewsBean deleteBean;
	Dialog mComfirmDialog;
	CollectDoingWatched watched = CollectDoingWatched.getInstance();
	private int mCurrentDeletePos = -1; // 当前要被删除的item的位置
	/**
	 * Page number for the next getCollectList call; pullDown resets it to 0 and setData increments
	 * it.
	 */
	private int mPage=0;//页数

	private void initView(View v) {
		mLoginBean = (LoginBean) mUserPreference
					.getObject("APP_USER_KEY");
		mDataList = new ArrayList<NewsBean>();
		watched.addFace(this);
		newsInfoAdapter = new NewsInfoAdapter(mContext,mDataList);
		mAutoRefreshLayout = (AutoRefreshLayout) v.findViewById(R.id.info_auto_refresh_layout);
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(newsInfoAdapter);
		// The host must be MineCollectActivity or this cast throws; the adapter starts in the
		// host's current edit state.
		if(((MineCollectActivity)getActivity()).getIsOpen()){
			newsInfoAdapter.setEditable(true);
		}else{
			newsInfoAdapter.setEditable(false);
		}
		newsInfoAdapter.setItemClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete control's tag carries the NewsBean itself; it is kept in a field so
				// onConfirm and the later delete response can find it.
				deleteBean = (NewsBean) v.getTag();
				mComfirmDialog = DialogUtils.ComfirmDialog.showEleventhDialog(mContext, new DialogCallBack() {
					@Override
					public void onConfirm() {
						deteteDataInfoThread(deleteBean.getId()+"") ;
						mComfirmDialog.dismiss();
					}
				});
				
			}
		});
		newsInfoAdapter.setContainerClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Row containers are tagged with their list position, so the tag is checked before
				// it is used as an index into mDataList.
				if(v.getTag() != null && v.getTag()instanceof Integer){
					int pos = (Integer) v.getTag();
					Intent i = new Intent(mContext,NewsdetailsActivity.class);
					i.putExtra("values",mDataList.get(pos).getId());
					i.putExtra("news",(Serializable)mDataList.get(pos));
					mContext.startActivity(i);
				}
			}
		});
		mAutoRefreshLayout.setOnRefreshListen(new RefreshListen() {

			@Override
			public void onRefresh() {
				pullDown();
			}

			@Override
			public void onLoadMore() {
				// Load-more keeps mPage as setData left it, so it asks for the page after the last
				// full one.
				getDataListThread();
			}
		});
		// The list is marked loaded at once and pullDown fetches page 0.
		loadSuccess();
		pullDown();
	}
	
	
	private boolean isLogined() {
		// The stored user is re-read on every request, so a sign-out between calls is noticed;
		// with no user the login screen opens and the caller skips its request.
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean == null) {
			startActivity(new Intent(mContext, LoginActivity.class));
			return false;
		}
		return true;
	}

		/**
		 * 下拉刷新消息
		 */
		private void pullDown() {
			mPage = 0;
			getDataListThread();
		}


		/**
		 * 对消息进行展示
		 */
		private void setData(List<NewsBean> list) {
			// Page 0 means a fresh load, so old rows are dropped before the new ones are appended.
			if(mPage == 0){
				mDataList.clear();
			}

			if(list != null){
				if (list.size() > 0) {
					mDataList.addAll(list);
				} else {
					if (mPage == 0) {
						loadNodata();
						mAutoRefreshLayout.setNoMoreData();
					}
				}
				// A page of 10 or more items counts as full: with 10 items on page 0, mPage
				// becomes 1 and load-more stays on; with 7 items the layout is told there is no
				// more data and mPage stays put.
				if (list.size() >= 10) {
					mPage++;
					mAutoRefreshLayout.resetLoadState();
				} else {
					mAutoRefreshLayout.setNoMoreData();
				}
				
			}else{
				// A null list is treated like an empty first page; on later pages the rows already
				// shown are kept.
				if (mPage == 0) {
					loadNodata();
					mAutoRefreshLayout.setNoMoreData();
				} 
			}
			mAutoRefreshLayout.notifyDataSetChanged();

		}
		
		final void deteteDataInfoThread(String id){
			if(isLogined()){
				MineRemoteRequestHelper.deteteCollectData(this, type, id,mLoginBean.id);
			}
		}
		
		private void getDataListThread() {
			if(isLogined()){
				MineRemoteRequestHelper.getCollectList(this, type,mPage,mLoginBean.id, NewsBean.class);
			}
		}


		@Override
		public void LoadingFarlureClickCallBack() {
			pullDown();
		}

		@Override
		protected void dispatchNetResponse(String action, int ret, String notice,Object requestObj) {
			// Every response, including errors, first clears the progress dialog and stops the
			// refresh spinner.
			cancelProgressDialog();
			mAutoRefreshLayout.onRefreshComplete();
			loadSuccess();

			switch (ret) {
			// For list responses, action "500" carries the page in requestObj, "-1" calls
			// loadFailure with the current page, and any other action shows the empty view only on
			// the first page.
			case 1793:
				if ("500".equals(action)) {
					if(requestObj != null && requestObj instanceof List){
						setData((List<NewsBean>) requestObj);
					}else{
						if (mPage == 0) {
							loadNodata();
							mAutoRefreshLayout.setNoMoreData();
						} 
					}
				} else if ("-1".equals(action)) {
					loadFailure(mPage);
				} else {
					if (mPage == 0) {
						loadNodata();
						mAutoRefreshLayout.setNoMoreData();
					}
				}
				break;
			// 删除信息
			case 1794:
				if(action.equals("500")){
					if (mCurrentDeletePos > -1) {
						mDataList.remove(mCurrentDeletePos);
						mCurrentDeletePos = -1;
					}
					
					if(deleteBean!=null){
						// List.remove(Object) drops the first element equal to the confirmed bean;
						// the field is then cleared so a repeated response cannot remove another
						// row.
						mDataList.remove(deleteBean);
						deleteBean = null;
					}
					// The adapter is notified directly here, while list loads refresh through
					// mAutoRefreshLayout.
					newsInfoAdapter.notifyDataSetChanged();
					if (mDataList.size() <= 0) {
						loadNodata();
					}
					ViewInject.toast(getString(R.string.detele_success));
				}else if(action.equals("501")){
					ViewInject.toast(getString(R.string.detele_error));
				}else if(action.equals("502")){
					ViewInject.toast(getString(R.string.detele_error));
				}else if(action.equals("503")){
					ViewInject.toast(getString(R.string.detele_null));
				}
				break;
			default:
				break;
			}
		}


		@Override
		protected View inflaterView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			View v = setContentView(inflater, container, R.layout.fragment_type);
			initView(v);
			return v;
		}

		@Override
		public void onDestroyView() {
			// Undoes the addFace in initView so the shared watcher stops reaching this fragment
			// once its view is gone.
			watched.removeFace(this);
			super.onDestroyView();
		}


		@Override
		public void isOpen(boolean edit) {
			// The null check covers edit toggles that arrive before inflaterView has built the
			// adapter.
			if (newsInfoAdapter != null) {
				newsInfoAdapter.setEditable(edit);
				mAutoRefreshLayout.notifyDataSetChanged();
			}
			
		}


		/**
		 * Same effect as isOpen, but callable without going through the interface.
		 */
		public void isOpenDoing(boolean open) {
			if (newsInfoAdapter != null) {
				newsInfoAdapter.setEditable(open);
				mAutoRefreshLayout.notifyDataSetChanged();
			}
		}

}
