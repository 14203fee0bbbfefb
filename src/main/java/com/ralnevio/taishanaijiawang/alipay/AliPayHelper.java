/*
 * Runs an Alipay mobile payment from an Activity. pay validates the parameters, builds a quoted
 * key=value order string, signs it with RSA through SignUtils, and starts a PayThead. That thread
 * calls the SDK's PayTask and posts the raw result string back through the handler. The handler
 * parses the result with PayResult and calls exactly one method of the callback. payParam and
 * callBack are fields written by pay and read later by the handler, so a second pay before the
 * first result arrives replaces both.
 */
package com.ralnevio.taishanaijiawang.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.utils.DateUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AliPayHelper {
    Activity activity;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this helper, so
     * the helper must be created on a Looper thread, normally the main thread. The callbacks then
     * run there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // what 1 is the only message PayThead sends.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();

                    String resultInfo = payResult.getResultStatus();

                    String resultStatus = resultInfo;

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (callBack != null) {
                            callBack.onPaySuccess(payParam);
                        }
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        if (callBack != null) {
                            callBack.onPayConfirming();
                        }
                    }else{
                        if (callBack != null) {
                            callBack.onPayFailure();
                        }
                    }
                    break;
            }
        };
    };
    AliPayParam payParam;
    PayCallBack callBack;

    /**
     * create the order info. 创建订单信息
     * @param payParam
     */
    private String buildSignedOrderInfo(AliPayParam payParam) {
        // The signature covers exactly this orderInfo string. The sign and sign_type pairs are
        // appended after signing, so they are outside what is signed.
        String orderInfo = buildOrderInfo(payParam);

        // 对订单做RSA 签名
        String sign = sign(orderInfo,payParam.getPrivateKey());
        // UTF-8 is a charset every Java platform must support, so the catch is not expected to
        // run.
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 完整的符合支付宝参数规范的订单信息
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();

        // The result has the form
        // partner="…"&…&return_url="m.alipay.com"&sign="…"&sign_type="RSA".
        return payInfo;
    }

    /**
     * Ten digits of the current month, day, hour, minute and second are followed by the decimal
     * text of a random int, which may start with a minus sign. The whole string is then cut to its
     * first 15 characters.
     */
    public String generateOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        java.util.Random r = new java.util.Random();
        key += r.nextInt();
        key = key.substring(0, 15);
        return key;
    }


    /**
     * Every value is wrapped in double quotes and joined with & in this fixed order. Caller values
     * are inserted as they are, without escaping.
     */
    public String buildOrderInfo(AliPayParam payParam) {
        // 签约合作者身份ID
        String orderInfo = "partner=" + "\"" + payParam.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=" + "\"" + payParam.getSellerId() + "\"";

        // 商户网站唯一订单号
        String out_trade_no = payParam.getOutTradeNo();
        // A caller-supplied order number always wins. A number is generated only when the field is
        // null or empty.
        if(StringUtils.isEmpty(out_trade_no)){
            out_trade_no = generateOutTradeNo();
        }
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + payParam.getSubject() + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + payParam.getBody() + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + payParam.getTotalFee() + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + payParam.getNotifyUrl() + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间，未设置或无法转换时使用15m
        String timeStr = payParam.getExpireTime();
        // With no expire value the timeout is "15m". Otherwise DateUtils.toPayTimeout converts it,
        // and an empty conversion result also falls back to "15m".
        if(TextUtils.isEmpty(timeStr)){
            orderInfo += "&it_b_pay=\"" + "15m" + "\"";
        }else{
            timeStr = DateUtils.toPayTimeout(timeStr);
            if(!TextUtils.isEmpty(timeStr)){
                orderInfo += "&it_b_pay=\"" + timeStr + "\"";
            }else{
                orderInfo += "&it_b_pay=\"" + "15m" + "\"";
            }
        }


        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径
        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

    public String sign(String content, String privateKey) {
        return SignUtils.signWithRsa(content, privateKey);
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * Checks run in order: a null param shows a toast, and a missing partner, key or seller shows
     * a dialog. In both cases the method returns without touching the stored state. Building and
     * signing happen on the calling thread; only the SDK call runs on the new thread.
     */
    public void pay(final AliPayParam param, final PayCallBack callBack) {
        if (param == null) {
            ViewInject.toast("支付参数不正确");
            return;
        }

        if (TextUtils.isEmpty(param.getPartner())
                || TextUtils.isEmpty(param.getPrivateKey())
                || TextUtils.isEmpty(param.getSellerId())) {
            new AlertDialog.Builder(activity)
                    .setTitle("警告")
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                            dialoginterface.dismiss();
                        }
                    }).show();
            return;
        }

        // Stored before the thread starts, so the handler finds them whenever the result arrives.
        this.payParam = param;
        this.callBack = callBack;
        String orderInfo = buildSignedOrderInfo(param);
        PayThead payThread = new PayThead(activity, orderInfo);
        payThread.start();
    }

    /**
     * Each payment gets its own one-shot thread. PayTask.pay returns the result string directly,
     * so it blocks this thread until the payment flow ends.
     */
    class PayThead extends Thread {
        private Activity activity;

        private String orderInfo;

        public PayThead(Activity activity, String orderInfo) {
            super();
            this.orderInfo = orderInfo;
            this.activity = activity;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask payTask = new PayTask(activity);
            // 调用支付接口
            String result = payTask.pay(orderInfo,true);
            // what is set to 1 so the handler's single case picks the message up.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    /**
     * The activity is used both for the warning dialog and as the context of PayTask.
     */
    public AliPayHelper(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * onPaySuccess receives the same AliPayParam that was passed to pay, so the caller can tell
     * which order succeeded.
     */
    public interface PayCallBack{
        public void onPaySuccess(AliPayParam payParam);
        public void onPayFailure();
        public void onPayConfirming();
    }
}
