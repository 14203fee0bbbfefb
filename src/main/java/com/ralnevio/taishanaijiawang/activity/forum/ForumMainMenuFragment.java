package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.ForumApplyHostActivity;
import com.ralnevio.taishanaijiawang.activity.MineSelfSettingActivity;
import com.ralnevio.taishanaijiawang.activity.MyForumActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.forum.ForumApplyAdminBean;
import com.ralnevio.taishanaijiawang.data.helper.ForumRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

public class ForumMainMenuFragment extends BaseFragment {

	@BindView(id = R.id.iv_cancle_bg)
	private ImageView bgIv;
	@BindView(id = R.id.userinfo_layout,click = true)
	private RelativeLayout userInfoView;
	@BindView(id = R.id.iv_headimage)
	private CircleImageView headImageView;
	@BindView(id = R.id.tv_nickname)
	private TextView nicknameTv;
	@BindView(id = R.id.iv_slide_levelpic)
	private ImageView levelIv;
	@BindView(id = R.id.iv_slide_medalpic)
	private ImageView motrlIv;
	@BindView(id = R.id.tv_location)
	private TextView addressTv;
	@BindView(id = R.id.iv_sex)
	private ImageView sexIv;
	@BindView(id = R.id.rlayout_info_message , click = true)
	private RelativeLayout rlayout_info_message;
	
	@BindView(id = R.id.rlayout_my_posts , click = true)
	private RelativeLayout rlayout_my_posts;
	
	@BindView(id = R.id.rlayout_my_vote , click = true)
	private RelativeLayout rlayout_my_vote;
	
	@BindView(id = R.id.rlayout_my_sport , click = true)
	private RelativeLayout rlayout_my_sport;
	
	@BindView(id = R.id.rlayout_my_collect , click = true)
	private RelativeLayout rlayout_my_collect;
	
	@BindView(id = R.id.rlayout_my_admin , click = true)
	private RelativeLayout rlayout_my_admin;
	
	@BindView(id = R.id.tv_info_number)
	private TextView messageNumberTv;
	@BindView(id = R.id.tv_my_admin_info)
	private TextView adminInfoTv;
	@BindView(id = R.id.tv_my_admin_state)
	private TextView adminStateTv;
	
	private Context mContext;
	
	LoginBean mLoginBean;
	private MenuDrawer menuDrawer;
	private BitmapManager mImageLoader = new BitmapManager();
	private Bitmap bgBp;
	private LocalBroadcastManager localBroadcastManager = null;
	
	private ForumApplyAdminBean bean;

	private void closeMenuDrawer() {
		if(menuDrawer != null){
			menuDrawer.closeMenu();
		}

	}

	private int getUnreadNumber() {
		LoginBean loginBean = (LoginBean) BaseApplication.getInstance().getObjectCache(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		if (loginBean != null) {
			ChatGroupMsgDB mChatGroupMsgDB = ChatGroupMsgDB.getInstance(mContext);
			return mChatGroupMsgDB.queryAllUnreadCount(loginBean.id);
		}
		return 0;
	}

	  /**
     * 从服务端查询当前的版主申请信息
     */
	final void queryApplyAdminThread(){
				if(mLoginBean != null){
					ForumRequestHelper.applyForumAdminQuery(ForumMainMenuFragment.this
							,mLoginBean.id);
				}
	}
	
	/**
	 *  设置申请管理员的信息
	 */
	final void setApplyAdminInfo(){
		if(mLoginBean.moderator_type  == 1){
			 adminInfoTv.setText("版主管理");
			 adminStateTv.setText("");
		}else{
			 switch (mLoginBean.moderator_status) {
				case 0:
					 adminInfoTv.setText("申请版主");
					 adminStateTv.setText("(审核中...)");
					break;
				case 1:
					 adminInfoTv.setText("版主管理");
					 adminStateTv.setText("");
					break;
				case 2:
					adminInfoTv.setText("申请版主");
					adminStateTv.setText("(申请失败...)");
					break;
				case -1:
					 adminInfoTv.setText("申请版主");
					 adminStateTv.setText("");
					break;
				default:
					break;
				}
		}
	}
	
	private void toChatMsgActivity() {
		int unreadPushCount = (Integer) BaseApplication.getInstance().getUserPreference(mContext)
				.getValue("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.class);
		LoginBean loginBean = (LoginBean) BaseApplication.getInstance().getObjectCache(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		ChatGroupMsgDB mChatGroupMsgDB = ChatGroupMsgDB.getInstance(mContext);
		int unreadNumChat = mChatGroupMsgDB.queryAllUnreadCount(loginBean.id);
		// 如果当前没有聊天未读消息,而只有未读推送消息的话,则进入我的聊天消息页面的推送消息界面
		if (unreadNumChat == 0 && unreadPushCount > 0) {
			ChatMsgMainActivity.launcher(mContext, 1);
		} else {
			ChatMsgMainActivity.launcher(mContext);
		}
	}

	@Override
	protected void dispatchNetResponse(String urlString, int resultCode, String responseString,
			Object responseData) {
		switch (resultCode) {
		case 16393:
			if(urlString.equals("500")){
	    		bean = (ForumApplyAdminBean)responseData;
	    		if(bean != null){
	    			switch (bean.status) {
					case 0:
						//申请中
						 adminStateTv.setText("(审核中...)");
						break;
					case 1:
						//管理中
						 adminInfoTv.setText("版主管理");
						 adminStateTv.setText("");
						 mLoginBean.moderator_status = 1;
						 mLoginBean.moderator_type = 1;
						 mLoginBean.bbs_type_id = bean.type_id;
						 mUserPreference.saveObject(mLoginBean , "APP_USER_KEY");
						 mAppcation.setUserInfo(mLoginBean);
						break;
					case 2:
						adminInfoTv.setText("申请版主");
						adminStateTv.setText("(申请失败...)");
						mLoginBean.moderator_status = 2;
						mLoginBean.moderator_type = 0;
						mLoginBean.moderator_remark = bean.remark;
						mUserPreference.saveObject(mLoginBean , "APP_USER_KEY");
						mAppcation.setUserInfo(mLoginBean);
						break;
					default:
						break;
					}
	    		}
	    	}
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup group,
			Bundle bundle) {
		View view = inflater.inflate(R.layout.home_menu_layout, null);
		this.mContext = view.getContext();
		return view;
	}

	@Override
	protected void initData() {
		super.initData();
		
		bgBp = BitmapFactory.decodeResource(getResources(),R.drawable.bg_slidexxx);
	}

	public void initNumberView() {
		int unreadPushCount = (Integer) BaseApplication.getInstance().getUserPreference(mContext)
				.getValue("com.ralnevio.taishanaijiawang.KEY_PUSH_MSGCOUNT", Integer.class);
		int unReadCaht = getUnreadNumber();
		if (unreadPushCount > 0) {
			unReadCaht = unReadCaht + unreadPushCount;
			
		}
		if (unReadCaht >0) {
			messageNumberTv.setVisibility(View.VISIBLE);
			messageNumberTv.setText("");
			
		}else{
			messageNumberTv.setVisibility(View.GONE);
		}
	}
	

	@Override
	protected void initWidget(View view) {
		super.initWidget(view);
		
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter intentFilter = new IntentFilter("csl.apply.forumbbs.action");
		localBroadcastManager.registerReceiver(new ApplyAdminBroadCastReceiver(), intentFilter);
		bgIv.setImageBitmap(bgBp);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		relaseResours();
	}

	@Override
	public void onResume() {
		super.onResume();
		mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (mLoginBean != null) {
			mImageLoader.display(headImageView, mLoginBean.headimage);

			nicknameTv.setText(mLoginBean.nickname);

			mImageLoader.display(levelIv, mLoginBean.level_pic);
			if (!StringUtils.isEmpty(mLoginBean.medal_pic)) {
				motrlIv.setVisibility(View.VISIBLE);
				mImageLoader.display(motrlIv, mLoginBean.medal_pic);
			} else {
				motrlIv.setVisibility(View.GONE);
			}
			if (StringUtils.isEmpty(mLoginBean.province) && StringUtils.isEmpty(mLoginBean.city)) {
				addressTv.setText("未知");
			} else {
				addressTv.setText(mLoginBean.province + "  " + mLoginBean.city);
			}
			if (mLoginBean.sex == 1) {
				sexIv.setVisibility(View.VISIBLE);
				sexIv.setImageDrawable(getResources().getDrawable(R.drawable.me_boy));
			} else if (mLoginBean.sex == 2) {
				sexIv.setVisibility(View.VISIBLE);
				sexIv.setImageDrawable(getResources().getDrawable(R.drawable.me_girl));
			} else {
				sexIv.setVisibility(View.GONE);
			}
			
			setApplyAdminInfo();

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		reloadResours();
	}

	@Override
	public void onStop() {
		super.onStop();
		relaseResours();
	}

	@Override
	public void relaseResours() {
		super.relaseResours();
		if (headImageView != null) {
			headImageView.setTag(R.id.tag_image_destroyed, true);
			headImageView.setImageBitmap(null);
		}
		if (bgIv != null && bgBp != null) {
			bgIv.setImageBitmap(null);

			if (!bgBp.isRecycled()) {
				bgBp.recycle();
				bgBp = null;
			}
		}
	}

	@Override
	public void reloadResours() {
		super.reloadResours();
		if (headImageView != null && mLoginBean != null) {
			headImageView.setTag(R.id.tag_image_destroyed, null);
			mImageLoader.display(headImageView, mLoginBean.headimage);
		}
		if (bgBp == null) {
			bgBp = BitmapFactory.decodeResource(getResources(),R.drawable.bg_slidexxx);
			bgIv.setImageBitmap(bgBp);
		}
	}

	public void setMenuDrawer(MenuDrawer menuDrawer) {
		this.menuDrawer = menuDrawer;
	}

	@Override
	protected void widgetClick(View view) {
		closeMenuDrawer();
		switch (view.getId()) {
		case R.id.userinfo_layout:
			MineSelfSettingActivity.launcher(mContext);
			break;
		case R.id.rlayout_info_message:
			toChatMsgActivity();
			break;
		case R.id.rlayout_my_posts:
			IntentUtils.startActivityNewTask(mContext, ForumMyPostActivity.class);
			break;
		case R.id.rlayout_my_vote:
			IntentUtils.startActivityNewTask(mContext, ForumMyVoteActivity.class);
			break;
		case R.id.rlayout_my_sport:
			IntentUtils.startActivityNewTask(mContext, ForumMySportActivity.class);
			break;
		case R.id.rlayout_my_collect:
			IntentUtils.startActivityNewTask(mContext, MyForumActivity.class);
			break;
		case R.id.rlayout_my_admin:
			
			if(mLoginBean.moderator_type == 1){
				//有权限进入版主管理界面
				Bundle  bundle = new Bundle();
				
				List<AppForumCategoryEntity>categoryEntities = mAppcation.getAppConfig().getmForumCategory();
				
				AppForumCategoryEntity entity = null;
				
				if(categoryEntities != null){
					for(int i = 0 , len = categoryEntities.size() ; i < len ;i++){
						AppForumCategoryEntity item = categoryEntities.get(i);
						
						if(item.id == mLoginBean.bbs_type_id){
							entity = item;
							break;
						}
					}
				}
				
				if(entity != null){
					bundle.putSerializable("post_introduce", entity);
					IntentUtils.startActivityWithExtras(mContext, ForumPostMainActivity.class, bundle);
				}else{
					ViewInject.toast("暂无数据");
				}
			}else if(mLoginBean.moderator_status == 2 && bean != null){
				//申请失败，查看失败信息
				Bundle bundle = new Bundle();
				bundle.putSerializable("faile_key", bean);
				IntentUtils.startActivityWithExtras(mContext, ForumApplyHostActivity.class, bundle);
			}else if(mLoginBean.moderator_status == -1){
				//没有数据，去申请版主
				IntentUtils.startActivityNewTask(mContext, ForumApplyHostActivity.class);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 接收版主申请广播
	 */
    private class ApplyAdminBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("csl.apply.forumbbs.action")){
				int keyCode = intent.getIntExtra("keyCode", 0);
				if(keyCode == 1){
					//要根据申请的状态来做具体操作
					if(mLoginBean != null && mLoginBean.moderator_type == 0 
							&& (mLoginBean.moderator_status == 2 
							|| mLoginBean.moderator_status == 0)){
						queryApplyAdminThread();
					}else{
						mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
						 if (mLoginBean != null) {
							 setApplyAdminInfo();
						 }
					}
				}
			}
		}
	}
}
