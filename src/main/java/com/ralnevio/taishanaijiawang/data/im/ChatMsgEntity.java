/*
 * Holds one chat message with sender and receiver identity, text content, type codes, send time
 * and status flags, plus picture, mapping and url strings. All members are plain accessors with no
 * validation. ChatGroupMsgEntity's copy constructor reads a subset of these getters.
 */
package com.ralnevio.taishanaijiawang.data.im;

import java.io.Serializable;

public class ChatMsgEntity implements Serializable {

	/**
	 * An int, while ChatGroupMsgEntity.id is a long; the copy constructor does not transfer it.
	 */
	private int id;
	
	private String userId; // 用户id
	private String recverId;
	private String senderId;// 发送者id
	private String recverName;
	private String recverIcon;
	private String senderName;
	private String senderIcon;
	private String msgKey;//消息Key
	private String content;// 文本信息
	/**
	 * contentType, recverType, senderType, msgSendStatus and msgFlag are int codes whose meanings
	 * are not defined here, and any that are never set read as 0.
	 */
	private int contentType;
	private int recverType; // 接收的类型
	/**
	 * Copied unchanged as a long into ChatGroupMsgEntity, so both objects hold the same time value
	 * for one message.
	 */
	private long time; // 消息发送的时间

	private int senderType; // 发送者类型
	private int msgSendStatus; // 消息发送状态
	private int msgFlag;
	
	/**
	 * picture, mapping, url and msgReadStatus exist only on this class and are lost when a
	 * ChatGroupMsgEntity is built from it.
	 */
	private String picture;//图片url
	private String mapping;//地图url


	/**
	 * Kept as a String while msgSendStatus is an int, so the two status values need different
	 * handling by callers.
	 */
	private String msgReadStatus;
	private String url;
	public String getContent() {
		return content;
	}
	public int getContentType() {
		return contentType;
	}
	public int getId() {
		return id;
	}
	public String getMapping() {
		return mapping;
	}
	public int getMsgFlag() {
		return msgFlag;
	}
	public String getMsgKey() {
		return msgKey;
	}
	public String getMsgReadStatus() {
		return msgReadStatus;
	}
	public int getMsgSendStatus() {
		return msgSendStatus;
	}
	public String getPicture() {
		return picture;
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
	public String getUrl() {
		return url;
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
	public void setId(int id) {
		this.id = id;
	}
	public void setMapping(String mapping) {
		this.mapping = mapping;
	}
	public void setMsgFlag(int msgFlag) {
		this.msgFlag = msgFlag;
	}
	public void setMsgKey(String msgKey) {
		this.msgKey = msgKey;
	}
	public void setMsgReadStatus(String msgReadStatus) {
		this.msgReadStatus = msgReadStatus;
	}
	public void setMsgSendStatus(int msgSendStatus) {
		this.msgSendStatus = msgSendStatus;
	}
	public void setPicture(String picture) {
		this.picture = picture;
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
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	

}
