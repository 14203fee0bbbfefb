/*
 * Hosts a two-tab message screen that swaps a chat-list fragment and a notification fragment in
 * one container, plus a row showing pending uploads. A logged-in user sees the tab bar and lands
 * on the tab chosen by the "type" extra. A user who is not logged in sees only notifications, with
 * the tabs hidden. The upload row is rebuilt from the task database on every resume, and again
 * when a local upload broadcast reports status 2. Both fragments are built in initWidget before
 * init runs, because init and the tab switch pass them to the container.
 */
package com.ralnevio.taishanaijiawang.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.TaskListActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.TaskInfoDB;
import com.ralnevio.taishanaijiawang.data.entity.TaskInfoEntity;
import com.ralnevio.taishanaijiawang.data.entity.UploadItem;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.List;

public class ChatMsgMainActivity extends BaseActivity {

	public final static String POST_WAY = "post_way";
	public final static int POST_WAY_MINEPUBLISH = 1;
	public final static int POST_WAY_MINEREPLY = 2;

	/**
	 * Holds the fragment last handed to the container, whether it came from a tab click or from
	 * init.
	 */
	private BaseFragment mCurrentFragment;

	private ChatMsgListFragment mChatMsgListFragment;
	private NotificationInfoFragment mNotifyFragment;

	@BindView(id = R.id.chatmsg_main_view_1)
	private View view_1;
	@BindView(id = R.id.chatmsg_main_view_2)
	private View view_2;
	@BindView(id = R.id.chatmsg_main_sendPostTV)
	private TextView sendPostTv;
	@BindView(id = R.id.chatmsg_main_replyTV)
	private TextView replyTv;
	@BindView(id = R.id.chatmsg_main_mySendPostLy, click = true)
	private RelativeLayout mySendPostLayout;
	@BindView(id = R.id.chatmsg_main_myReplyLy, click = true)
	private RelativeLayout myReplyLayout;

	@BindView(id = R.id.chatmsg_main_tabLay)
	private LinearLayout tabLy;
	@BindView(id = R.id.include_leave_upload_image)
	private ImageView uploadImageView;

	@BindView(id = R.id.more_upload_ly, click = true)
	private RelativeLayout uploadLy;
	@BindView(id = R.id.chatmsg_main_fragment)
	private FrameLayout postFrameLayout;

	/**
	 * Records the fragment and lets the base class place it in the chatmsg_main_fragment
	 * container; every tab switch and the logged-out path go through here.
	 */
	public void exchangeFragment(BaseFragment fragment) {
		mCurrentFragment = fragment;
		super.changeFragment(R.id.chatmsg_main_fragment, mCurrentFragment);
	}

	/**
	 * Dispatches by view id. The upload row opens the task list. Each tab recolours both labels,
	 * shows its own underline view while hiding the other, and swaps in its fragment. Any other id
	 * does nothing.
	 */
	private void changeView(int id) {
		switch (id) {
		case R.id.more_upload_ly:// 启动待上传列表
			Intent intent = new Intent(this,TaskListActivity.class);
			startActivity(intent);
			break;
		case R.id.chatmsg_main_mySendPostLy:
			sendPostTv.setTextColor(getResources().getColor(R.color.main_text_color));
			replyTv.setTextColor(getResources().getColor(R.color.gray1));
			view_1.setVisibility(View.VISIBLE);
			view_2.setVisibility(View.INVISIBLE);
			exchangeFragment(mChatMsgListFragment);
			break;
		case R.id.chatmsg_main_myReplyLy:
			replyTv.setTextColor(getResources().getColor(R.color.main_text_color));
			sendPostTv.setTextColor(getResources().getColor(R.color.gray1));
			view_1.setVisibility(View.INVISIBLE);
			view_2.setVisibility(View.VISIBLE);
			exchangeFragment(mNotifyFragment);
			break;
		}
	}

	/**
	 * Passes type 0, which init maps to the first tab (my posts).
	 */
	public static void launcher(Context context) {
		launcher(context, 0);
	}

	public static void launcher(Context context, int type) {
		Intent it = new Intent(context, ChatMsgMainActivity.class);
		// NEW_TASK lets a non-activity context start this screen, and CLEAR_TOP removes activities
		// stacked above an existing instance.
		it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Any nonzero value selects the reply tab; for example launcher(ctx, 1) and launcher(ctx,
		// 5) both open the notification fragment.
		it.putExtra("type", type);
		context.startActivity(it);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.createSimpleTextTitleBar(mActivity, "消息");
		// The fragments must exist before init runs, since init passes them to exchangeFragment;
		// moving init earlier would hand null to the container.
		mChatMsgListFragment = new ChatMsgListFragment();
		mNotifyFragment = new NotificationInfoFragment();
		init(getIntent());
		// Registered here and only removed in onDestroy, so upload broadcasts update the row even
		// while the screen is in the background.
		LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, getIntentFilter());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_chatmsg_main);
	}

	@Override
	protected void dispatchNetResponse(String url, int statusCode, String responseString, Object data) {

	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		int id = v.getId();
		changeView(id);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reruns tab selection for the new intent, so the "type" of a repeated launch takes
		// effect.
		init(intent);
	}

	/**
	 * Only whether a stored user object exists matters here; its fields are not read.
	 */
	private void init(Intent it) {
		if ((LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY") != null) {
			tabLy.setVisibility(View.VISIBLE);
			int type = it.getIntExtra("type", 0);
			if (type == 0) {
				changeView(R.id.chatmsg_main_mySendPostLy);
			} else {
				changeView(R.id.chatmsg_main_myReplyLy);
			}
		} else {
			// Without a login only notifications are shown, and hiding the tab bar stops the user
			// switching to the chat list.
			exchangeFragment(mNotifyFragment);
			tabLy.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the login through the base class's mUserPreference; with no login the upload row
		// keeps whatever state it had.
		LoginBean login = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
		if (login != null) {
			initUploadTaskView(login.id);
		}
	}

	/**
	 * An empty id returns before the views are touched. A null or empty task list stops the
	 * animation and hides the row; otherwise the row is shown and animated. The image drawable
	 * must be an AnimationDrawable for the casts to succeed.
	 */
	final void initUploadTaskView(String id) {
		if (StringUtils.isNullOrEmpty(id)) {
			return;
		}
		List<TaskInfoEntity> list = TaskInfoDB.getInstance(mContext).queryUnTaskWithTaskByUser(id);
		if (list == null || list.isEmpty()) {
			((AnimationDrawable) uploadImageView.getDrawable()).stop();
			uploadLy.setVisibility(View.GONE);
		} else {
			uploadLy.setVisibility(View.VISIBLE);
			((AnimationDrawable) uploadImageView.getDrawable()).start();
		}
	}

	/**
	 * The item's own user id, not the current login, is used to query pending tasks.
	 */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
				UploadItem item = (UploadItem) intent
						.getSerializableExtra("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK_DATA");
				// Status values other than 2 leave the indicator unchanged.
				if (item.getStatus() == 2) {
					initUploadTaskView(item.getUserId());
				}
			}
		}
	};

	private IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ralnevio.taishanaijiawang.UploadImgService.ACTION_UPLOAD_TASK");
		return filter;
	}
}
