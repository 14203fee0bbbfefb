/*
 * Lists the signed-in user's collected UsedListItemBean entries (category type 7) page by page and
 * handles removing them from the collection. initView wires the adapter and the refresh layout and
 * registers with the shared CollectDoingWatched. It then shows the loading state and requests page
 * 0. Requests go out through MineRemoteRequestHelper and come back in dispatchNetResponse, where
 * list results feed setData and a successful delete drops the confirmed item from mDataList. The
 * page field holds the next page to ask for and moves forward only after a full page.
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
import com.ralnevio.taishanaijiawang.activity.usedinfo.UsedDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.UsedListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.used.UsedListItemBean;
import com.ralnevio.taishanaijiawang.listener.CollectDoingFace;
import com.ralnevio.taishanaijiawang.listener.CollectDoingWatched;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.util.ArrayList;
import java.util.List;

public class CollectUsedFragment extends BaseTitleBarFragment implements CollectDoingFace{
	
	private UsedListAdapter adapter; //适配器
	private AutoRefreshLayout mAutoRefreshLayout; // 消息界面的刷新布局管理类
	/**
	 * Collection category passed to every list and delete call for this screen.
	 */
	private int type = 7;// 分类
	/**
	 * Shared by reference with the adapter, so changes here appear after a notify.
	 */
	List<UsedListItemBean> mDataList;//数据
	
	private LoginBean mLoginBean;
	
	//删除
	UsedListItemBean deleteItem;
	Dialog mComfirmDialog;
	private int mCurrentDeletePos = -1; // 当前要被删除的item的位置
	/**
	 * Next page to request; pullDown sets it to 0 and setData advances it.
	 */
	private int page=0;
	
	CollectDoingWatched watched = CollectDoingWatched.getInstance();

	private void initView(View v) {
		mLoginBean = (LoginBean) mUserPreference
					.getObject("APP_USER_KEY");
		mDataList = new ArrayList<UsedListItemBean>();
		watched.addFace(this);
		mAutoRefreshLayout = (AutoRefreshLayout) v.findViewById(R.id.info_auto_refresh_layout);
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
		adapter = new UsedListAdapter(mContext, mDataList);
		mAutoRefreshLayout.setAdapter(adapter);
		adapter.setItemClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rows are tagged with their position; the item's id at that position is sent to
				// the detail screen.
				if(v.getTag() != null && v.getTag()instanceof Integer){
					int pos = (Integer) v.getTag();
					Intent i = new Intent(mContext,UsedDetailActivity.class);
					i.putExtra("intent.detailId",mDataList.get(pos).getId());
					mContext.startActivity(i);
				}
			}
		});
		// The host must be MineCollectActivity or this cast throws; the adapter opens in whatever
		// edit state the host currently has.
		if(((MineCollectActivity)getActivity()).getIsOpen()){
			adapter.setEditMode(true);
		}else{
			adapter.setEditMode(false);
		}
		adapter.setClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				deleteItem = (UsedListItemBean) v.getTag();
				// A tapped control without an item tag opens no dialog; onConfirm reads the field
				// later, so it deletes whichever item was tapped last.
				if(deleteItem!=null){
					mComfirmDialog = DialogUtils.ComfirmDialog.showEleventhDialog(mContext, new DialogCallBack() {
						@Override
						public void onConfirm() {
							deteteDataInfoThread(deleteItem.getId()+"") ;
							mComfirmDialog.dismiss();
						}
					});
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
				getDataListThread();
			}
		});
		// Unlike the news fragment, the loading state stays until the first response calls
		// loadSuccess.
		loading();
		pullDown();
	}
	
	private boolean isLogined() {
		// Re-reads the saved user each time; when none is stored the login screen opens and no
		// request is sent.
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
	final void pullDown() {
		page=0;
		getDataListThread();
	}
	
	/**
	 * 对消息进行展示
	 */
	private void setData(List<UsedListItemBean> list) {
		// A first-page result replaces the list instead of appending to it.
		if(page == 0){
			mDataList.clear();
		}

		if(list != null){
			if (list.size() > 0) {
				mDataList.addAll(list);
			} else {
				if (page == 0) {
					loadNodata();
					mAutoRefreshLayout.setNoMoreData();
				}
			}
			// Ten or more items mean more may follow: 12 items on page 2 move page to 3, while 4
			// items end paging with setNoMoreData.
			if (list.size() >= 10) {
				page++;
				mAutoRefreshLayout.resetLoadState();
			} else {
				mAutoRefreshLayout.setNoMoreData();
			}
		}else{
			// A missing list shows the empty view only for the first page.
			if (page == 0) {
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
	
	final void getDataListThread() {
		if(isLogined()){
			MineRemoteRequestHelper.getCollectList(this, type,page,mLoginBean.id, UsedListItemBean.class);
		}
	}


	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}

	@Override
	protected void dispatchNetResponse(String action, int ret, String notice,Object requestObj) {
		// Each response first ends the progress dialog and the refresh animation, then switches to
		// the loaded view.
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();

		switch (ret) {
		case 1793:
			if ("500".equals(action)) {
				// A successful list answer must carry a List payload, or the first page shows as
				// empty.
				if(requestObj != null && requestObj instanceof List){
					setData((List<UsedListItemBean>) requestObj);
				}else{
					if (page == 0) {
						loadNodata();
						mAutoRefreshLayout.setNoMoreData();
					} 
				}
			} else if ("-1".equals(action)) {
				// The current page is handed to loadFailure; a retry goes through
				// LoadingFarlureClickCallBack, which restarts at page 0.
				loadFailure(page);
			} else {
				if (page == 0) {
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
				
				if(deleteItem!=null){
					// Removes the confirmed item by equality and clears the field so a repeated
					// response does nothing.
					mDataList.remove(deleteItem);
					deleteItem = null;
				}
				mAutoRefreshLayout.notifyDataSetChanged();
				// Deleting the last row switches to the empty view.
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
		// Unregisters from the shared watcher, balancing addFace in initView.
		watched.removeFace(this);
		super.onDestroyView();
	}

	@Override
	public void isOpen(boolean edit) {
		// Skips the toggle if it arrives before the adapter exists.
		if (adapter != null) {
			adapter.setEditMode(edit);
			mAutoRefreshLayout.notifyDataSetChanged();
		}
	}

	/**
	 * Same effect as isOpen, but callable without going through the interface.
	 */
	public void isOpenDoing(boolean open) {
		if (adapter != null) {
			adapter.setEditMode(open);
			mAutoRefreshLayout.notifyDataSetChanged();
		}
		
	}

}
