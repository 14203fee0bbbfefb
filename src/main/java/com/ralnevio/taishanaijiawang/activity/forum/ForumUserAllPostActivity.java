/*
 * Shows every post of one user. launcher puts the user id in the intent, and initWidget reads it
 * back and passes it under "userid" in the argument bundle of a ForumUserSendPostFragment. That
 * fragment is placed in the frame layout and does all loading itself.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

public class ForumUserAllPostActivity extends BaseActivity {
	/**
	 * Same string as the argument key written in initWidget and read by the fragment, so both must
	 * change together.
	 */
	public static final String KEY_UID = "userid";

	// 控件布局
	@BindView(id = R.id.forum_user_post_framelayout)
	private FrameLayout postFrameLayout;

	private ForumUserSendPostFragment mySendPostFragment;

	public static void launcher(Context context, String uid) {
		Intent intent = new Intent(context,ForumUserAllPostActivity.class);
		intent.putExtra(KEY_UID, uid);
		context.startActivity(intent);
	}

	/**
	 * No requests are made by this activity; the fragment issues and handles its own.
	 */
	@Override
	protected void dispatchNetResponse(String url, int requestId, String resultString, Object modeData) {

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_fragment_user);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.createPostListTitleBar(this);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		mySendPostFragment = new ForumUserSendPostFragment();
		// Null if the activity was started without this extra; it is passed on unchanged.
		String uid = getIntent().getStringExtra(KEY_UID);
		Bundle bundle = new Bundle();
		bundle.putString("userid", uid);
		mySendPostFragment.setArguments(bundle);
		// replace leaves only this fragment in the container; commit runs asynchronously.
		transaction.replace(R.id.forum_user_post_framelayout, mySendPostFragment);
		transaction.commit();
	}
}
