/*
 * Serializable request carried as a broadcast extra from IMManager to the chat service.
 */
package com.ralnevio.taishanaijiawang.core.im;

import java.io.Serializable;

/**
 * Base of the requests that IMManager hands to the chat service in a broadcast; a bare instance
 * asks for a join or a logout, SendMsgReq adds the message to send.
 */
public class BaseMsgReq implements Serializable {
	/**
	 * Fixed version number, so a serialized request still reads back after the class is rebuilt.
	 */
	private static final long serialVersionUID = 1L;
}
