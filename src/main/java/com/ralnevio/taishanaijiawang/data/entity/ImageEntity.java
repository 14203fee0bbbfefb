/*
 * Holds one picture entry with an address, a title, a short summary and a date, all public
 * Strings, plus a private int id that is reached only through getId and setId. The constructor
 * does nothing beyond the BaseBean super call, so every value starts as null or zero. Values are
 * filled in from outside, either through the setters or by writing the public fields directly.
 */
package com.ralnevio.taishanaijiawang.data.entity;

import com.ralnevio.taishanaijiawang.data.BaseBean;

import java.io.Serializable;

/**
 * 基础栏目图片列表。
 */
public class ImageEntity extends BaseBean implements Serializable {

	private int id;
	// 图片访问地址
	public String iconURL;
	// 图片标题
	public String tilte;
	// 图片简介
	public String snipe;
	// 信息日期
	public String date;
	
	public ImageEntity() {
		super();
	}
	
	private void test(){
		id = 0;
		iconURL = "";
		tilte = "图片介绍";
		snipe = "简介";
		date = "2012年9月12日";
	}

	public String getDate() {
		return date;
	}

	public String getIconURL() {
		return iconURL;
	}

	public int getId() {
		return id;
	}

	public String getSnipe() {
		return snipe;
	}

	public String getTilte() {
		return tilte;
	}

	@Override
	public <T> T parser(T data) {
		return null;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSnipe(String snipe) {
		this.snipe = snipe;
	}

	public void setTilte(String tilte) {
		this.tilte = tilte;
	}

	@Override
	public String toString() {
		return "ImageItem [id=" + id + ", iconURL=" + iconURL + ", tilte="
				+ tilte + ", snipe=" + snipe + ", date=" + date + "]";
	}
	
	
}
