/*
 * Represents a chat message that carries a long id and an unread count, and can be built from a
 * ChatMsgEntity by copying its sender, content, status and time fields. Only the copy constructor
 * has logic; every other member reads or writes a single field.
 */
package com.ralnevio.taishanaijiawang.data.im;

import java.io.Serializable;

public class ChatGroupMsgEntity implements Serializable {

	/**
	 * Uses long while ChatMsgEntity.id is an int, and the copy constructor does not take it over,
	 * so it stays 0 until setId is called.
	 */
	private long id;
	
	private String userId; // 用户id
	private String recverId;
	private String senderId;// 发送者id
	private String senderName;
	private String senderIcon;
	
	private String msgKey;//消息Key
	private String content;// 文本信息
	private int contentType;
	private int recverType; // 接收的类型
	private long time; // 消息发送的时间
	private int senderType; // 发送者类型
	
	private int msgSendStatus; // 消息发送状态
	private int msgFlag;
	private String recverName;
	private String recverIcon;
	
	public ChatGroupMsgEntity() {
		
	}
		
	/**
	 * Copies eleven fields from msgEntity. id, recverId, recverName, recverIcon, recverType and
	 * unreadMsgCount are not copied and keep null or 0, so receiver data must be set separately.
	 * ChatMsgEntity's picture, mapping, url and msgReadStatus are dropped.
	 */
	public ChatGroupMsgEntity(ChatMsgEntity msgEntity) {
		// A null source gives an object with every field at its default, the same as the
		// no-argument constructor.
		if(msgEntity != null) {
			time = msgEntity.getTime();
			content = msgEntity.getContent();
			contentType = msgEntity.getContentType();
			msgSendStatus = msgEntity.getMsgSendStatus();
			msgKey = msgEntity.getMsgKey();
			senderId = msgEntity.getSenderId();
			senderIcon = msgEntity.getSenderIcon();
			senderName = msgEntity.getSenderName();
			senderType = msgEntity.getSenderType();
			msgFlag = msgEntity.getMsgFlag();
			userId = msgEntity.getUserId();
		}
		
	}
	
	public String getContent() {
		return content;
	}
	public int getContentType() {
		return contentType;
	}
	public long getId() {
		return id;
	}
	public int getMsgFlag() {
		return msgFlag;
	}
	public String getMsgKey() {
		return msgKey;
	}
	public int getMsgSendStatus() {
		return msgSendStatus;
	}
	public String getRecverIcon() {
		return recverIcon;
	}
	public String getRecverId() {
		return recverId;
	}
	public String getRecverName() {
		return recverName;
	}
	public int getRecverType() {
		return recverType;
	}
	public String getSenderIcon() {
		return senderIcon;
	}
	public String getSenderId() {
		return senderId;
	}
	public String getSenderName() {
		return senderName;
	}
	public int getSenderType() {
		return senderType;
	}
	public long getTime() {
		return time;
	}
	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
	public String getUserId() {
		return userId;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setMsgFlag(int msgFlag) {
		this.msgFlag = msgFlag;
	}
	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}
	public void setMsgSendStatus(int msgSendStatus) {
		this.msgSendStatus = msgSendStatus;
	}
	public void setRecverIcon(String recverIcon) {
		this.recverIcon = recverIcon;
	}
	public void setRecverId(String recverId) {
		this.recverId = recverId;
	}
	public void setRecverName(String recverName) {
		this.recverName = recverName;
	}
	public void setRecverType(int recverType) {
		this.recverType = recverType;
	}
	public void setSenderIcon(String senderIcon) {
		this.senderIcon = senderIcon;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}
	public void setSenderType(int senderType) {
		this.senderType = senderType;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Declared after the accessors but still an ordinary field; it defaults to 0 and changes only
	 * through setUnreadMsgCount.
	 */
	private int unreadMsgCount;
	

	
	

}
