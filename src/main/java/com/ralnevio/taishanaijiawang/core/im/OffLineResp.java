/*
 * Carries a batch of offline chat messages and a version number, in addition to the fields from
 * CommonResp.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;

import java.util.List;

public class OffLineResp extends CommonResp {

	private List<ChatMsgEntity> messages;
	private long version;

	public void setVersion(long version) {
		this.version = version;
	}

	public void setMessages(List<ChatMsgEntity> messages) {
		this.messages = messages;
	}

	public List<ChatMsgEntity> getMessages() {
		return messages;
	}

}
