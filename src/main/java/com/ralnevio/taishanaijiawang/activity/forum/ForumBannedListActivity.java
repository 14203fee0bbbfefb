/*
 * Lists the users banned in one forum category, given by the banned_type extra, and lets a
 * moderator lift a ban from a row. Both requests go through ForumRequestHelper and come back
 * through dispatchNetResponse, where the ajax type tells them apart. Replies are added to a single
 * list that the adapter displays, and pull-up is enabled only after a full page of 50. A
 * successful unban removes the row recorded in mPosition and announces the change through a local
 * broadcast.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.forum.ForumBannedListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.forum.FourmBannedListBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.listener.FourmBannedItemListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumBannedListActivity extends BaseActivity {
	
	public static final String BANNED_TYPE = "banned_type";
	@BindView(id=R.id.forum_banlance_plv)
	private PullToRefreshListView mBalanedListView;
	
	private ForumBannedListAdapter forumBannedListAdapter;
	
	List<FourmBannedListBean> bannedListBeanList;
	
	//分类ID
	private int bannedType = 0;
	/**
	 * Next page to request; pull-down resets it to 0, and it advances only after a full page.
	 */
	int mPage = 0;
	private LoginBean loginBean ;
	
	//用户ID
	private String forbidUserId;
	//解禁标识：0解禁，1禁言
	private int forbidFlag;
	
	/**
	 * Row chosen for unbanning, removed from the list when the request succeeds.
	 */
	int mPosition = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_forum_banned_list);
    }
    
    @Override
    public void initWidget() {
    	super.initWidget();
    	TitleBarUtils.createBanListTitleBar(this);
    	Bundle bundle = getIntent().getExtras();
    	// Category whose bans are listed; it is also sent with each unban request.
    	bannedType = bundle.getInt(BANNED_TYPE, 0);
    	
    	// Pull-up stays off until a full page shows that more rows may exist.
    	mBalanedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    	bannedListBeanList = new ArrayList<FourmBannedListBean>();
    	forumBannedListAdapter = new ForumBannedListAdapter((AbsListView) mBalanedListView.getRefreshableView(), bannedListBeanList);
    	((ListView)mBalanedListView.getRefreshableView()).setAdapter(forumBannedListAdapter);

    	//解禁
    	forumBannedListAdapter.setItemListener(new UnbanItemListener(this));
    	
    	mBalanedListView.setOnRefreshListener(new BannedListRefreshListener(this));
        showProgressDialog();
        getBBsforbidListThread();
    }
    
    /**
     * 解禁
     * @param forbidUserId
     * @param forbidFlag
     */
    final void adminForBid(String forbidUserId,int forbidFlag) {
    	// Kept so the success response can broadcast which user and flag were applied.
    	this.forbidUserId = forbidUserId;
    	this.forbidFlag = forbidFlag;
    	// The login is read from preferences once and then cached; with no stored login, no
    	// request is sent.
    	if(loginBean == null){
    		loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
    	}
    	if((loginBean!=null)){
    		ForumRequestHelper.adminforbid(this, loginBean.id, forbidUserId, bannedType, forbidFlag);
    	}
    }

    /**
     * 获取禁言列表
     */
	final void getBBsforbidListThread() {
		ForumRequestHelper.bbsforbidlist(this, bannedType, mPage);
	}

	@Override
	protected void dispatchNetResponse(String code,int ajaxtype, String msg, Object data) {
		super.dispatchNetResponse(code, ajaxtype, msg, data);
		// The dialog and the refresh indicator are ended for every response, whatever its type or
		// code.
		cancelProgressDialog();
		mBalanedListView.onRefreshComplete();
		switch(ajaxtype){
	     	case 16387: // 禁言列表
	     		if(code.equals("500")){
	     			List<FourmBannedListBean> tempBSFCBeanList = (List<FourmBannedListBean>)data;
	     			// Checked before mPage advances below, so a page-0 reply replaces the list and
	     			// later pages append. Example: a first reply of 50 rows sets mPage to 1 and
	     			// enables pull-up. A pull-up reply of 20 then gives 70 rows, returns to
	     			// pull-down only, and leaves mPage at 1.
	     			if(mPage == 0){
     					bannedListBeanList.clear();
     				}
	     			if(tempBSFCBeanList!=null && !tempBSFCBeanList.isEmpty()){
	     				if(tempBSFCBeanList.size() >= 50){
	     					mPage ++;
	     					mBalanedListView.setMode(PullToRefreshBase.Mode.BOTH);
	     				}else{
	     					mBalanedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	     				}
     					bannedListBeanList.addAll(tempBSFCBeanList);
	     			}else{
	     				mBalanedListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	     			}
	     			forumBannedListAdapter.notifyDataSetChanged();
	     		}
	     		break;
	     	case 16388: // 设置禁言状态
	     		if (code.equals("500")) {
	     			try {
		     			 // The reply's msg is itself JSON, and its msg field holds another JSON
		     			 // string that carries count.
		     			 JSONObject json = new JSONObject(msg);
		     			 String data1 = json.getString("msg");
		     			 JSONObject jsonObject = new JSONObject(data1);
		     			 sendForbidBroadCast(jsonObject.getInt("count"),bannedType, forbidUserId,forbidFlag);
	     			} catch (JSONException e) {
	     				e.printStackTrace();
	     			}
    				// The row is removed even when parsing fails and no broadcast was sent.
    				bannedListBeanList.remove(mPosition);
    				forumBannedListAdapter.notifyDataSetChanged();
	     		} else if (code.equals("502")) {
					ViewInject.toast("设置失败!");
				} else if (code.equals("504")) {
					ViewInject.toast("不是所属分类版主!");
				}else {
					ViewInject.toast("设置失败!");
				}
	     		break;
		}
	}
	/**
	 * 设置禁言广播
	 * @param count
	 * @param type
	 * @param userId
	 * @param forbidflag
	 */
    private void sendForbidBroadCast(int count,int type,String userId,int forbidflag) {
		// Local broadcast, so only receivers registered in this app process get the new count,
		// category, flag and user id.
		Intent intent = new Intent(Constant.ForumConstant.ACTION_FORBID);
		Bundle bundle = new Bundle();
		bundle.putInt(Constant.ForumConstant.FORBID_COUNT,count);
		bundle.putInt(Constant.ForumConstant.FORBID_TYPE,type);
		bundle.putInt(Constant.ForumConstant.FORBID_FLAG,forbidflag);
		bundle.putString(Constant.ForumConstant.FORBID_USER_ID, userId);
		intent.putExtras(bundle);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	static class UnbanItemListener implements FourmBannedItemListener {

		final ForumBannedListActivity activity;


		UnbanItemListener(ForumBannedListActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onBannedItemSelected(int position) {
			// The position is stored first so the response removes the same row; flag 0 means
			// unban.
			activity.mPosition = position;
			activity.adminForBid((activity.bannedListBeanList.get(position).userid),0);
		}
	}

	static class BannedListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	  final ForumBannedListActivity activity;


		BannedListRefreshListener(ForumBannedListActivity activity) {
		  this.activity = activity;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getUpdateTimeLabel(activity.mContext));
			// Restarts from page 0 so the reply replaces the list.
			activity.mPage = 0;
			activity.getBBsforbidListThread();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// Requests the page mPage already points at, which the last full reply advanced.
			activity.getBBsforbidListThread();
		}
	}
}
