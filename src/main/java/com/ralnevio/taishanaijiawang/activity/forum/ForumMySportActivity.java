/*
 * Hosts three forum sub-pages in one frame and switches between them from three title-bar tabs,
 * colouring the chosen tab's text green and showing only its underline. initWidget builds the
 * three fragments once, gives a filter argument only to the reply fragment, and chooses the first
 * page from the POST_WAY extra that the launcher methods set. Tab clicks and exchangeFragment both
 * restyle the tabs, so a page opened from the intent is highlighted the same way as one chosen by
 * tapping.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.enums.ForumScreenType;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

public class ForumMySportActivity extends BaseActivity {

	/**
	 * Extra key read by initWidget to pick the first page; values other than POST_WAY_MINEPUBLISH
	 * and POST_WAY_MINEREPLY open sportTakePatyFragment.
	 */
	public static final String POST_WAY = "post_way";

	public static final int POST_WAY_MINEPUBLISH = 1;// 我的参与者

	public static final int POST_WAY_MINEREPLY = 2;// 我的回复

	public static final int POST_WAY_MINEACCT = 3;// 我的发起

	@BindView(id = R.id.title_lift_img, click = true)
	private RelativeLayout mySendPostLayout;

	@BindView(id = R.id.title_lift_tv)
	private TextView sendPostTv;

	@BindView(id = R.id.title_right_img, click = true)
	private RelativeLayout myVoteLayout;

	@BindView(id = R.id.title_righ_tv)
	private TextView myVoteTv;

	@BindView(id = R.id.title_center_img, click = true)
	private RelativeLayout myReplyLayout;

	@BindView(id = R.id.title_center_tv)
	private TextView replyTv;

	/**
	 * Underlines: view_1 goes with the left tab, view_2 with the right tab and view_3 with the
	 * centre tab, the same pairing widgetClick uses.
	 */
	@BindView(id = R.id.search_line_one)
	private View view_1;

	@BindView(id = R.id.search_line_two)
	private View view_2;

	@BindView(id = R.id.search_line_three)
	private View view_3;

	@BindView(id = R.id.postFrameLayout)
	private FrameLayout postFrameLayout;

	/**
	 * Holds whichever fragment was last passed to exchangeFragment, which compares it by reference
	 * to choose the tab styling.
	 */
	private BaseFragment mCurrentFragment;
	private ForumMySportSendFragment sportSendFragment;// 我的参与
	private ForumMySportTakePatyFragment sportTakePatyFragment;// 我的发起
	private ForumMySportReplyFragment sportReplyFragment;// 我的回复

	/**
	 * mFlag 1 yields only FLAG_ACTIVITY_NEW_TASK; any other value yields CLEAR_TOP plus NEW_TASK,
	 * because NEW_TASK is added after either setFlags call. A postWay of 0 or less adds no extra,
	 * so initWidget falls back to POST_WAY_MINEPUBLISH.
	 */
	public static void launcher(Context context, int postWay, int mFlag) {
		Intent i = new Intent(context, ForumMySportActivity.class);
		if (mFlag == 1) {
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (postWay > 0) {
			i.putExtra(POST_WAY, postWay);
		}
		context.startActivity(i);
	}

	/**
	 * Behaves like the three-argument form with an mFlag other than 1: CLEAR_TOP and NEW_TASK are
	 * both set.
	 */
	public static void launcher(Context context, int postWay) {
		Intent i = new Intent(context, ForumMySportActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (postWay > 0) {
			i.putExtra(POST_WAY, postWay);
		}
		context.startActivity(i);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.title_lift_img:// 我的参与
			sendPostTv.setTextColor(getResources().getColor(R.color.text_green));
			replyTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			myVoteTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
			exchangeFragment(sportSendFragment);
			break;
		case R.id.title_right_img:// 我的发起
			myVoteTv.setTextColor(getResources().getColor(R.color.text_green));
			replyTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			sendPostTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			view_2.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
			exchangeFragment(sportTakePatyFragment);
			break;
		case R.id.title_center_img:// 我的回复
			replyTv.setTextColor(getResources().getColor(R.color.text_green));
			myVoteTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			sendPostTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			view_3.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			exchangeFragment(sportReplyFragment);

			break;
		}
	};

	/**
	 * Swaps the frame content through changeFragment, then restyles the tabs. Only the three
	 * instances built in initWidget are recognised; any other fragment is shown but leaves the
	 * previous tab styling in place.
	 */
	public void exchangeFragment(BaseFragment fragment) {
		this.mCurrentFragment = fragment;
		super.changeFragment(R.id.postFrameLayout, fragment);
		if (mCurrentFragment == sportSendFragment) {
			sendPostTv.setTextColor(getResources()
					.getColor(R.color.text_green));
			replyTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			myVoteTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
		} else if (mCurrentFragment == sportReplyFragment) {
			replyTv.setTextColor(getResources().getColor(R.color.text_green));
			myVoteTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			sendPostTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			view_3.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.INVISIBLE);
		} else if (mCurrentFragment == sportTakePatyFragment) {
			myVoteTv.setTextColor(getResources().getColor(R.color.text_green));
			replyTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			sendPostTv.setTextColor(getResources().getColor(
					R.color.text_dark_gray_deep));
			view_2.setVisibility(View.VISIBLE);
			view_1.setVisibility(View.INVISIBLE);
			view_3.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void initWidget() {
		TitleBarUtils.createMyActivityTitleBar(this);

		// Created once and reused on every tab switch; the reference checks in exchangeFragment
		// depend on these exact instances.
		sportSendFragment = new ForumMySportSendFragment();
		sportTakePatyFragment = new ForumMySportTakePatyFragment();
		sportReplyFragment = new ForumMySportReplyFragment();
		// Only the reply fragment receives arguments, the bbstype filter value taken from
		// ForumScreenType.SPORTPOST.
		Bundle bundle = new Bundle();
		bundle.putInt("bbstype",
				ForumScreenType.SPORTPOST.getFilterValue());
		sportReplyFragment.setArguments(bundle);

		// Example: no extra or a value of 1 opens sportSendFragment, 2 opens sportReplyFragment,
		// and 3 or any other number opens sportTakePatyFragment.
		int mPostWay = getIntent().getIntExtra(POST_WAY,
				POST_WAY_MINEPUBLISH);

		if(mPostWay==POST_WAY_MINEPUBLISH) {
			exchangeFragment(sportSendFragment);
		}else if(mPostWay==POST_WAY_MINEREPLY) {
			exchangeFragment(sportReplyFragment);
		}else {
			exchangeFragment(sportTakePatyFragment);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_mysport_activity);
	}

}
