/*
 * Shows the user's collected products in a list that supports pull-to-refresh and load-more, and
 * lets the user remove an entry after confirming in a dialog. initView builds the adapter over
 * mDataList, wires the refresh and click listeners, then starts the first load. Replies to both
 * list and delete requests come back through dispatchNetResponse, which passes list pages to
 * setData and removes the pending item after a successful delete. The page counter, mDataList
 * (shared with the adapter) and item (the entry awaiting deletion) are the state these steps
 * share. Edit mode starts from the hosting MineCollectActivity and is then changed through
 * CollectDoingWatched calls to isOpen.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.MineCollectActivity;
import com.ralnevio.taishanaijiawang.activity.find.FindJumpShopActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindProductListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.listener.CollectDoingFace;
import com.ralnevio.taishanaijiawang.listener.CollectDoingWatched;
import com.ralnevio.taishanaijiawang.utils.DialogUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹中的商品 Fragment
 */
public class CollectGoodsFragment extends BaseTitleBarFragment implements
		CollectDoingFace {
	
	private AutoRefreshLayout mAutoRefreshLayout;
	List<FindProdListBean> mDataList;
	
	private LoginBean mLoginBean;
	private int type = 1; // 收藏
	private int mCurrentDeletePos = -1;
	private int page = 0;
	FindProdListBean item;
	private FindProductListAdapter adapter;
	CollectDoingWatched watched = CollectDoingWatched.getInstance();
	Dialog mComfirmDialog;
	
	/**
	 * 删除收藏商品
	 */
	final void deteteDataInfoThread(String id) {
		
		// Without a logged-in user or with a blank id, the request is still sent, using "0" as the
		// user id.
		String userId = "0";
		if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id)) {
			userId = mLoginBean.id;
		}
		MineRemoteRequestHelper.deteteCollectData(this, type, id, userId);
	}
	
	/**
	 * 请求收藏商品列表
	 */
	final void getDataListThread() {
		
		// Uses the same "0" fallback as deteteDataInfoThread.
		String userId = "0";
		if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.id)) {
			userId = mLoginBean.id;
		}
		// page goes out unchanged; setData moves it forward only after a full page arrives, so
		// onLoadMore asks for the next page and pullDown starts again at 0.
		MineRemoteRequestHelper.getCollectList(this, type, page, userId,
				FindProdListBean.class);
		
	}
	
	private void initView(View view) {
		mLoginBean = (LoginBean) mUserPreference
				.getObject("APP_USER_KEY");
		
		// This list is the one handed to the adapter, so changing it and then calling
		// notifyDataSetChanged updates the rows.
		mDataList = new ArrayList<FindProdListBean>();
		// Joins the edit-mode subscribers; onDestroyView removes it with removeFace.
		watched.addFace(this);
		mAutoRefreshLayout = (AutoRefreshLayout) view
				.findViewById(R.id.abc_auto_refresh_layout);
		
		adapter = new FindProductListAdapter(mContext, mDataList,
				Constant.Location.longitude, Constant.Location.latitude);
		
		mAutoRefreshLayout.setItemSpacing(1);
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(adapter);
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
		
		// 点击进入商品详情
		adapter.setBuyClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (v.getTag() != null && v.getTag() instanceof Integer) {
					
					// The tag on this view holds the row position, which indexes mDataList.
					int pos = (int) v.getTag();
					FindProdListBean bean = mDataList.get(pos);
					ProductDetailsActivity.laucnher(mContext, bean.id);
				}
				
			}
		});
		
		// 删除收藏
		adapter.setItemClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The tag holds the bean itself; keeping it in item lets the delete response find
				// and remove it.
				item = (FindProdListBean) v.getTag();
				if (item != null) {
					mComfirmDialog = DialogUtils.ComfirmDialog
							.showEleventhDialog(mContext, new DialogCallBack() {
								@Override
								public void onCallBack() {
									deteteDataInfoThread(""
											+ Integer.parseInt(item.id));
								}
							});
				}
				
			}
		});
		
		// The cast expects the host to be MineCollectActivity, and any other host throws
		// ClassCastException; the starting edit mode copies the host's current state.
		if (((MineCollectActivity) getActivity()).getIsOpen()) {
			adapter.setEditMode(true);
		} else {
			adapter.setEditMode(false);
		}
		
		loading();
		pullDown();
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
	private void setData(List<FindProdListBean> mDatas) {
		
		// Example: page 0 returns 10 items, so the list is cleared and filled, page becomes 1 and
		// loading is re-armed; a load-more then sends page 1, and if it returns 4 items they are
		// appended and setNoMoreData stops further loading.
		if (page == 0) {
			mDataList.clear();
		}
		if (mDatas != null) {
			
			if (mDatas.size() > 0) {
				
				mDataList.addAll(mDatas);
				
			} else if (page == 0) {
				
				// The empty layout appears only for the first page; an empty later page just ends
				// loading.
				setDataNullLay();
			}
			if (mDatas.size() >= 10) {
				// 满一页时可能还有更多数据
				page++;
				mAutoRefreshLayout.resetLoadState();
				
			} else {
				mAutoRefreshLayout.setNoMoreData();
			}
		} else if (page == 0) {
			
			setDataNullLay();
		}
		
		mAutoRefreshLayout.notifyDataSetChanged();
		
	}

	/**
	 * 无数据的时候显示空布局
	 */
	private void setDataNullLay() {
		// The empty view's button opens FindJumpShopActivity as a new task and finishes the host
		// activity.
		loadNodata("暂无数据", "随便逛逛");
		getloadDataView().setmNoDataClickCallBack(
				new LoadDataView.NoDataClickCallBack() {
					
					@Override
					public void onNoDataClick() {
						IntentUtils.startActivityNewTask(mContext,
								FindJumpShopActivity.class);
						mActivity.finish();
					}
				});
	}
	
	@Override
	public void LoadingFarlureClickCallBack() {
		// Retrying from the failure view reloads from page 0.
		pullDown();
	}
	
	@Override
	protected void dispatchNetResponse(String responseCode, int requestCode,
	                                   String responseMsg, Object result) {
		
		super.dispatchNetResponse(responseCode, requestCode, responseMsg, result);
		
		// These run before the request code is checked, so the progress dialog and refresh spinner
		// stop on success and failure alike.
		cancelProgressDialog();
		mAutoRefreshLayout.onRefreshComplete();
		loadSuccess();
		switch (requestCode) {
		// The list reply is shown only when the code is "500" and the result is a List.
		case 1793:
			
			if ("500".equals(responseCode)) {
				if (result != null && result instanceof List) {
					
					List<FindProdListBean> data = (List<FindProdListBean>) result;
					
					setData(data);
				} else if (page == 0) {
					setDataNullLay();
				}
			} else if ("-1".equals(responseCode)) {
				// A "-1" code shows the failure view for the current page.
				loadFailure(page);
				
			} else {
				if (page == 0) {
					setDataNullLay();
				}
			}
			
			break;
		// After a successful delete, List.remove(Object) takes the stored bean out by equality.
		case 1794:
			if (responseCode.equals("500")) {
				
				if (mCurrentDeletePos > -1) {
					mDataList.remove(mCurrentDeletePos);
					mCurrentDeletePos = -1;
				}
				if (item != null) {
					mDataList.remove(item);
					item = null;
				}
				mAutoRefreshLayout.notifyDataSetChanged();
				
				// Deleting the last entry switches to the empty layout.
				if (mDataList.size() <= 0) { // 没有数据的时候
					setDataNullLay();
				}
				
				ViewInject.toast(getString(R.string.delete_success));
			} else if (responseCode.equals("501")) {
				ViewInject.toast(getString(R.string.delete_nodata));
			} else if (responseCode.equals("502")) {
				ViewInject.toast(getString(R.string.delete_fail));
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
		watched.removeFace(this);
		super.onDestroyView();
	}
	
	/**
	 * 订阅者模式的处理：切换编辑状态
	 */
	@Override
	public void isOpen(boolean data) {
		// adapter stays null until inflaterView has run, so calls that come earlier are ignored.
		if (adapter != null) {
			adapter.setEditMode(data);
			mAutoRefreshLayout.notifyDataSetChanged();
		}
	}
	
	public void isOpenDoing(boolean IsOpen) {
		if (adapter != null) {
			// Has the same effect as isOpen.
			adapter.setEditMode(IsOpen);
			mAutoRefreshLayout.notifyDataSetChanged();
		}
	}
	
}
