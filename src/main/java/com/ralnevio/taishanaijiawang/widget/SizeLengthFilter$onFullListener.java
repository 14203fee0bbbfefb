package com.ralnevio.taishanaijiawang.widget;

/**
 * 到达最大输入长度的接口
 */
public abstract interface SizeLengthFilter$onFullListener {
	public abstract void onFull();
}
