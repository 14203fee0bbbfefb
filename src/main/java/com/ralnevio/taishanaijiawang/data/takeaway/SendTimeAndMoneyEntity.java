/*
 * One distance band with its delivery price: from and to bound the band as strings, and fee is its
 * cost.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

public class SendTimeAndMoneyEntity implements Serializable{
	/**
	 * 起距离
	 */
	public String from;
	/**
	 * 终距离
	 */
	public String to;
	/**
	 * 配送距离对应的价格
	 */
	public double fee;
}
