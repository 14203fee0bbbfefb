/*
 * Request that adds a single chat message entity to what BaseMsgReq holds; the entity is stored as
 * given, null included.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;

public class SendMsgReq extends BaseMsgReq {
    private ChatMsgEntity chatMsg;

    public void setChatMsg(ChatMsgEntity chatMsg) {
        this.chatMsg = chatMsg;
    }

    public ChatMsgEntity getChatMsg() {
        return chatMsg;
    }
}
