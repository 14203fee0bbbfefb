/*
 * Serializable holder for one menu entry's display data: an image resource id, two text fields, a
 * collect flag, a message count, an id and a type. Each field has a plain getter and setter that
 * does no checking.
 */
package com.ralnevio.taishanaijiawang.data.Menu;

import java.io.Serializable;

public class OMenuItem implements Serializable{

	private int resId;//图片指定的资源ID
	private String name;//文字
	private String pname;//文字
	/**
	 * The collect flag is kept as an int rather than a boolean, so its meaning depends on the
	 * callers.
	 */
	private int collect;//是否被收藏
	private int msgNumber;//消息数
	/**
	 * Like every int field here, id reads 0 until its setter is called.
	 */
	private int id;
	private int type;// 菜单类型

	public int getCollect() {
		return collect;
	}
	public int getId() {
		return id;
	}
	public int getMsgNumber() {
		return msgNumber;
	}
	public String getName() {
		return name;
	}
	public String getPname() {
		return pname;
	}
	public int getResId() {
		return resId;
	}
	public int getType() {
		return type;
	}
	public void setCollect(int collect) {
		this.collect = collect;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setMsgNumber(int msgNumber) {
		this.msgNumber = msgNumber;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public void setResId(int resId) {
		this.resId = resId;
	}
	public void setType(int type) {
		this.type = type;
	}


}
