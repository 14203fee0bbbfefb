/*
 * Wires the title-bar buttons in inflaterView to the fragment's own click handler, then initWidget
 * attaches the forum page and the menu page as child fragments and hands the menu the drawer from
 * the current view. widgetClick then dispatches on the clicked view's id. The category button and
 * the "send post" action of the popup both start ForumMainAllTypeActivity. The menu button opens
 * the drawer only for a logged-in user. ForumMainFragment calls onSelectTypeListener back to
 * update the title text.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.data.home.AppForumCategoryEntity;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.popwindow.ForumFastModuleWindow;

import net.simonvt.menudrawer.MenuDrawer;

/**
 * 首页-论坛：论坛标签页的容器。标题栏下放论坛首页(ForumMainFragment)，子页选中版块时通知这里更新标题。
 * 标题栏的菜单按钮从左侧拉出侧边菜单(ForumMainMenuFragment，放在本页布局里的 MenuDrawer 中)；
 * "版块"打开全部版块，"更多"弹出搜索帖子和发帖(发帖先到全部版块选版块)。
 */
public class IndexForumNewFragment extends BaseFragment {

	private TextView mTitleTv;
	private ForumMainFragment mForumMainFragment;
	private ForumMainMenuFragment mMenuFragment;
	private MenuDrawer mMenuDrawer;
	private ForumFastModuleWindow mFastModuleWindow;

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_forum_new, container,
				false);
		mTitleTv = (TextView) view.findViewById(R.id.forum_title);
		mMenuDrawer = (MenuDrawer) view.findViewById(R.id.forum_drawer);
		view.findViewById(R.id.forum_menu_btn).setOnClickListener(this);
		view.findViewById(R.id.forum_all_type_btn).setOnClickListener(this);
		view.findViewById(R.id.forum_more_btn).setOnClickListener(this);
		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Children are added only when this instance has none yet, so a second initWidget run
		// keeps the existing pair instead of stacking duplicates into the same containers.
		if (mForumMainFragment == null) {
			mForumMainFragment = new ForumMainFragment();
			mMenuFragment = new ForumMainMenuFragment();
			// commitAllowingStateLoss lets the transaction run even after the host state has been
			// saved, at the cost of the additions not being restored with that state.
			getChildFragmentManager().beginTransaction()
					.add(R.id.forum_container, mForumMainFragment)
					.add(R.id.mdMenu, mMenuFragment)
					.commitAllowingStateLoss();
		}
		// Runs on every initWidget, because mMenuDrawer is looked up again whenever the view is
		// inflated and the menu must hold the drawer from the current view.
		mMenuFragment.setMenuDrawer(mMenuDrawer);
	}

	@Override
	protected void widgetClick(View v) {
		if (v.getId() == R.id.forum_all_type_btn) {
			IntentUtils.startActivity(getActivity(), ForumMainAllTypeActivity.class);
			return;
		}
		if (v.getId() == R.id.forum_more_btn) {
			// 搜索帖子和发帖(先选版块)
			if (mFastModuleWindow == null) {
				// The popup is built once, on the first tap, and reused; toggle anchors it to the
				// tapped button, so a second tap on the same button closes it again.
				mFastModuleWindow = new ForumFastModuleWindow(getActivity(), BaseApplication.screenWidth);
				mFastModuleWindow.setOnSendPostClickListener(new ForumFastModuleWindow.OnSendPostClickListener() {
					@Override
					public void onSendPost() {
						IntentUtils.startActivity(getActivity(), ForumMainAllTypeActivity.class);
					}
				});
			}
			mFastModuleWindow.toggle(v);
			return;
		}
		// Clicks from any view other than the three wired buttons fall through to here and are
		// ignored.
		if (v.getId() != R.id.forum_menu_btn) {
			return;
		}
		// 菜单里都是"我的"内容，未登录先去登录
		if (mUserPreference.getObject("APP_USER_KEY") == null) {
			// The user object stored under "APP_USER_KEY" is the login check; the method returns
			// right after starting login, so the drawer stays closed.
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		// 打开菜单时让菜单刷新未读消息和版主申请的状态
		mMenuFragment.initNumberView();
		// A local broadcast reaches only receivers registered inside this app process; keyCode 1
		// is sent on every menu open.
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
				new Intent("csl.apply.forumbbs.action").putExtra("keyCode", 1));
		mMenuDrawer.openMenu();
	}

	/** 论坛首页选中了一个版块 */
	public void onSelectTypeListener(AppForumCategoryEntity entity) {
		// A null entity, or a call that arrives before inflaterView has set mTitleTv, leaves the
		// title unchanged instead of throwing.
		if (entity != null && mTitleTv != null) {
			mTitleTv.setText(entity.getTitle());
		}
	}

	/**
	 * This fragment starts no network tasks, so any response is ignored.
	 */
	@Override
	protected void dispatchNetResponse(String result, int taskId, String msg,
			Object object) {
	}
}
