/*
 * Shows the same per-sender conversation list inside a fragment. Rows are loaded from
 * ChatGroupMsgDB for the stored user and refreshed on onResume and after each local ONLINE or
 * OFFLINE broadcast. Rows offer a swipe delete action, and a tap opens ChatMsgWindowActivity.
 * onAttach keeps the host activity in myContext; onCreate then uses it to register msgReceiver
 * before reading the stored user through initdata, and onDestroy unregisters through the same
 * context. A missing user closes nothing here: initMsgList returns early, and only a row tap
 * redirects to LoginActivity.
 */
package com.ralnevio.taishanaijiawang.activity.im;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.im.ChatMsgListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.im.OffLineResp;
import com.ralnevio.taishanaijiawang.core.im.OnLineResp;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.database.ChatMsgDB;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenu;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenuCreator;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenuItem;
import com.ralnevio.taishanaijiawang.view.swipe.menu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 会话列表
 */
public class ChatMsgListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Codes sent from msgReceiver to mHandler; MSG_WHAT_NET is handled as a no-op.
	 */
	private static final int MSG_WHAT_ONLINE = 1;
	private static final int MSG_WHAT_OFFLINE = 2;
	private static final int MSG_WHAT_NET = 3;

	/**
	 * Loaded once by initdata and refreshed by isLogin on each row tap; its id keys the list query
	 * and both deletes.
	 */
	private LoginBean mLoginBean = null;
	ChatMsgListAdapter mAdapter;
	@BindView(id=R.id.swipemenu_listview)
	private SwipeMenuListView mSwipemenuListView;
	/**
	 * The list instance that mAdapter wraps; it is assigned only in initList and afterwards filled
	 * and emptied in place.
	 */
	private List<ChatGroupMsgEntity> mChatGroupmsgList;
	/**
	 * Host activity captured in onAttach and used for broadcast registration, database access and
	 * intents; onAttach runs before onCreate, so it is set by the time onCreate registers.
	 */
	private Activity myContext;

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
	protected void dispatchNetResponse(String key, final int respCode,
			final String errMsg, final Object data) {

	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_chat_msg_list, container, false);
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		initList();
	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		myContext=context;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		// Registered in onCreate rather than with the view, so broadcasts arrive until onDestroy
		// even while the view is torn down; msgReceiver acts only on ONLINE and OFFLINE.
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE");
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE");
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_RESP");
		LocalBroadcastManager.getInstance(myContext).registerReceiver(msgReceiver, intentFilter);
		initdata();
	}

	/**
	 * Reads the stored user without redirecting to login, unlike isLogin.
	 */
	private void initdata() {
		mLoginBean = (LoginBean) BaseApplication.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.readObject("APP_USER_KEY");
	}

	/**
	 * Refreshes mLoginBean from storage; with no stored user it starts LoginActivity and returns
	 * false.
	 */
	private boolean isLogin() {
		mLoginBean = (LoginBean) BaseApplication.getInstance()
				.getUserPreference(BaseApplication.getInstance())
				.readObject("APP_USER_KEY");
		if (mLoginBean == null) {
			Intent intent = new Intent(myContext, LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume shows unread counts cleared by onItemClick once the chat window
		// closes.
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

			// Gives each row's menu one item at index 0, the index onMenuItemClick treats as
			// delete; it builds with mActivity rather than myContext.
			@Override
			public void createMenu(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						mActivity.getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// The width is given as 70 dp and converted to pixels for the device density.
				deleteItem.setWidth(DensityUtils.dip2px(mActivity, 70));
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
	 * Removes the row in memory and refreshes the list, then deletes the sender's summary row and
	 * message history for the current user; position must be a valid index into mChatGroupmsgList.
	 */
	final void deleteItem(ChatMsgListAdapter adapter, int position) {
		ChatGroupMsgEntity item = mChatGroupmsgList.remove(position);
		adapter.notifyDataSetChanged();
		// 删除数据库中的内容
		ChatGroupMsgDB.getInstance(myContext).deleteBySenderId(item,
				String.valueOf(mLoginBean.id));
		ChatMsgDB.getInstance(myContext).deleteWidthSenderId(
				item.getSenderId(), String.valueOf(mLoginBean.id));
	}

	/**
	 * Needs mLoginBean set by initdata in onCreate, and the adapter created in initWidget. With no
	 * stored user the list stays empty.
	 */
	final void initMsgList() {
		if (mLoginBean == null) {
			return;
		}
		List<ChatGroupMsgEntity> list = ChatGroupMsgDB.getInstance(myContext)
				.queryAll(mLoginBean.id);
		// A null query result keeps the rows already shown; otherwise clear plus addAll swaps the
		// contents without replacing the list the adapter holds.
		if(list != null){
			mChatGroupmsgList.clear();
			mChatGroupmsgList.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Only forwards a message code to mHandler after casting the MSG_EXTRAS_DATA extra to the
	 * response type for the action, so each ONLINE or OFFLINE broadcast must carry that extra.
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
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(myContext).unregisterReceiver(msgReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Login is checked again on tap; with no stored user, LoginActivity starts and the row is
		// not opened.
		if (isLogin()) {
			ChatGroupMsgEntity vo = mChatGroupmsgList.get(position);
			// The unread count is cleared in the database only; the in-memory row keeps its count
			// until onResume reloads the list.
			ChatGroupMsgDB.getInstance(myContext).clearUnreadNumBySenderId(
					vo.getSenderId(), vo.getUserId());
			Intent intent = new Intent(myContext, ChatMsgWindowActivity.class);
			// The whole entity is passed under KEY_CHATGROUPMSGENTITY for ChatMsgWindowActivity to
			// read.
			intent.putExtra("KEY_CHATGROUPMSGENTITY", vo);
			startActivity(intent);
		}
	}
}
