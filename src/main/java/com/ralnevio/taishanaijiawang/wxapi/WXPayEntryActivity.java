/*
 * Receives WeChat payment responses and routes them by where the payment started. setRootView
 * reads the origin, the kind and the app id from Constants, so these must be set before this
 * activity opens. onResp dispatches on the origin. Public and takeaway payments broadcast a result
 * code locally. A successful recharge broadcasts a close event, and a failed one shows a toast.
 * Each handled response finishes the activity.
 */
package com.ralnevio.taishanaijiawang.wxapi;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.wxapi.net.sourceforge.simcpux.copy.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {


    /**
     * Values for Constants.payFrom, whose default of 1 selects public.
     */
    public final static int PUBLIC_PAY = 1;//公共类别

    public final static int RECHARGE_PAY = 2;//充值类别

    public final static int TAKEAWAY_PAY = 3;//外卖类别



    /**
     * Values for Constants.payKind; only NORMAL_TYPE is acted on, and only in setPublicPay.
     */
    public final static int NORMAL_TYPE = 0x1001;//普通类型

    public final static int ORDER_TYPE = 0x1002;//订单类别

    private IWXAPI api;


    //微信支付来自那个页面
    private int mFormPay = PUBLIC_PAY;

    private int mPayType = NORMAL_TYPE;

    @Override
    public void setRootView() {

        // Read once per instance; a later onNewIntent reuses these values and does not read them
        // again.
        mFormPay = Constants.payFrom;

        mPayType = Constants.payKind;

        api = WXAPIFactory.createWXAPI(this, Constants.appId);

        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current when the activity instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        // Any other origin value leaves the response unhandled and the activity open.
        if (mFormPay == PUBLIC_PAY) {//公共支付通知

            setPublicPay(resp);

        } else if (mFormPay == RECHARGE_PAY) {//充值支付

            setRechangePay(resp);

        } else if (mFormPay == TAKEAWAY_PAY) {//外卖支付

            setTakeawayPay(resp);

        }

    }

    /**
     * 公共支付处理
     * @param resp
     */
    private void setPublicPay(BaseResp resp) {

        // ORDER_TYPE or any other kind does nothing, so no broadcast is sent and the activity
        // stays open.
        if (mPayType == NORMAL_TYPE) {

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

            Intent intent = new Intent("csl.find.shop.pay.succed.broadcast");

            // Only responses of type 5 are handled; any other type leaves the activity open.
            if(resp.getType()==5){

                // errCode 0, -1 and -2 become code 200, 201 and 202. Any other errCode still sends
                // the broadcast, but with no code extra.
                switch (resp.errCode) {
                    case 0:

                        intent.putExtra("code",200);

                        break;
                    case -1:

                        intent.putExtra("code",201);

                        break;
                    case -2:

                        intent.putExtra("code",202);

                        break;
                    default:
                        break;
                }

                broadcastManager.sendBroadcast(intent);

                finish();
            }


        }

    }


    /**
     * 充值支付处理
     * @param resp
     */
    private void setRechangePay(BaseResp resp){
        // Any non-zero errCode, including a user cancel, is shown as a failure toast rather than
        // broadcast.
        if(resp.getType()==5){
            switch (resp.errCode) // 0成功  -1错误 -2用户取消
            {
                case 0:
                    LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
                    Intent intent = new Intent("csl.recharge.money.close.broadcast");
                    broadcastManager.sendBroadcast(intent);
                    finish();
                    break;
                default:
                    ViewInject.toast("充值失败!");
                    finish();
                    break;
            }
        }
    }

    /**
     * 外卖支付处理
     * @param resp
     */
    private void setTakeawayPay(BaseResp resp){

        // Uses the same code mapping and broadcast action as the public path, but with no
        // payment-kind check.
        if(resp.getType()==5){

            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());

            Intent intent = new Intent("csl.find.shop.pay.succed.broadcast");

            switch (resp.errCode) {
                case 0:

                    intent.putExtra("code",200);

                    break;
                case -1:

                    intent.putExtra("code",201);

                    break;
                case -2:

                    intent.putExtra("code",202);

                    break;
                default:
                    break;
            }

            broadcastManager.sendBroadcast(intent);

            finish();

        }

    }



}
