/*
 * Shows the user's collected houses in a list with pull-to-refresh and load-more, and lets the
 * user remove a house after confirming in a dialog. Control follows the same path as the product
 * list: initView wires the adapter and listeners and starts the first load, and
 * dispatchNetResponse passes list pages to setData and handles delete replies. Each request first
 * goes through isLogined, which reloads the stored login and opens LoginActivity instead of
 * sending the request when no login is stored. An empty first page shows loadNodata and also stops
 * load-more. Edit mode follows the host activity at creation and afterwards through
 * CollectDoingWatched calls to isOpen.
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
import com.ralnevio.taishanaijiawang.activity.house.HouseDetailActivity;
import com.ralnevio.taishanaijiawang.adapter.HouseListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.house.HouseListItemBean;
import com.ralnevio.taishanaijiawang.listener.CollectDoingFace;
import com.ralnevio.taishanaijiawang.listener.CollectDoingWatched;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹中的房源
 *
 */
public class CollectHouseFragment extends BaseTitleBarFragment implements
		CollectDoingFace {
	
	private AutoRefreshLayout mAutoRefreshLayout;
	List<HouseListItemBean> mDataList;
	public HouseListItemBean delectItem;
	
	private LoginBean mLoginBean;
	/**
	 * The same value is sent as the type for both list and delete requests.
	 */
	private int type = 6 ; // 收藏
	private int mCurrentDeletePos = -1;
	private int page = 0;

	private HouseListAdapter adapter;
	CollectDoingWatched watched = CollectDoingWatched.getInstance();
	Dialog mComfirmDialog;

	/**
	 * 删除收藏的房源
	 */
	final void deteteDataInfoThread(String id) {
		// If no login is stored, the login screen opens and no delete is sent.
		if(isLogined()){
			MineRemoteRequestHelper.deteteCollectData(this, type, id,mLoginBean.id);
		}
	}
	
	/**
	 * 请求收藏的房源列表
	 */
	final void getDataListThread() {

		if(isLogined()) {
			// Load-more calls this too, so it can also open the login screen when no login is
			// stored.
			MineRemoteRequestHelper.getCollectList(this, type, page, mLoginBean.id, HouseListItemBean.class);
		}
		
	}
	
	private void initView(View view) {
		mLoginBean =  (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		
		mDataList = new ArrayList<>();
		watched.addFace(this);
		mAutoRefreshLayout = (AutoRefreshLayout) view
				.findViewById(R.id.abc_auto_refresh_layout);
		
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		adapter = new HouseListAdapter(mContext,mDataList);
		mAutoRefreshLayout.setAdapter(adapter);

		// The cast expects MineCollectActivity as the host; the adapter's selectable state starts
		// from the host's current open flag.
		if (((MineCollectActivity) getActivity()).getIsOpen()) {
			adapter.setSelectable(true);
		} else {
			adapter.setSelectable(false);
		}

		adapter.setActionListener(new View.OnClickListener() {//Adapter中item的取消事件

				@Override
				public void onClick(View v) {
					// The tag holds the house bean, which is kept in delectItem so the delete
					// response can remove it.
					delectItem =  (HouseListItemBean) v.getTag();
					if (delectItem != null) {
						mComfirmDialog = DialogUtils.ComfirmDialog
								.showEleventhDialog(mContext,
										new DialogCallBack() {
											@Override
											public void onCallBack() {
												deteteDataInfoThread(""+delectItem.getId());
												// The confirm callback closes the dialog itself once
												// the request is sent.
												mComfirmDialog.dismiss();
											}
										});
					}
				}
			});

		adapter.setRowClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (v.getTag() != null && v.getTag() instanceof Integer) {
						// The row's tag holds its position; the house id goes to
						// HouseDetailActivity under the "intent.detailId" extra.
						int pos = (int) v.getTag();
						Intent intent = new Intent(mContext, HouseDetailActivity.class);
						intent.putExtra("intent.detailId", mDataList.get(pos).getId());
						mContext.startActivity(intent);
					}
				}
			});
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

				@Override
				public void onRefresh() {
					pullDown();
				}

				@Override
				public void onLoadMore() {
					getDataListThread();
				}
			});
		
		loading();
		pullDown();
	}


	/**
	 * 检查是否已登录，未登录时跳转登录页
	 */
	private boolean isLogined(){
		// Reading the preference on every call picks up a login made after the view was created
		// and refreshes the mLoginBean that callers use.
		mLoginBean =  (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");

		if(mLoginBean != null) {
			return true;
		}else {
			startActivity(new Intent(mContext,LoginActivity.class));
			return false;
		}
	}
	
	/**
	 * 刷新数据
	 */
	final void pullDown() {
		
		page = 0;
		getDataListThread();
	}
	
	/**
	 * 本地数据
	 * 
	 * @param mDatas
	 *            新增的数据
	 */
	private void setData(List<HouseListItemBean> mDatas) {
		
		// Example: a first page of 10 houses fills the list and sets page to 1; a later page of 3
		// is appended and ends loading with setNoMoreData.
		if (page == 0) {
			mDataList.clear();
		}
		if (mDatas != null) {
			
			if (mDatas.size() > 0) {
				
				mDataList.addAll(mDatas);
				
			} else if (page == 0) {
				
				// An empty first page shows the no-data state and also stops load-more.
				loadNodata();
				mAutoRefreshLayout.setNoMoreData();
			}
			if (mDatas.size() >= 10) {
				// 满一页时可能还有更多数据
				page++;
				mAutoRefreshLayout.resetLoadState();
				
			} else {
				mAutoRefreshLayout.setNoMoreData();
			}
		} else if (page == 0) {
			
			loadNodata();
			mAutoRefreshLayout.setNoMoreData();
		}
		
		mAutoRefreshLayout.notifyDataSetChanged();
		
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		pullDown();
	}
	
	@Override  
    protected void dispatchNetResponse(String responseCode, int requestCode,
    		String responseMsg, Object result) {
		
		// Runs for every reply before the request code is checked, so the spinner stops whatever
		// the outcome.
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();
		switch (requestCode) {
		case 1793:
			
			if ("500".equals(responseCode)) {
				if (result != null && result instanceof List) {
					
					List<HouseListItemBean> data = (List<HouseListItemBean>) result;
					
					setData(data);
				} else if (page == 0) {
					loadNodata();
					mAutoRefreshLayout.setNoMoreData();
				}
			} else if ("-1".equals(responseCode)) {
				loadFailure(page);
				
			} else {
				if (page == 0) {
					loadNodata();
					mAutoRefreshLayout.setNoMoreData();
				}
			}
			
			break;
		case 1794:
			// On "500", the stored delectItem is removed by equality and the rows are refreshed.
			if (responseCode.equals("500")) {
				
				if (mCurrentDeletePos > -1) {
					mDataList.remove(mCurrentDeletePos);
					mCurrentDeletePos = -1;
				}
				if (delectItem != null) {
					mDataList.remove(delectItem);
					delectItem = null;
				}
				mAutoRefreshLayout.notifyDataSetChanged();
				
				if (mDataList.size() <= 0) { // 没有数据的时候
					// Deleting the last house switches to the no-data state.
					loadNodata();
				}
				
				ViewInject.toast(getString(R.string.delete_success));
			} else if (responseCode.equals("501")) {
				ViewInject.toast(getString(R.string.delete_nodata));
			} else if (responseCode.equals("502")) {
				ViewInject.toast(getString(R.string.delete_nodata));
			} else if (responseCode.equals("503")) {
				
				ViewInject.toast(getString(R.string.delete_id_error));
			}
			
			break;
		
		default:
			break;
		}

	}
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = setContentView(inflater, container,
				R.layout.fragment_collect_list);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Leaves the edit-mode subscribers before the view is torn down.
		watched.removeFace(this);
		super.onDestroyView();
	}

	/**
	 * 订阅者模式的处理：切换编辑状态
	 */
	@Override
	public void isOpen(boolean data) {
		// adapter is null until inflaterView runs, so earlier calls do nothing.
		if (adapter != null) {
			adapter.setSelectable(data);
			mAutoRefreshLayout.notifyDataSetChanged();
		}
	}

	public void isOpenDoing(boolean IsOpen) {
		if (adapter != null) {
			// Has the same effect as isOpen.
			adapter.setSelectable(IsOpen);
			mAutoRefreshLayout.notifyDataSetChanged();
		}
	}
	
}
