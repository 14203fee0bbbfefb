/*
 * Hosts two forum lists in one container, the user's published posts and the user's replies,
 * switched by two clickable header rows. launcher puts the chosen mode into the intent. initWidget
 * builds both fragments once and then shows the one the mode selects. exchangeFragment swaps the
 * container content and restyles the headers. It tells the two lists apart by comparing object
 * identity with the two held instances, so it must run after initWidget has created them.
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

/**
 *@Description : 我的论坛帖子，包括我发表的和我回复的
 */
public class ForumMyPostActivity extends BaseActivity {

	 /**
	  * Intent extra key for the starting list. A value of 1 opens published posts and any other
	  * value opens replies.
	  */
	 public static final String POST_WAY = "post_way";
	 public static final int POST_WAY_MINEPUBLISH = 1;
	 public static final int POST_WAY_MINEREPLY = 2;
	 
	 @BindView(id = R.id.layout_send_post , click = true)
	 private RelativeLayout mySendPostLayout;
	 
	 @BindView(id = R.id.rlayout_my_vote , click = true)
	 private RelativeLayout myVoteLayout;
	 
	 @BindView(id = R.id.layout_my_reply , click = true)
	 private RelativeLayout myReplyLayout;
	 
	 @BindView(id = R.id.tv_send_post)
	 private TextView sendPostTv;
	 
	 @BindView(id = R.id.view_1)
	 private View view_1;
	 
	 @BindView(id = R.id.tv_my_reply)
	 private TextView replyTv;
	 
	 @BindView(id = R.id.view_2)
	 private View view_2;
	 
	 @BindView(id = R.id.fragment_container_id)
	 private FrameLayout postFrameLayout;
	 
	 private ForumMySportReplyFragment mySendReplayFragment; 
	 private ForumMySendPostFragment mySendPostFragment;
	 
	 private BaseFragment mCurrentFragment;
     
	 /**
	  * Starts the screen with CLEAR_TOP and NEW_TASK. NEW_TASK lets a non-activity context start
	  * it. When postWay is 0 or negative, no extra is written, so initWidget falls back to
	  * published posts. For example, launcher(ctx, 0) opens the published list.
	  */
	 public static void launcher(Context context, int postWay){
		 
		 Intent intent = new Intent(context , ForumMyPostActivity.class);
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 if(postWay > 0){
			 intent.putExtra(POST_WAY, postWay);
		 }
		 context.startActivity(intent);
	 }
	 
	 /**
	  * NEW_TASK is always added afterwards, so flag only decides whether CLEAR_TOP is also set.
	  * With flag 1 it is not set; with any other flag it is.
	  */
	 public static void launcher(Context context , int postWay , int flag){
		 Intent intent = new Intent(context , ForumMyPostActivity.class);
		 if(flag == 1){
		 	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 }else{
			 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 }
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 if(postWay > 0){
			 intent.putExtra(POST_WAY, postWay);
		 }
		 context.startActivity(intent);
	 }

	@Override
	protected void dispatchNetResponse(String urlString, int resultCode, String responseString,
			Object responseData) {
		
	}

	/**
	 * Header colours and indicator visibility change only when the argument is one of the two held
	 * instances. Any other fragment is shown with the headers left as they were.
	 */
	public void exchangeFragment(BaseFragment fragment){
		mCurrentFragment = fragment;
		super.changeFragment(R.id.fragment_container_id, mCurrentFragment);
		if(mCurrentFragment == mySendPostFragment){
			sendPostTv.setTextColor(getResources().getColor(R.color.group_color));
			replyTv.setTextColor(getResources().getColor(R.color.home_listitem_textsize));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
		}else if(mCurrentFragment == mySendReplayFragment){
			replyTv.setTextColor(getResources().getColor(R.color.group_color));
			sendPostTv.setTextColor(getResources().getColor(R.color.home_listitem_textsize));
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void initWidget() {
		super.initWidget();	
		TitleBarUtils.createResourceTitleBar(this);
		// Both fragments are created once here and reused on every switch. This keeps the identity
		// checks in exchangeFragment valid.
		mySendPostFragment = new ForumMySendPostFragment();
		mySendReplayFragment = new ForumMySportReplyFragment();
		Bundle bundle = new Bundle();
		// Only the reply list gets the "bbstype" filter argument. The published list has no
		// arguments.
		bundle.putInt("bbstype", ForumScreenType.THEMEPOST.getFilterValue());
		mySendReplayFragment.setArguments(bundle);
		
		// A missing extra defaults to published posts. For example, an intent carrying 2 opens the
		// reply list.
		int post_way = getIntent().getIntExtra(POST_WAY, POST_WAY_MINEPUBLISH);
		
		if(post_way == POST_WAY_MINEPUBLISH){
			exchangeFragment(mySendPostFragment);
		}else{
			exchangeFragment(mySendReplayFragment);
		}
		
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.forum_my_post_main_layout);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// The header restyling repeats what exchangeFragment already does for the same fragment.
		case R.id.layout_send_post:
			sendPostTv.setTextColor(getResources().getColor(R.color.group_color));
			replyTv.setTextColor(getResources().getColor(R.color.home_listitem_textsize));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			exchangeFragment(mySendPostFragment);
			break;
		case R.id.rlayout_my_vote:
			break;
		case R.id.layout_my_reply:
			replyTv.setTextColor(getResources().getColor(R.color.group_color));
			sendPostTv.setTextColor(getResources().getColor(R.color.home_listitem_textsize));
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.VISIBLE);
			exchangeFragment(mySendReplayFragment);
			break;

		default:
			break;
		}
	}

}
