/*
 * Carries one chat message delivered while online, in addition to the fields from CommonResp.
 */
package com.ralnevio.taishanaijiawang.core.im;

import com.ralnevio.taishanaijiawang.data.im.ChatMsgEntity;

public class OnLineResp extends CommonResp {

	private ChatMsgEntity message;

	public void setMessage(ChatMsgEntity message) {
		this.message = message;
	}

	public ChatMsgEntity getMessage() {
		return message;
	}

}
