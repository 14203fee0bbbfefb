/*
 * Shows the signed-in user's conversations, one row per sender, loaded from ChatGroupMsgDB for the
 * stored user id. The rows are refilled on every onResume and after each local ONLINE or OFFLINE
 * broadcast, which msgReceiver forwards to mHandler so the reload runs on the main thread. Swiping
 * a row reveals one delete action that removes the row and that sender's stored summary and
 * messages. Tapping a row clears its unread count and opens ChatMsgWindowActivity. The receiver is
 * registered in initData and unregistered in onDestroy, and with no stored user the screen starts
 * LoginActivity and finishes.
 */
package com.ralnevio.taishanaijiawang.activity.im;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.im.ChatMsgListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.im.OffLineResp;
import com.ralnevio.taishanaijiawang.core.im.OnLineResp;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.database.ChatMsgDB;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenu;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenuCreator;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenuItem;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenuListView;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder.OnLeftClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 会话列表
 */
public class ChatMsgListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Message codes sent from msgReceiver to mHandler; MSG_WHAT_NET reaches a case in
	 * handleMessage that does nothing.
	 */
	private static final int MSG_WHAT_ONLINE = 1;
	private static final int MSG_WHAT_OFFLINE = 2;
	private static final int MSG_WHAT_NET = 3;

	/**
	 * Stored user as last read by isLogin; its id keys the list query and both deletes.
	 */
	private LoginBean mLoginBean = null;
	ChatMsgListAdapter mAdapter;
	@BindView(id=R.id.swipemenu_listview)
	private SwipeMenuListView mSwipemenuListView;
	/**
	 * The list instance that mAdapter wraps; it is assigned only in initList and afterwards
	 * changed in place, so the adapter keeps seeing it.
	 */
	private List<ChatGroupMsgEntity> mChatGroupmsgList;

    @SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_WHAT_ONLINE:
				initMsgList();
				break;
			case MSG_WHAT_OFFLINE:
				initMsgList();
				break;
			case MSG_WHAT_NET:
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_chat_msg_list);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initList();
	}

	@Override
	public void initData() {
		super.initData();
		IntentFilter intentFilter = new IntentFilter();
		// Local in-process broadcasts only; msgReceiver acts on ONLINE and OFFLINE, and
		// MSG_ACTION_RESP matches none of its branches. This registration pairs with
		// unregisterReceiver in onDestroy.
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE");
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE");
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_RESP");
		LocalBroadcastManager.getInstance(mContext).registerReceiver(msgReceiver, intentFilter);

		// isLogin has already started LoginActivity at this point, so finishing closes this screen
		// behind it.
		if (!isLogin()) {
			finish();
		}
	}

	final void returnBack() {
		onBackPressed();
	}

	private void initTitleBar() {
		TitleBarUtils.createSimpleTextTitleBar(mActivity, "消息").setOnLeftClickListener(
				new OnLeftClickListener() {

					@Override
					public void onLeftClick(View v, Object... params) {

						returnBack();
					}
				});
	}

	/**
	 * Re-reads the stored user on each call, so mLoginBean follows logins and logouts made
	 * elsewhere; when none is stored it starts LoginActivity as a side effect and returns false.
	 */
	private boolean isLogin() {
		mLoginBean = (LoginBean) BaseApplication.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.readObject("APP_USER_KEY");
		if (mLoginBean == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume picks up unread counts cleared by onItemClick and messages
		// stored while another screen was in front.
		initMsgList();
	}

	private void initList() {
		mChatGroupmsgList = new ArrayList<ChatGroupMsgEntity>();
		mAdapter = new ChatMsgListAdapter(mSwipemenuListView, mChatGroupmsgList);
		mSwipemenuListView.setAdapter(mAdapter);
		mSwipemenuListView.setOnItemClickListener(this);
		addMenuItem(mSwipemenuListView);
	}


	private void addMenuItem(SwipeMenuListView swipeMenuListView) {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Builds the swipe menu of each row; its single item sits at index 0, the index
			// onMenuItemClick maps to deletion.
			@Override
			public void createMenu(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// The width is given in dp and converted to pixels for the screen density.
				deleteItem.setWidth(DensityUtils.dip2px(ChatMsgListActivity.this, 70));
				deleteItem.setTitleSize(15);
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitle("删除");
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		swipeMenuListView.setMenuCreator(creator);

		// step 2. listener item click event
		swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				ChatGroupMsgEntity item = (ChatGroupMsgEntity) mAdapter.getItem(position);
				switch (index) { // 0 删除
				case 0:
					deleteItem(mAdapter, position);
					break;
				default:
					break;
				}
				return false;
			}
		});

		// set SwipeListener
		swipeMenuListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		// set MenuStateChangeListener
		swipeMenuListView.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
			@Override
			public void onMenuOpen(int position) {
			}

			@Override
			public void onMenuClose(int position) {
			}
		});
	}

	/**
	 * Removes the row in memory and refreshes the list first, then deletes the sender's summary
	 * row and that sender's message history for the current user; position must be a valid index
	 * into mChatGroupmsgList.
	 */
	final void deleteItem(ChatMsgListAdapter adapter, int position) {
		ChatGroupMsgEntity item = mChatGroupmsgList.remove(position);
		adapter.notifyDataSetChanged();
		// 删除数据库中的内容
		ChatGroupMsgDB.getInstance(mContext).deleteBySenderId(item,
				String.valueOf(mLoginBean.id));
		ChatMsgDB.getInstance(mContext).deleteWidthSenderId(
				item.getSenderId(), String.valueOf(mLoginBean.id));
	}

	final void initMsgList() {
		// Rows come from the database for the current user id. A null result leaves the shown rows
		// untouched; otherwise clear plus addAll replaces them while keeping the list reference
		// the adapter holds.
		List<ChatGroupMsgEntity> list = ChatGroupMsgDB.getInstance(mContext)
				.queryAll(mLoginBean.id);
		if(list != null){
			mChatGroupmsgList.clear();
			mChatGroupmsgList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Merges one conversation into memory without touching the database. A row with the same
	 * sender id takes the new content, type, flag, time and user id, and its unread count rises by
	 * one (2 becomes 3). Otherwise the entity is appended at the end. The comparison calls equals
	 * on the existing row's sender id, so that id must be non-null.
	 */
	private void addMsgEntity(ChatGroupMsgEntity entity) {
		if (entity != null) {
			boolean isExist = false;
			for (ChatGroupMsgEntity item : mChatGroupmsgList) {
				// 每条会话,发信人目前是唯一的,保留记录一条
				if (item.getSenderId().equals(
						entity.getSenderId())) {
					isExist = true;
					item.setContent(entity.getContent());
					item.setContentType(entity.getContentType());
					item.setMsgFlag(entity.getMsgFlag());
					item.setTime(entity.getTime());
					item.setUnreadMsgCount(item.getUnreadMsgCount() + 1);
					item.setUserId(entity.getUserId());
					break;
				}
			}
			if (!isExist) {
				mChatGroupmsgList.add(entity);
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only forwards a message code to mHandler. The payload is read from the extras under
	 * MSG_EXTRAS_DATA and cast to the response type for the action, so each ONLINE or OFFLINE
	 * broadcast must carry that extra.
	 */
	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// connectivity changes are ignored here
			} else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE"
					.equals(action)) {
				Bundle bundle = intent.getExtras();
				OnLineResp resp = (OnLineResp) bundle
						.getSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA");
				Message m = mHandler.obtainMessage();
				m.what = MSG_WHAT_ONLINE;
				m.obj = resp.getMessage();
				mHandler.sendMessage(m);
			} else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE"
					.equals(action)) {
				Bundle bundle = intent.getExtras();
				OffLineResp resp = (OffLineResp) bundle
						.getSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA");
				Message m = mHandler.obtainMessage();
				m.what = MSG_WHAT_OFFLINE;
				m.obj = resp.getMessages();
				mHandler.sendMessage(m);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(mContext).unregisterReceiver(msgReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Login is checked again on tap; with no stored user, LoginActivity starts and the row is
		// not opened.
		if (isLogin()) {
			ChatGroupMsgEntity vo = mChatGroupmsgList.get(position);
			// The unread count is cleared in the database only; the in-memory row keeps its count
			// until onResume reloads the list on return.
			ChatGroupMsgDB.getInstance(mContext).clearUnreadNumBySenderId(
					vo.getSenderId(), vo.getUserId());
			Intent intent = new Intent(this, ChatMsgWindowActivity.class);
			// The whole entity travels as an extra under KEY_CHATGROUPMSGENTITY for
			// ChatMsgWindowActivity to read.
			intent.putExtra("KEY_CHATGROUPMSGENTITY", vo);
			startActivity(intent);
		}
	}
}
