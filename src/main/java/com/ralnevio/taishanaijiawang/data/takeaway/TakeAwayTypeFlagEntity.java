/*
 * One discount entry: its type, a coupon type defaulting to 0, and the threshold and subtracted
 * amounts as strings.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;

public class TakeAwayTypeFlagEntity implements Serializable {

	/**
	 * 优惠类型
	 */
	public int type;

	/**
	 * 优惠券类型
	 */
	public int couponType = 0;

	/**
	 * 优惠的钱数
	 */
	public String subtractMoney;

	/**
	 * 消费满
	 */
	public String enoughMoney;
}
