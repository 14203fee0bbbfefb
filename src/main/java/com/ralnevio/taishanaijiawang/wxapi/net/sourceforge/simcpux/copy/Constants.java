/*
 * Mutable static payment settings. WXPay writes the app id and order sign, and WXPayEntryActivity
 * reads the app id, origin and kind.
 */
package com.ralnevio.taishanaijiawang.wxapi.net.sourceforge.simcpux.copy;

public class Constants {

	/**
	 * 应用ID
	 */
	public static String appId = "YOUR_WECHAT_APP_ID";

	public static String orderSign = " ";

	/**
	 * 微信支付来至那块
	 */
	public static int payFrom = 1;

	/**
	 * 支付类别
	 */
	public static int payKind = 0x1001;
}
