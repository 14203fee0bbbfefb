/*
 * Starts a WeChat payment as soon as it is constructed. It copies the order sign and app id into
 * the shared Constants and registers the app id with the API. If the WeChat app is installed, it
 * fills a PayReq from the order and sends it; otherwise it only shows a toast.
 */
package com.ralnevio.taishanaijiawang.wxapi;

import android.content.Context;

import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.find.AddOrderEntity;
import com.ralnevio.taishanaijiawang.wxapi.net.sourceforge.simcpux.copy.Constants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPay {
	private AddOrderEntity.Weixin order = null;

	private IWXAPI api = null;

	private PayReq payReq = null;

	public WXPay(Context context, String payTag, String orderSign, AddOrderEntity.Weixin order) {
		Constants.orderSign = orderSign;
		this.order = order;
		api = WXAPIFactory.createWXAPI(context, null);
		// Must be set here because WXPayEntryActivity reads Constants.appId when it creates its
		// own API instance.
		Constants.appId = this.order.getAppid();
		api.registerApp(this.order.getAppid());
		payReq = new PayReq();

		if (api.isWXAppInstalled()) {
			sendPayRequest();
		} else {
			ViewInject.toast("您还未安装微信客户端，请先下载安装!");
		}
	}

	/**
	 * 调用微信支付
	 */
	private void sendPayRequest() {
		payReq.appId = order.getAppid();
		payReq.partnerId = order.getPartnerid();
		payReq.prepayId = order.getPrepayid();
		// A fixed value, while every other field is copied unchanged from the order.
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = order.getNoncestr();
		payReq.timeStamp = order.getTimestamp();
		payReq.sign = order.getSign();
		api.registerApp(payReq.appId);
		api.sendReq(payReq);
	}
}
