/*
 * Receives decoded Cocoon packets from a Netty 3 client channel and turns them into app effects.
 * messageReceived looks up each packet's command code and parses the payload with the matching
 * protobuf type. It then either relays the server's CommonAnswer as a local CommonResp broadcast,
 * or, for pushed chat, converts each ChatData to a ChatMsgEntity, shows a winning dialog or an
 * unread notification, stores it in both chat databases and broadcasts it. The other channel
 * events are only logged and handed to the base class. exceptionCaught is the error path: it fails
 * pending sends, closes the channel and asks NettyClient to reconnect.
 */
package com.ralnevio.taishanaijiawang.core.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.ralnevio.taishanaijiawang.activity.im.ChatMsgMainActivity;
import com.ralnevio.taishanaijiawang.activity.im.ChatMsgWindowActivity;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.manager.OActivity;
import com.ralnevio.taishanaijiawang.core.ui.OActivityStack;
import com.ralnevio.taishanaijiawang.core.utils.OLog;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.database.ChatGroupMsgDB;
import com.ralnevio.taishanaijiawang.data.database.ChatMsgDB;
import com.ralnevio.taishanaijiawang.data.home.AppShortcutEntity;
import com.ralnevio.taishanaijiawang.data.im.ChatGroupMsgEntity;
import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;
import com.ralnevio.taishanaijiawang.enums.IMMsgContentType;
import com.ralnevio.taishanaijiawang.enums.IMMsgFlag;
import com.ralnevio.taishanaijiawang.enums.IMMsgFromType;
import com.ralnevio.taishanaijiawang.enums.IMMsgSendStatus;
import com.ralnevio.taishanaijiawang.utils.NotifyUtils;
import com.ralnevio.taishanaijiawang.utils.PlaySoundPool;
import com.google.gson.Gson;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.List;

import org.jboss.netty.channel.ChannelEvent;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.ChildChannelStateEvent;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelHandler;
import org.jboss.netty.channel.WriteCompletionEvent;

/**
 * 客户端网络事件处理
 */
public class ClientHandler extends SimpleChannelHandler {
    /**
     * The lifecycle overrides below only add a log line; each calls super, so SimpleChannelHandler
     * still forwards the event along the pipeline upstream or downstream as usual.
     */
    @Override
    public void bindRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "bindRequested");
        super.bindRequested(ctx, e);
    }

    @Override
    public void channelBound(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "channelBound");
        super.channelBound(ctx, e);
    }

    @Override
    public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelClosed(ctx, e);
        OLog.logDebugWithTag("ClientHandler", "channelClosed");
    }

    @Override
    public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelConnected(ctx, e);
        OLog.logDebugWithTag("ClientHandler", "channelConnected");

    }

    @Override
    public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelDisconnected(ctx, e);
        OLog.logDebugWithTag("ClientHandler", "channelDisconnected");

    }

    @Override
    public void channelInterestChanged(ChannelHandlerContext ctx,
                                       ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "channelInterestChanged");
        super.channelInterestChanged(ctx, e);
    }

    @Override
    public void channelOpen(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        super.channelOpen(ctx, e);
        OLog.logDebugWithTag("ClientHandler", "channelOpen");
    }

    @Override
    public void channelUnbound(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "channelUnbound");
        super.channelUnbound(ctx, e);
    }

    @Override
    public void childChannelClosed(ChannelHandlerContext ctx,
                                   ChildChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "childChannelClosed");
        super.childChannelClosed(ctx, e);
    }

    @Override
    public void childChannelOpen(ChannelHandlerContext ctx,
                                 ChildChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "childChannelOpen");
        super.childChannelOpen(ctx, e);
    }

    @Override
    public void closeRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "closeRequested");
        super.closeRequested(ctx, e);
    }

    @Override
    public void connectRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "connectRequested");
        super.connectRequested(ctx, e);
    }

    @Override
    public void disconnectRequested(ChannelHandlerContext ctx,
                                    ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "disconnectRequested");
        super.disconnectRequested(ctx, e);
    }

    /**
     * There is no super call, so the exception is consumed here rather than passed further up the
     * pipeline.
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent e) {
        OLog.logDebugWithTag("ClientHandler", "exceptionCaught=" + e.getCause());
        ChatMsgDB.getInstance(BaseApplication.getInstance()).updateSendStatusToFailure();//将发送中的消息状态变为发送失败
		// Only the broken channel is closed here; building a new connection is left to
		// NettyClient.scheduleReconnect.
		ctx.getChannel().close();
        NettyClient.getInstance(BaseApplication.getInstance()).scheduleReconnect();
    }

    @Override
    public void handleDownstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        // Inside super, SimpleChannelHandler dispatches the event to the typed method such as
        // writeRequested, so this log line appears after that method has run.
        super.handleDownstream(ctx, e);
        OLog.logDebugWithTag("ClientHandler", "handleDownstream");
    }

    @Override
    public void handleUpstream(ChannelHandlerContext ctx, ChannelEvent e) throws Exception {
        // Inside super, the event is dispatched to its typed method such as messageReceived or
        // exceptionCaught, so this log line follows all of that method's work.
        super.handleUpstream(ctx, e);
        OLog.logDebugWithTag("ClientHandler", "handleUpstream");
    }

    @Override
    public void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        // The base implementation forwards the event upstream before any of the type checks below
        // run.
        super.messageReceived(ctx, e);
        OLog.logDebugWithTag("ClientHandler", "messageReceived");
        System.out.println("some message received by thread[" + Thread.currentThread() + "].");
        Cocoon msg;
        // Anything the decoder did not turn into a Cocoon is passed on without being processed
        // here.
        if (!(e.getMessage() instanceof Cocoon)) {
            Log.d("ClientHandler", "it isnt my type");
            ctx.sendUpstream(e);
            return;
        }

        msg = (Cocoon) e.getMessage();
        int code = msg.commandCode;
        // forNumber returns null for an unknown code; such a message is logged and ignored so
        // the connection stays open.
        ProtoBasis.eCommand command = ProtoBasis.eCommand.forNumber(code);
        OLog.logDebugWithTag("ClientHandler", "accept cmd: [" + command + "]");
        if (command == null) {
            OLog.logDebugWithTag("ClientHandler", "unknown cmd code: [" + code + "]");
            return;
        }
        // Command codes that parse to a known command but have no case below are accepted and
        // dropped without any broadcast.
        switch (command) {
            case LOGOUT:
                // The LOGOUT answer is only logged; unlike the other acknowledgements it produces
                // no CommonResp broadcast.
                ProtoBasis.CommonAnswer req = ProtoBasis.CommonAnswer.parseFrom(msg.payload);
                OLog.logDebugWithTag("ClientHandler", "LOGOUT返回内容=" + req.getErrCode());
                break;
            case UPDATA_Actor_LBS:
                ProtoBasis.CommonAnswer req2 = ProtoBasis.CommonAnswer.parseFrom(msg.payload);
                OLog.logDebugWithTag("ClientHandler", "UPDATA_Actor_LBS返回内容=" + req2.getErrCode());
                broadcastCommonResp(command, req2);
                break;
            case HEARTBEAT:
                ProtoBasis.CommonAnswer req3 = ProtoBasis.CommonAnswer.parseFrom(msg.payload);
                OLog.logDebugWithTag("ClientHandler", "HEARTBEAT返回内容=" + req3.getErrCode());
                broadcastCommonResp(command, req3);
                break;
            case JOIN:
                ProtoBasis.CommonAnswer req4 = ProtoBasis.CommonAnswer.parseFrom(msg.payload);
                OLog.logDebugWithTag("ClientHandler", "内容=" + req4.getErrCode());
                broadcastCommonResp(command, req4);
                break;
            case CHAT:
                // For CHAT, arg3 of the answer is used as the key of the acknowledged message.
                // That row is switched to SENDSUCCESS before the broadcast, so listeners that
                // reread the database see the new status.
                ProtoBasis.CommonAnswer req5 = ProtoBasis.CommonAnswer.parseFrom(msg.payload);
                OLog.logDebugWithTag("ClientHandler", "CHAT返回内容=" + req5.getErrCode());
                ChatMsgDB msgDB = ChatMsgDB.getInstance(BaseApplication.getInstance());
                msgDB.updateSendStatusByMsgKey(req5.getArg3(), IMMsgSendStatus.SENDSUCCESS);
                broadcastCommonResp(command, req5);
                break;
            case PUSH_MESSAGE:
                ProtoBasis.pushChatData pushChatData = ProtoBasis.pushChatData.parseFrom(msg.payload);
                // The count only feeds the log line below; the empty check further down decides
                // whether anything happens.
                int size = pushChatData.getChatsList() == null ? 0 : pushChatData.getChatsList().size();
                OLog.logDebugWithTag("ClientHandler", "离线消息内容=" + pushChatData.getVersion() + "离线记录:" + size);
                OffLineResp offLineResp = new OffLineResp();
                offLineResp.setCommand(command);
                offLineResp.setVersion(pushChatData.getVersion());
                List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
                List<ProtoBasis.ChatData> chatDatas = pushChatData.getChatsList();
                // An empty or missing batch plays no sound, saves nothing and sends no OFFLINE
                // broadcast.
                if (chatDatas != null && !chatDatas.isEmpty()) {
                    //播放提示音
                    PlaySoundPool.getInstance(BaseApplication.getInstance()).playSound(1);
                    for (ProtoBasis.ChatData data : chatDatas) {
                        ChatMsgEntity message = toChatMsgEntity(data);
                        // Each message is checked for a winning dialog first, so a message that
                        // raised the dialog skips its notification.
                        boolean shouldInterrupt = showWinningDialogIfNeeded(message);//判断是否是中奖信息，弹框显示
                        notifyOrShow(message, shouldInterrupt);
                        messages.add(message);
                    }
                    // Saving happens after the loop, with flag false for every message, so the
                    // whole batch is in the database before the OFFLINE broadcast carries the same
                    // list.
                    saveAll(messages);
                    offLineResp.setMessages(messages);
                    Intent intent = new Intent("com.ralnevio.taishanaijiawang.MSG_ACTION_OFFLINE");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA", offLineResp);
                    intent.putExtras(bundle);
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                }
                break;
            case PUSH_CHAT_CONTENT:
                //播放提示音
                PlaySoundPool.getInstance(BaseApplication.getInstance()).playSound(1);
                ProtoBasis.ChatData chatData = ProtoBasis.ChatData.parseFrom(msg.payload);
                ChatMsgEntity message = toChatMsgEntity(chatData);
                boolean shouldInterrupt = showWinningDialogIfNeeded(message);//判断是否是中奖信息，弹框显示
                notifyOrShow(message, shouldInterrupt);
                // Unlike the offline path, the winning-dialog result is passed on as the flag for
                // ChatGroupMsgDB.saveOrUpdate.
                saveMsg(message, shouldInterrupt);
                OLog.logDebugWithTag("ClientHandler", "PUSH_CHAT_CONTENT返回消息内容=" + chatData.getContent());
                OnLineResp onLineResp = new OnLineResp();
                onLineResp.setCommand(command);
                onLineResp.setMessage(message);
                // The ONLINE broadcast carries the single converted message under the same extras
                // key used for OFFLINE and RESP broadcasts.
                Intent intent = new Intent("com.ralnevio.taishanaijiawang.MSG_ACTION_ONLINE");
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA", onLineResp);
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void setInterestOpsRequested(ChannelHandlerContext ctx,
                                        ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "setInterestOpsRequested");
        super.setInterestOpsRequested(ctx, e);
    }

    @Override
    public void unbindRequested(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "unbindRequested");
        super.unbindRequested(ctx, e);
    }

    @Override
    public void writeComplete(ChannelHandlerContext ctx,
                              WriteCompletionEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "writeComplete");
        super.writeComplete(ctx, e);
    }

    @Override
    public void writeRequested(ChannelHandlerContext ctx, MessageEvent e) throws Exception {
        OLog.logDebugWithTag("ClientHandler", "writeRequested");
        super.writeRequested(ctx, e);
    }

    /**
     * 消息数据转换
     */
    private ChatMsgEntity toChatMsgEntity(ProtoBasis.ChatData data) {
        ChatMsgEntity message = null;
        String userId;
        // The receiver is the logged-in user stored under APP_USER_KEY when present; otherwise the
        // packet's recverId is used. The same value also becomes the message's userId.
        LoginBean loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).getObject("APP_USER_KEY");
        if(loginBean!=null){
            userId=loginBean.id;
        }else {
            userId=String.valueOf(data.getRecverId());
        }
        message = new ChatMsgEntity();
        message.setContent(data.getContent());
        message.setSenderId(String.valueOf(data.getSenderId()));
        message.setSenderName(data.getSenderName());
        message.setSenderType(data.getSenderType().getNumber());

        message.setRecverId(userId);
        message.setRecverName(String.valueOf(data.getRecverName()));
        // The receiver type is always PERSON, whatever the packet says.
        message.setRecverType(IMMsgFromType.PERSON.getFilterValue());

        // Packet time is in seconds and the entity stores milliseconds, e.g. 1700 becomes 1700000.
        message.setTime(data.getTime() * 1000L);
        message.setMsgFlag(IMMsgFlag.OTHER.getFilterValue());
        message.setMsgKey(data.getMsgKey());

        // Messages built here came from the server, so they are marked SENDSUCCESS directly and
        // never pass through a pending state.
        message.setMsgSendStatus(IMMsgSendStatus.SENDSUCCESS.getFilterValue());
        // A positive sender id gets picture as its sender icon and a negative one gets content
        // type TEXT_IMG instead. A sender id of 0 gets neither, while picture is stored for all
        // three cases.
        if (data.getSenderId() > 0) {
            message.setSenderIcon(data.getPicture());
        }
        message.setUserId(userId);
        message.setUrl(data.getUrl());
        message.setMapping(data.getMapping());
        message.setPicture(data.getPicture());
        if (data.getSenderId() < 0){
            message.setContentType(IMMsgContentType.TEXT_IMG.getFilterValue());
        }
        return message;
    }
    /**
     * 是否显示通知
     */
    private void notifyOrShow(final ChatMsgEntity message, boolean shouldInterrupt) {
        // A null message, or one already shown as a winning dialog, produces no notification.
        if (message == null || shouldInterrupt) return;
        Activity activity = OActivityStack.create().topActivity();
        if (activity != null) {
            // The cast assumes every activity on the stack extends BaseActivity.
            final BaseActivity activity1 = (BaseActivity) activity;
            activity1.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // activityState is read inside the Runnable, so the check sees the state when
                    // the UI thread runs it, not when the packet arrived. A stopped top activity
                    // gets a notification even if it is a chat screen.
                    if (activity1.activityState == OActivity.ActivityState.STOP) {
                        NotifyUtils.getInstance(BaseApplication.getInstance()).showUnreadNotification(BaseApplication.getInstance(), message);
                    } else if (activity1 instanceof ChatMsgMainActivity || activity1 instanceof ChatMsgWindowActivity) {
                        // 聊天界面在前台时不发通知
                    } else {
                        NotifyUtils.getInstance(BaseApplication.getInstance()).showUnreadNotification(BaseApplication.getInstance(), message);
                    }
                }
            });
        } else {
            // With no activity on the stack, the notification is raised directly from the network
            // thread that delivered the packet.
            NotifyUtils.getInstance(BaseApplication.getInstance()).showUnreadNotification(BaseApplication.getInstance(), message);
        }
    }
    /**
     * 保存消息
     */
    private void saveAll(List<ChatMsgEntity> messages) {
        // Every message in a batch is saved with flag false.
        for (ChatMsgEntity message : messages) {
            saveMsg(message, false);
        }
    }
    /**
     * 保存消息
     */
    private void saveMsg(ChatMsgEntity message, boolean flag) {
        // A group-list entry is built from the message with its status forced to SENDSUCCESS and
        // saved or updated first; the message itself then goes into ChatMsgDB.
        ChatGroupMsgEntity chatGroupMsgEntity = new ChatGroupMsgEntity(message);
        chatGroupMsgEntity.setMsgSendStatus(IMMsgSendStatus.SENDSUCCESS.getFilterValue());
        ChatGroupMsgDB.getInstance(BaseApplication.getInstance()).saveOrUpdate(chatGroupMsgEntity, flag);
        ChatMsgDB.getInstance(BaseApplication.getInstance()).save(message);
    }

    /**
     * 是否是中奖信息
     */
    private boolean showWinningDialogIfNeeded(ChatMsgEntity message) {
        //url不为空时不为中奖信息
        if (!StringUtils.isNullOrEmpty(message.getUrl())) return false;
        // Only a message with an empty url and a non-empty mapping is checked further; all others
        // return false.
        String value = message.getMapping();
        if (!StringUtils.isNullOrEmpty(value)) {
            // The mapping is JSON parsed by Gson; malformed JSON throws out of this method and
            // ends handling of the packet.
            AppShortcutEntity.Mapping mapping = (new Gson()).fromJson(value, AppShortcutEntity.Mapping.class);
            // Only mapping type "11" counts here; any other type returns false.
            if ("11".equals(mapping.getType())) {
                final Activity activity = OActivityStack.create().topActivity();
                // Without a top activity the method returns false, so the caller falls back to a
                // normal notification.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) activity).showWinningDialog();
                        }
                    });
                    // true is returned as soon as the dialog is posted, before the UI thread has
                    // actually shown it.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 广播普通的返回处理
     */
    private void broadcastCommonResp(ProtoBasis.eCommand command, ProtoBasis.CommonAnswer req2) {
        // The server's errCode becomes the status and arg3 becomes the content. The result is sent
        // as an in-process MSG_ACTION_RESP broadcast under the shared extras key.
        CommonResp commonResp = new CommonResp();
        commonResp.setCommand(command);
        commonResp.setStatus(req2.getErrCode());
        commonResp.setContent(req2.getArg3());
        Intent intent = new Intent("com.ralnevio.taishanaijiawang.MSG_ACTION_RESP");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.ralnevio.taishanaijiawang.MSG_EXTRAS_DATA", commonResp);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
    }
}
