/*
 * Application-facing entry point for IM. It starts ChatService and sends each outgoing action
 * (JOIN, CHAT, LOGOUT) as an in-process broadcast whose receiver is not in this file. It also
 * reports connection state from NettyClient. The single instance is created lazily on the first
 * getInstance call.
 */
package com.ralnevio.taishanaijiawang.core.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.widget.App;
import com.ralnevio.taishanaijiawang.data.database.ChatMsgDB;

/**
 * IM消息管理
 */
public class IMManager {

    private static IMManager instance;

    private IMManager() {
    }

    /**
     * The instance is created on first use with no locking.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * 启动消息服务
     */
    public void startChatService(Context context){
        // Messages left in the sending state are first marked as failed, so they are not shown as
        // pending when the service starts again.
        ChatMsgDB dbService = ChatMsgDB.getInstance(context);
        dbService.updateSendStatusToFailure();//将发送中的消息状态变为发送失败
        context.startService(new Intent(context, ChatService.class));
    }

    /**
     * 广播消息-JOIN
     */
    public void sendJoinBroadcast(BaseMsgReq reqData) {
        Intent intent = new Intent("com.ralnevio.taishanaijiawang.SOCKET_SEND_MSG_JOIN");
        // Sent as a local broadcast, so only receivers inside this app's process get it.
        intent.setPackage(App.getAppContext().getPackageName());
        LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent);
    }

    /**
     * 广播消息-CHAT
     */
    public void sendMessage(SendMsgReq reqData) {
        // A null request sends nothing.
        if (reqData != null) {
            Intent intent = new Intent("com.ralnevio.taishanaijiawang.SOCKET_SEND_MSG");
            intent.setPackage(App.getAppContext().getPackageName());
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.ralnevio.taishanaijiawang.SOCKET_SEND_MSG_DATA", reqData);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(App.getAppContext()).sendBroadcast(intent);
        }
    }

    /**
     * 广播消息-LOGOUT
     */
    public void sendLogoutBroadcast(BaseMsgReq reqData) {
        Intent intent = new Intent("com.ralnevio.taishanaijiawang.merchant.SOCKET_SEND_MSG_LOGOUT");
        intent.setPackage(BaseApplication.getInstance().getPackageName());
        Bundle bundle = new Bundle();
        // The request is stored under the same extras key that sendMessage uses for CHAT.
        bundle.putSerializable("com.ralnevio.taishanaijiawang.SOCKET_SEND_MSG_DATA", reqData);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }

    public boolean isConnected() {
        // Delegates to NettyClient, so the answer reflects the shared client's channel state.
        return NettyClient.getInstance(BaseApplication.getInstance()).isConnected2();
    }
}
