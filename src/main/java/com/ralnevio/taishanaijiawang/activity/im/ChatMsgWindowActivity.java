/*
 * A one-to-one chat window with a single sender, who is described by a ChatGroupMsgEntity passed
 * in the launch intent. initData reads that entity and the login, and closes the screen for an
 * empty, "0" or self sender id. It also sets flag for platform and system senders before
 * initWidget builds the title and loads history. flag sets the order: history comes newest-first
 * and incoming messages go to the top, while otherwise they are appended at the bottom. Outgoing
 * text is shown at once, saved to both message tables and passed to IMManager. Local broadcasts
 * for online, offline and response events are posted to mHandler, which updates the list on the
 * main thread.
 */
package com.ralnevio.taishanaijiawang.activity.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.im.ChatMsgWindowAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.im.CommonResp;
import com.ralnevio.taishanaijiawang.core.im.IMManager;
import com.ralnevio.taishanaijiawang.core.im.OffLineResp;
import com.ralnevio.taishanaijiawang.core.im.OnLineResp;
import com.ralnevio.taishanaijiawang.core.im.ProtoBasis.eCommand;
import com.ralnevio.taishanaijiawang.core.im.SendMsgReq;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.database.ChatMsgDB;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgFlag;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.enums.IMMsgSendStatus;
import com.ralnevio.taishanaijiawang.utils.PhoneUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天窗口界面
 * 
 * 
 */
public class ChatMsgWindowActivity extends BaseActivity {

	private static final String TAG = "ChatMsgWindowActivity";
	/**
	 * what codes for mHandler; the receiver posts ONLINE, OFFLINE and RESP.
	 */
	private static final int MSG_WHAT_ONLINE = 1;
	private static final int MSG_WHAT_OFFLINE = 2;
	private static final int MSG_WHAT_NET = 3;
	private static final int MSG_ACTION_RESP = 4;
	/**
	 * Cached in initData. When it is null, initList builds no adapter and onPause skips clearing
	 * the unread count.
	 */
	private LoginBean login;

	@BindView(id = R.id.chatwindow_listView)
	ListView mListView;

	@BindView(id = R.id.chatwindow_bottom)
	private View mChatwindowBottom;
	@BindView(id = R.id.chatwindow_edit)
	private EditText mContentEditTxt; // 发送消息的编辑栏
	@BindView(id = R.id.chatwindow_send, click = true)
	private Button mSendBtn; // 发送按钮

	private IntentFilter intentFilter;
	public static final String KEY_CHATGROUPMSGENTITY = "KEY_CHATGROUPMSGENTITY";

	/**
	 * Read from the launch intent. Its sender id, name, type and icon identify the other party in
	 * every query and in every outgoing message.
	 */
	ChatGroupMsgEntity mChatGroupMsgEntity; // 群消息实体，包含发消息
	/**
	 * Order follows flag: newest-first when flag is true, oldest-first otherwise.
	 */
	List<ChatMsgEntity> mChatList; // 聊天信息集合
	ChatMsgWindowAdapter mAdapter;

	/** true 系统消息、平台消息 ,false其他 */
	boolean flag;
	/**
	 * 设置或更新标题
	 */
	private void initTitleBar() {
		// If there is no sender name, the label of the sender type is used instead; the result is
		// passed through maskPhone before it is shown.
		String title = mChatGroupMsgEntity != null ? mChatGroupMsgEntity.getSenderName() : null;
		if (StringUtils.isNullOrEmpty(title)) {
			title = IMMsgFromType.fromCode(mChatGroupMsgEntity.getSenderType()).getLabel();
		}
		TitleBarUtils.createSimpleTextTitleBar(mActivity, PhoneUtils.maskPhone(title))
				.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {

					@Override
					public void onClick(View view, Object... params) {
						returnBack();
					}
				});
	}

	/**
	 * The title-bar back button behaves the same as the system back key.
	 */
	final void returnBack() {
		onBackPressed();
	}

	// 拼接ChatMsgEntity对象实例
	private ChatMsgEntity addMsgEntity(String message) {
		ChatMsgEntity normal = new ChatMsgEntity();
		normal.setContent(message);
		normal.setContentType(mChatGroupMsgEntity.getSenderType());
		normal.setMsgFlag(IMMsgFlag.MYSELF.getFilterValue());// 消息类型:我自己发的
		normal.setMsgKey(getMsgKey());
		normal.setTime(System.currentTimeMillis());// 每条消息收发时间
		normal.setRecverId(login.id);
		normal.setRecverName(login.nickname);
		normal.setRecverIcon(login.headimage);
		normal.setRecverType(IMMsgFromType.PERSON.getFilterValue());
		
		
		LoginBean login = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		normal.setSenderId(mChatGroupMsgEntity.getSenderId());
		normal.setSenderName(mChatGroupMsgEntity.getSenderName());
		normal.setSenderType(mChatGroupMsgEntity.getSenderType());
		normal.setSenderIcon(mChatGroupMsgEntity.getSenderIcon());
		normal.setMsgSendStatus(IMMsgSendStatus.SENDING.getFilterValue());
		normal.setUserId(login.id);
		return normal;
	}

	/**
	 * The key is the current time in milliseconds as text, so two messages built in the same
	 * millisecond share a key; the response handler marks only the first match in list order.
	 */
	private String getMsgKey() {
		return System.currentTimeMillis() + "";
	}

	/**
	 * With flag true, the descending query is used and position 0 is selected so the newest
	 * message is visible. Otherwise the ascending query is used and the last row is selected.
	 */
	private void initList() {
		mChatList = new ArrayList<ChatMsgEntity>();
		if (login != null) {
			if(flag){
				List<ChatMsgEntity> list = ChatMsgDB.getInstance(this).queryAllWithSenderIdByDesc(mChatGroupMsgEntity.getSenderId(),
						String.valueOf(login.id));
				if (list != null) {
					mChatList.addAll(list);
				}
			}else{
				List<ChatMsgEntity> list = ChatMsgDB.getInstance(this).queryAllWithSenderId(mChatGroupMsgEntity.getSenderId(),
						String.valueOf(login.id));
				if (list != null) {
					mChatList.addAll(list);
				}
			}
			mAdapter = new ChatMsgWindowAdapter(mListView, mChatList);
			mListView.setAdapter(mAdapter);
			if (!mChatList.isEmpty()) {
				if(flag){
					mListView.setSelection(0);
				}else{
					mListView.setSelection(mChatList.size() - 1);
				}
			}

		}
	}

	/**
	 * 发送到服务器
	 * 
	 * */
	private void sendToOther(ChatMsgEntity chatmsg) {
		SendMsgReq req = new SendMsgReq();
		req.setChatMsg(chatmsg);
		// The message is saved before it is handed to IMManager, so the local record exists even
		// if the send call throws.
		saveToLocal(chatmsg);
		IMManager.getInstance().sendMessage(req);
	}

	/** 保存消息到数据库 */
	private void saveToLocal(ChatMsgEntity msg) {
		// A summary entity built from the message is saved with saveOrUpdate, because this
		// conversation may already have a summary row; the message itself is always inserted.
		ChatGroupMsgEntity velocity = new ChatGroupMsgEntity(msg);
		ChatGroupMsgDB.getInstance(this).saveOrUpdate(velocity);
		ChatMsgDB.getInstance(this).save(msg);
	}

	/** 发送文本信息 */
	private void sendTxtmsg(String msg) {
		// The field is cleared before the text is checked, so whitespace-free empty input also
		// clears it and shows the error toast.
		mContentEditTxt.setText(null);
		if (!StringUtils.isNullOrEmpty(msg)) {
			ChatMsgEntity normal = addMsgEntity(msg);
			// 设置发送状态
			if (IMManager.getInstance().isConnected()) {// 已连接
				normal.setMsgSendStatus(IMMsgSendStatus.SENDING.getFilterValue());
			} else {// 未连接
				normal.setMsgSendStatus(IMMsgSendStatus.SENDFAILUR.getFilterValue());
			}
			mChatList.add(normal);
			mAdapter.notifyDataSetChanged();
			// Outgoing messages are always appended and scrolled to the bottom, whatever the value
			// of flag.
			mListView.setSelection(mListView.getCount() - 1);// listview滚动到最底部
			sendToOther(normal);

		} else {
			ViewInject.toast(getString(R.string.chat_not_null_error));
		}

	}

	@Override
	public void initData() {
		super.initData();
		mChatGroupMsgEntity = (ChatGroupMsgEntity) getIntent().getSerializableExtra(KEY_CHATGROUPMSGENTITY);

		intentFilter = new IntentFilter();
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE");
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE");
		intentFilter.addAction("com.ralnevio.taishanaijiawang.MSG_ACTION_RESP");
		// Registered before the sender checks, so a screen that finishes right away still
		// unregisters in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
		login = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
		String userId = null;
		if (login != null) {
			userId = login.id;
		}
		if (mChatGroupMsgEntity != null) {
			// For example, a sender id of "" or "0" closes the window without a toast, and the
			// user's own id closes it with a toast.
			if (StringUtils.isNullOrEmpty(mChatGroupMsgEntity.getSenderId())
					|| mChatGroupMsgEntity.getSenderId().equals("0")) {
				finish();
			} else if (userId != null && mChatGroupMsgEntity.getSenderId().equals(userId)) {// 不能和自己聊天
				ViewInject.toast(getString(R.string.userid_not_same_self_error));
				finish();
			} else if(mChatGroupMsgEntity.getSenderType() == IMMsgFromType.Platform.getFilterValue()
					|| mChatGroupMsgEntity.getSenderType() == IMMsgFromType.SYSTEM.getFilterValue()){//平台消息、系统消息
				flag = true;
			}else {
				flag = false;
			}
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		initList();
		// An empty sender id counts as 0. A negative id hides the input bar, which makes that
		// conversation read-only.
		int senderId = StringUtils.isNullOrEmpty(mChatGroupMsgEntity.getSenderId()) ? 0 : Integer.parseInt(mChatGroupMsgEntity.getSenderId());
				
		if (senderId < 0) {
			mChatwindowBottom.setVisibility(View.GONE);
		} else {
			mChatwindowBottom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_chat_window);
		// The keyboard starts hidden, and the chat service is started each time the root view is
		// set.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		IMManager.getInstance().startChatService(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.chatwindow_send:
			sendTxtmsg(mContentEditTxt.getText().toString());
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The unread count for this sender is cleared on every pause, so leaving or
			// backgrounding the window marks the conversation read. Any exception is logged and
			// swallowed so the pause can finish.
			if (login != null) {
				ChatGroupMsgDB.getInstance(this).clearUnreadNumBySenderId(mChatGroupMsgEntity.getSenderId(), login.id);
			}
		} catch (Exception e) {
			OLog.d("清除当前senderid的未读数异常！");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
	}

	/**
	 * Created with no looper argument while the activity is constructed, so it runs on the main
	 * thread; all list and adapter changes posted by the receiver happen there.
	 */
	final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_WHAT_ONLINE:
				ChatMsgEntity chatMsgEntity = (ChatMsgEntity) msg.obj;
				// The numeric sender id is compared as text with the window's sender id; messages
				// from any other sender are dropped.
				if (String.valueOf(chatMsgEntity.getSenderId()).equals(mChatGroupMsgEntity.getSenderId())) {
					chatMsgEntity.setMsgFlag(IMMsgFlag.OTHER.getFilterValue());
					// Inserts at index 0 when flag is true, matching the newest-first history;
					// otherwise it appends, so with 5 rows the message goes to index 5.
					mChatList.add(flag ? 0 : mChatList.size(), chatMsgEntity);
					mAdapter.notifyDataSetChanged();
					if (flag) {
						mListView.setSelection(0);
					} else {
						mListView.setSelection(mListView.getCount() - 1);
					}
				}
				break;
			case MSG_WHAT_OFFLINE:
				@SuppressWarnings("unchecked")
				List<ChatMsgEntity> list = (List<ChatMsgEntity>) msg.obj;
				// A batch is judged by its first element only. A null list is skipped.
				if (list == null || !list.isEmpty()
						&& !String.valueOf(list.get(0).getSenderId()).equals(mChatGroupMsgEntity.getSenderId())) {
					break;
				} else {
					// With flag true each message is put at index 0, so a batch a, b, c ends up as
					// c, b, a at the top. An empty list adds nothing but still refreshes and
					// scrolls.
					for (ChatMsgEntity m : list) {
						m.setMsgFlag(IMMsgFlag.OTHER.getFilterValue());
						mChatList.add(flag ? 0 : mChatList.size(), m);
					}
					mAdapter.notifyDataSetChanged();
					if (flag) {
						mListView.setSelection(0);
					} else {
						mListView.setSelection(mListView.getCount() - 1);
					}
				}
				break;
			case MSG_ACTION_RESP:
				CommonResp commonResp = (CommonResp) msg.obj;
				// The message whose key equals the response content is marked SENDSUCCESS, and the
				// search stops at the first match.
				for (ChatMsgEntity chatMsgEntity2 : mChatList) {
					if (chatMsgEntity2.getMsgKey() != null && chatMsgEntity2.getMsgKey().equals(commonResp.getContent())) {
						chatMsgEntity2.setMsgSendStatus(IMMsgSendStatus.SENDSUCCESS.getFilterValue());
						break;
					}
				}
				// The adapter is refreshed even when no key matched.
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
	};

	private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

		@SuppressWarnings("unchecked")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// 网络变化在此不处理
			} else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE".equals(action)) {
				// Each event carries its payload under the same extras key; only the inner
				// message, or message list, is passed on to the handler.
				OnLineResp onLineResp = (OnLineResp) intent.getExtras()
						.getSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA");
				Log.d(TAG, "广播消息来了:" + onLineResp.toString());
				Message m = mHandler.obtainMessage();
				m.what = MSG_WHAT_ONLINE;
				m.obj = onLineResp.getMessage();
				mHandler.sendMessage(m);
			} else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE".equals(action)) {
				OffLineResp offLineResp = (OffLineResp) intent.getExtras()
						.getSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA");
				Message m = mHandler.obtainMessage();
				m.what = MSG_WHAT_OFFLINE;
				m.obj = offLineResp.getMessages();
				mHandler.sendMessage(m);
			} else if ("com.ralnevio.taishanaijiawang.MSG_ACTION_RESP".equals(action)) {
				CommonResp commonResp = (CommonResp) intent.getExtras()
						.getSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA");
				// Responses to commands other than CHAT are ignored.
				if (commonResp.getCommand() == eCommand.CHAT) {
					Message m = mHandler.obtainMessage();
					m.what = MSG_ACTION_RESP;
					m.obj = commonResp;
					mHandler.sendMessage(m);
				}
			}
		}
	};
}
