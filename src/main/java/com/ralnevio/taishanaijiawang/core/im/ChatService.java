/*
 * Keeps the signed-in user's chat connection up through the shared NettyClient. onStartCommand
 * joins or connects, and a check task on the main looper reconnects every 10 seconds while a login
 * exists, the connection is down and no logout is under way. Join, send and logout requests arrive
 * as local broadcasts handled by mReceiver. logout sets mLoggingOut, stops the check task and the
 * client's heartBeatTask and closes the channel on a worker thread; onDestroy closes it itself
 * only when no logout did.
 */
package com.ralnevio.taishanaijiawang.core.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;

/**
 * 聊天服务: 登录用户在线时保持与聊天服务器的连接(NettyClient), 断线后定时重连;
 * 接收 IMManager 发出的本地广播(加入、发送消息、退出), 交给 NettyClient 发送。
 * 收到的消息由 ClientHandler 存库并以本地广播通知界面。
 */
public class ChatService extends Service {

	public static final String ACTION_SEND_MSG = "com.ralnevio.taishanaijiawang.SOCKET_SEND_MSG";
	public static final String ACTION_SEND_MSG_JOIN = "com.ralnevio.taishanaijiawang.SOCKET_SEND_MSG_JOIN";
	public static final String ACTION_SEND_MSG_LOGOUT = "com.ralnevio.taishanaijiawang.merchant.SOCKET_SEND_MSG_LOGOUT";
	public static final String EXTRA_SEND_MSG_DATA = "com.ralnevio.taishanaijiawang.SOCKET_SEND_MSG_DATA";

	/** 断线检查间隔 */
	private static final long CHECK_INTERVAL = 10 * 1000L;

	private NettyClient mClient;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/** 最后一次加入的用户; 退出广播到达时偏好里的用户可能已被清除 */
	private long mUid;
	/**
	 * Set by logout and cleared by onStartCommand; it stops the check task from reconnecting and
	 * tells onDestroy that the channel close is already under way.
	 */
	private boolean mLoggingOut;

	private final Runnable mCheckTask = new Runnable() {
		@Override
		public void run() {
			if (!mLoggingOut && getLoginBean() != null && mClient.isDisconnected()) {
				OLog.logDebugWithTag("ChatService", "连接已断开, 重连");
				mClient.startConnecting();
			}
			// Reschedules itself on every run, so it repeats until removeCallbacks in logout or
			// onDestroy takes it off the handler.
			mHandler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ACTION_SEND_MSG_JOIN.equals(action)) {
				join();
			} else if (ACTION_SEND_MSG.equals(action)) {
				Object req = intent.getSerializableExtra(EXTRA_SEND_MSG_DATA);
				// Extras that are not a SendMsgReq, or that carry no message, are dropped.
				if (req instanceof SendMsgReq && ((SendMsgReq) req).getChatMsg() != null) {
					sendChat(((SendMsgReq) req).getChatMsg());
				}
			} else if (ACTION_SEND_MSG_LOGOUT.equals(action)) {
				logout();
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mClient = NettyClient.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SEND_MSG);
		filter.addAction(ACTION_SEND_MSG_JOIN);
		filter.addAction(ACTION_SEND_MSG_LOGOUT);
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
		mHandler.postDelayed(mCheckTask, CHECK_INTERVAL);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With no stored login there is nobody to connect as; START_NOT_STICKY keeps the system
		// from restarting the stopped service.
		if (getLoginBean() == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		mLoggingOut = false;
		join();
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

	/** 已连接时直接以当前用户加入, 否则连接(连上后 NettyClient 自己发送加入) */
	private void join() {
		LoginBean login = getLoginBean();
		if (login == null) {
			return;
		}
		// Long.parseLong throws NumberFormatException if the stored id is not numeric.
		mUid = Long.parseLong(login.id);
		if (mClient.isConnected2()) {
			mClient.sendJoinGame(mUid, Constant.INDUSTRY_ID, BaseApplication.getInstance().getSystemInfo());
		} else {
			mClient.startConnecting();
		}
	}

	/**
	 * 消息实体转协议数据. 实体里 sender 是对方, recver 是自己(见 ChatMsgWindowActivity.addMsgEntity);
	 * 对接收方而言发送者是自己.
	 */
	private void sendChat(ChatMsgEntity msg) {
		// Roles swap here: the entity's recver is the local user, so its id fills from and
		// senderId, and the entity's sender id fills to and recverId. Time goes out in seconds, so
		// 5000 ms becomes 5.
		long from = Long.parseLong(msg.getRecverId());
		ProtoBasis.Instruction inst = ProtoBasis.Instruction.newBuilder().setCmd(ProtoBasis.eCommand.CHAT)
				.setUid(from).setSysId(Constant.INDUSTRY_ID).build();
		// forNumber returns null for a number the enum does not know, and PERSON is used in that
		// case.
		ProtoBasis.eChatObject senderType = ProtoBasis.eChatObject.forNumber(msg.getRecverType());
		ProtoBasis.ChatData.Builder data = ProtoBasis.ChatData.newBuilder()
				.setFrom(from)
				.setTo(Long.parseLong(msg.getSenderId()))
				.setSenderId(from)
				.setSenderType(senderType == null ? ProtoBasis.eChatObject.PERSON : senderType)
				.setRecverId(Long.parseLong(msg.getSenderId()))
				.setTime(msg.getTime() / 1000L);
		// Protobuf builder setters reject null, so each optional text field is set only when
		// present.
		if (msg.getRecverName() != null) data.setSenderName(msg.getRecverName());
		if (msg.getRecverIcon() != null) data.setPicture(msg.getRecverIcon());
		if (msg.getSenderName() != null) data.setRecverName(msg.getSenderName());
		if (msg.getContent() != null) data.setContent(msg.getContent());
		if (msg.getMsgKey() != null) data.setMsgKey(msg.getMsgKey());
		mClient.sendChatMessage(inst, data.build());
	}

	/** 通知服务器下线, 等服务器关闭连接(最多3秒)后关闭并停止服务 */
	private void logout() {
		mLoggingOut = true;
		mHandler.removeCallbacks(mCheckTask);
		mHandler.removeCallbacks(mClient.heartBeatTask);
		// Copied before the thread starts, because mUid is reset to 0 just below.
		final long uid = mUid;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// uid 0 means there was no join since the last logout, so no logout message is
				// sent and the channel is just closed.
				if (uid != 0 && mClient.isConnected2()) {
					mClient.sendLogout(uid, Constant.INDUSTRY_ID);
					mClient.channelFuture.getChannel().getCloseFuture().awaitUninterruptibly(3000);
				}
				mClient.closeChannel();
			}
		}).start();
		mUid = 0;
		// stopSelf does not wait for the worker thread; onDestroy sees mLoggingOut and leaves the
		// close to that thread.
		stopSelf();
	}

	private LoginBean getLoginBean() {
		return (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance())
				.getObject("APP_USER_KEY");
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacks(mCheckTask);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
		// With no logout, the service stops the heartbeat itself and closes the channel off the
		// main thread.
		if (!mLoggingOut) {
			mHandler.removeCallbacks(mClient.heartBeatTask);
			new Thread(new Runnable() {
				@Override
				public void run() {
					mClient.closeChannel();
				}
			}).start();
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
