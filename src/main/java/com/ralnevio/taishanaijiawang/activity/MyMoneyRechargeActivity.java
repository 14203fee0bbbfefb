/*
 * Runs the account top-up screen: the user picks an amount and a payment method, and the screen
 * places a deposit order. The amount comes either from a fixed grid, through
 * RechargeMoneySelectCallBack, or from an intent extra when the screen is opened in one-shop mode.
 * Pay methods come from the app config, with cash removed. Tapping the bottom bar checks payMoney
 * and calls rechargeDepositorder; WeChat and Alipay then go to commitOrder, while Stripe first
 * goes to StripePayActivity and commits once a token comes back in onActivityResult. The server
 * reply arrives in dispatchNetResponse under case 4869 and is routed to the Alipay helper, to
 * WXPay or to a success dialog. A local broadcast closes the screen after a delay.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.SelectInputMoneyAdapter;
import com.ralnevio.taishanaijiawang.adapter.find.OrderPayTypeAdapter;
import com.ralnevio.taishanaijiawang.alipay.AliPayHelper;
import com.ralnevio.taishanaijiawang.alipay.AliPayParam;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.AddOrderEntity;
import com.ralnevio.taishanaijiawang.data.find.AddOrderEntity.Weixin;
import com.ralnevio.taishanaijiawang.data.find.PayWayEntity;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.home.AppWeiXinEntity;
import com.ralnevio.taishanaijiawang.data.home.RechargePayBean;
import com.ralnevio.taishanaijiawang.data.oneshopping.InputMoneyEntity;
import com.ralnevio.taishanaijiawang.data.stripe.StripePayParam;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.wxapi.WXPay;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MyMoneyRechargeActivity extends BaseActivity {

    /**
     * Registered in initWidget and unregistered in onDestroy, so the receiver lives exactly as
     * long as the activity.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Intent extra key whose int value picks the entry mode; a missing extra reads as 0, which
     * means the normal grid mode.
     */
    public static final String WHERE_COME_FLAG = "wherecomein";

    /**
     * 笔记
     */
    @BindView(id = R.id.my_rec_money_rem_tv)
    private TextView recMoneyRemTv;
    /**
     * 自定义充值金额布局
     */
    @BindView(id = R.id.input_rec_money_ll)
    private LinearLayout inputRechMoneyLayout;

    /**
     * Backs the amount grid; the index passed to RechargeMoneySelectCallBack is looked up directly
     * in this list.
     */
    List<InputMoneyEntity> mMoneyEntityList;
    /**
     * 被选中的充值的金额
     */
    String payMoney;

    /**
     * 保存的登录用户信息
     */
    private LoginBean mLoginBean;
    /**
     * Value of WHERE_COME_FLAG that hides the grid and takes payMoney from the
     * RECHARGE_MONEY_NUMBER extra.
     */
    public static final int ONE_SHOP_COME_IN = 1;
    /**
     * 从一元购物结算进入时充值金额的key
     */
    public static final String RECHARGE_MONEY_NUMBER = "oneshop_recharge_moeny";

    /**
     * 底部布局
     */
    @BindView(id = R.id.bottom_view, click = true)
    RelativeLayout bottomBarView;

    /**
     * 自定义充值金额
     */
    @BindView(id = R.id.tv_custom_amount)
    private TextView inputRechMoneyTv;
    /**
     * Listens for the close action registered in initWidget; holds this activity so its delayed
     * runnable can finish it.
     */
    private UpdateMoneyReceiver updateMoneyReceiver;

    /**
     * 金额选择的adapter
     */
    private SelectInputMoneyAdapter inputMoneyAdapter;

    /**
     * 指定默认选中第几个
     */
    int mPaySelectPosition = 0;

    /**
     * 可选的充值金额布局
     */
    @BindView(id = R.id.select_rech_money_ll)
    private LinearLayout selectRechMoneyLayout;

    /**
     * 可选的充值金额列表
     */
    @BindView(id = R.id.select_money_gv)
    private GridView selectRechMoneyGv;

    /**
     * 支付方式选项列表
     */
    @BindView(id = R.id.pay_way)
    private IListView payWayList;
    /**
     * Config entry of the alipay method, captured while setPayWay walks the config list.
     */
    private AppPaymentEntity apliayPaymentEntity;

    /**
     * Owns the current pay-way selection; rechargeDepositorder and dispatchNetResponse both read
     * getSelectedPayWay from it.
     */
    OrderPayTypeAdapter mOrderPayTypeAdapter;
    /**
     * Pay methods without cash, in config order; positions match the list rows, so
     * mPaySelectPosition indexes into it in commitOrder.
     */
    private List<PayWayEntity> mPaymentList;
    /**
     * 充值
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;

    public MyMoneyRechargeActivity() {
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createHelpTitleBar(this);

        // The receiver has to be registered here because onDestroy always unregisters it; if the
        // two calls were not paired, the receiver would leak or the unregister would find nothing.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        updateMoneyReceiver = new UpdateMoneyReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.recharge.money.close.broadcast");
        localBroadcastManager.registerReceiver(updateMoneyReceiver, intentFilter);

        //充值金额说明
        recMoneyRemTv.setText(getString(R.string.my_rem_tip) + Constant.TypeLable.MONEY_LABEL
                + getString(R.string.my_rem_tip_info));
        // The grid is always built first; in one-shop mode it is only hidden, so its callback
        // cannot overwrite the preset amount.
        int whereFlag = getIntent().getIntExtra(WHERE_COME_FLAG, 0);
        setRechargeInfo();

        //判断充值金额的进入方式
        if (whereFlag == ONE_SHOP_COME_IN) {
            Bundle bundle = getIntent().getExtras();
            payMoney = bundle.getString(RECHARGE_MONEY_NUMBER);
            // The format string gets payMoney as its argument, so a preset of "20" fills the
            // amount placeholder with 20.
            String titleStr = String.format(getString(R.string.rec_money_nubmer), payMoney);
            inputRechMoneyTv.setText(titleStr);
            selectRechMoneyLayout.setVisibility(View.GONE);
            inputRechMoneyLayout.setVisibility(View.VISIBLE);
        }


        // Runs last, after the amount state is settled; it needs the app config loaded on
        // mAppcation.
        setPayWay();
    }

    /**
     * 创建选择支付方式
     */
    private void setPayWay() {

        // Each config entry except "cash" becomes a PayWayEntity that keeps the config name as
        // payType. The icon is picked by name, and names other than alipay, weixin and stripe keep
        // the entity's default url.
        List<AppPaymentEntity> appPayList = mAppcation.getAppConfig().getmPaymentList();
        mPaymentList = new ArrayList<>();
        for (AppPaymentEntity payWay : appPayList) {
            if (!payWay.name.equals("cash")) {
                PayWayEntity payWayEntity = new PayWayEntity();
                payWayEntity.payType = payWay.name;
                payWayEntity.payName = payWay.title;
                if (payWay.name.equals("alipay")) {

                    this.apliayPaymentEntity = payWay;
                    payWayEntity.url = R.drawable.ali_pay;
                } else if (payWay.name.equals("weixin")) {
                    payWayEntity.url = R.drawable.wx_pay;
                } else if (payWay.name.equals("stripe")) {
                    payWayEntity.url = R.drawable.stripe_pay;
                }
                mPaymentList.add(payWayEntity);
            }
        }

        // With no usable method the bottom bar is hidden, so an order can never be submitted.
        if (mPaymentList.size() == 0) {
            bottomBarView.setVisibility(View.GONE);
        }

        // Passes the current position (0 on first build) as the adapter's starting selection.
        mOrderPayTypeAdapter = new OrderPayTypeAdapter(MyMoneyRechargeActivity.this, mPaymentList, mPaySelectPosition);
        payWayList.setAdapter(mOrderPayTypeAdapter);
        // Clicks write both mPaySelectPosition and the adapter's selection so the two stay in
        // step.
        payWayList.setOnItemClickListener(new PayWayItemClickListener(this));
    }

    /**
     * 设置充值金额，以及显示的内容
     */
    private void setRechargeInfo() {

        // Six fixed choices. The last one, "其它金额", is a label rather than a number and gets status
        // 1; the others get 0. widgetClick rejects that label when it is submitted.
        mMoneyEntityList = new ArrayList<>();
        String[] moneys = {"10", "20", "30", "50", "100", "其它金额"};
        for (int i = 0; i < moneys.length; i++) {
            InputMoneyEntity mMoneyEntity = new InputMoneyEntity();
            mMoneyEntity.money = moneys[i];
            if (!moneys[i].equals("其它金额")) {
                mMoneyEntity.status = 0;
            } else {
                mMoneyEntity.status = 1;
            }
            mMoneyEntityList.add(mMoneyEntity);
        }


        inputMoneyAdapter = new SelectInputMoneyAdapter(this, mMoneyEntityList);
        selectRechMoneyGv.setAdapter(inputMoneyAdapter);
        // Selecting a cell only stores its money string in payMoney; validation waits until the
        // bottom bar is tapped.
        inputMoneyAdapter.setMoneySelectCallBack(new RechargeMoneySelectCallBack(this));

    }


    @Override
    public void setRootView() {
        setContentView(R.layout.recharge_money_layout);
    }


    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.bottom_view:

                // Filters the non-numeric cases first, each with its own message: null or empty
                // gives "请选择充值金额", the label gives the input prompt, and "0" gives the zero
                // message.
                if (TextUtils.isEmpty(payMoney) || "其它金额".equals(payMoney) || "0".equals(payMoney)) {

                    if ("其它金额".equals(payMoney)) {
                        ViewInject.toast("请输入充值金额");
                        return;
                    }
                    if ("0".equals(payMoney)) {
                        ViewInject.toast("充值金额不能为零");
                        return;
                    }
                    ViewInject.toast("请选择充值金额");
                    return;

                }
                // A value that does not parse as an int, such as "10.5", falls back to 0 and gets
                // the zero message; "100" parses to 100 and goes on to the order.
                int money = 0;
                try {
                    money = Integer.parseInt(payMoney);
                } catch (Exception e) {
                    money = 0;
                }

                if (money <= 0) {
                    ViewInject.toast("充值金额不能为零");
                } else {
                    rechargeDepositorder();
                }


                break;
        }
    }

    /**
     * 充值订单
     */
    private void rechargeDepositorder() {
        // Branches on the selected payType. WeChat additionally needs the WeChat app installed.
        // WeChat and Alipay need a stored login with an id before commitOrder is called. Stripe
        // opens the card screen without a login check here. A payType that matches none of the
        // three does nothing.
        PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
        if (payWayEntity != null) {

            if (PayWayType.WEIXIN_TYPE.getName().equals(payWayEntity.payType)) {
                // 获取IWXAPI实例（微信支付）
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                if (!msgApi.isWXAppInstalled()) {
                    ViewInject.toast(getResources().getString(R.string.weixin_pay_order_not_install_wx_app));
                } else {
                    mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
                    if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                        // The bar stays disabled until dispatchNetResponse or
                        // CloseRechargeRunnable re-enables it, which blocks a second order while
                        // one is in flight.
                        bottomBarView.setEnabled(false);
                        showProgressDialog("努力提交充值数据中...");
                        commitOrder(mLoginBean.id, payWayEntity.payType, payMoney, null);
                    } else {
                        ViewInject.toast("您还未登录");
                    }
                }
            } else if (PayWayType.ALIPAY_TYPE.getName().equals(payWayEntity.payType)) {

                mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
                if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                    bottomBarView.setEnabled(false);
                    showProgressDialog("努力提交充值数据中...");
                    commitOrder(mLoginBean.id, payWayEntity.payType, payMoney, null);
                } else {
                    ViewInject.toast("您还未登录");
                }
            }else if(PayWayType.STRIPE_TYPE.getName().equals(payWayEntity.payType)){

                toStripePay();

            }
        } else {
            ViewInject.toast("请选择支付方式");
        }
    }

    /**
     * 提交订单
     */
    private void commitOrder(String uId, String type, String number, String token) {
        // The user id and pay type actually sent come from mLoginBean and from mPaymentList at
        // mPaySelectPosition, so mLoginBean must be set and the position valid before this runs. A
        // non-empty token selects the overload that carries it.
        if (!StringUtils.isNullOrEmpty(token)) {
            MineRemoteRequestHelper.sendDepositorderThread(MyMoneyRechargeActivity.this, mLoginBean.id, token, mPaymentList.get(mPaySelectPosition).payType, number);
        } else {
            MineRemoteRequestHelper.sendDepositorderThread(MyMoneyRechargeActivity.this, mLoginBean.id, mPaymentList.get(mPaySelectPosition).payType, number);
        }
    }


    /**
     * 跳转到stripe支付
     */
    private void toStripePay() {


            // Finds every config entry named stripe and launches StripePayActivity with that
            // entry's publishable key and the amount; the result comes back to onActivityResult
            // under REQUESTCODE_STRIPE_PAY.
            List<AppPaymentEntity> paymentList = mAppcation.getAppConfig().getmPaymentList();
            for (AppPaymentEntity payentity : paymentList) {
                if (PayWayType.STRIPE_TYPE.getName().equals(payentity.name)) {
                    StripePayParam stripePayParam = new StripePayParam();
                    stripePayParam.setAppKey(payentity.config.publishable_key);
                    stripePayParam.setMonkey(payMoney);
                    StripePayActivity.launcherForResult(this, stripePayParam, REQUESTCODE_STRIPE_PAY);
                }
            }

    }

    /**
     * 跳转到微信支付
     */
    private void toWxPay(RechargePayBean rechargePayBean) {

        // Copies the WeChat fields returned in the server reply into an AddOrderEntity.Weixin and
        // hands them to WXPay, together with the order id as a string.
        AppWeiXinEntity weixin = rechargePayBean.weixin;


        AddOrderEntity addOrderEntity = new AddOrderEntity();
        // Weixin is an inner class, so it needs an enclosing AddOrderEntity instance to be
        // created.
        Weixin weixinEntity = addOrderEntity.new Weixin();
        weixinEntity.setApikey(weixin.apikey);
        weixinEntity.setAppid(weixin.appid);
        weixinEntity.setNoncestr(weixin.noncestr);
        weixinEntity.setPartnerid(weixin.partnerid);
        weixinEntity.setPrepayid(weixin.prepayid);
        weixinEntity.setSign(weixin.sign);
        weixinEntity.setTimestamp(weixin.timestamp);
        weixinEntity.setWpackage(weixin.wpackage);

        new WXPay(mContext, "充值", rechargePayBean.order_id + "", weixinEntity);
    }

    /**
     * 跳转到支付宝支付
     */
    private void toAliPay(RechargePayBean rechargePayBean) {
        // Fills AliPayParam from the server reply, using a fixed "充值" as subject and body; the
        // payment outcome is reported to AliPayResultCallBack.
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setAccount(rechargePayBean.al_account);
        aliPayParam.setPrivateKey(rechargePayBean.al_private_key);
        aliPayParam.setOrderId(rechargePayBean.order_id + "");
        aliPayParam.setOrderNo(rechargePayBean.order_no);
        aliPayParam.setPartnerId(rechargePayBean.al_partner_id);
        aliPayParam.setOrderUrl(rechargePayBean.order_url);
        aliPayParam.setOrderFee(rechargePayBean.order_fee);
        aliPayParam.setPublicKey(rechargePayBean.al_public_key);
        aliPayParam.setSubject("充值");
        aliPayParam.setBody("充值");
        AliPayHelper mAliPayHelper = new AliPayHelper(this);
        mAliPayHelper.pay(aliPayParam, new AliPayResultCallBack(this));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful Stripe return is handled; a cancelled card screen leaves the page
        // unchanged. The token read from RESULT_DATA_TOKEN makes commitOrder use its token
        // overload.
        if (requestCode == REQUESTCODE_STRIPE_PAY && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            //结算走remote
            String string = extras.getString("RESULT_DATA_TOKEN");
            // Here the login is read from BaseApplication, while the other branches read
            // mUserPreference; commitOrder dereferences it either way.
            mLoginBean = BaseApplication.getInstance().getLoginBean();
            showProgressDialog("努力提交充值数据中...");
            commitOrder(mLoginBean.id, PayWayType.STRIPE_TYPE.getName(), payMoney, string);
        }
    }

    @Override
    protected void dispatchNetResponse(String flag, int msgWhat, String msg, Object obj) {
        super.dispatchNetResponse(flag, msgWhat, msg, obj);
        switch (msgWhat) {
            // 充值下单结果
            case 4869:
                // Always runs for this reply, so the progress dialog closes and the bar comes back
                // whether the order worked or failed.
                cancelProgressDialog();
                bottomBarView.setEnabled(true);
                // In this code only flag "500" takes the success path. Routing reads the adapter's
                // selection at reply time, not the method that was chosen when the order was
                // submitted.
                if (flag.equals("500")) {
                    RechargePayBean rechargePayBean = (RechargePayBean) obj;
                    if (rechargePayBean != null) {
                        PayWayEntity payWayEntity = mOrderPayTypeAdapter.getSelectedPayWay();
                        if (PayWayType.ALIPAY_TYPE.getName().equals(payWayEntity.payType)) {
                            toAliPay(rechargePayBean);
                        } else if (PayWayType.WEIXIN_TYPE.getName().equals(payWayEntity.payType)) {
                            toWxPay(rechargePayBean);
                        }else if(PayWayType.STRIPE_TYPE.getName().equals(payWayEntity.payType)){
                            // For Stripe the card token was obtained before the order, so a
                            // successful reply goes straight to the success dialog.
                            ODialog.showSingleButtonDialog(mContext, "提示", "确定", "充值成功", null);
                        }
                    }
                } else {
                    // On failure the reply object's text is shown when there is one; otherwise a
                    // generic failure message is shown.
                    if (obj != null) {
                        ViewInject.toast(obj.toString());
                    } else {
                        ViewInject.toast("充值失败");
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(updateMoneyReceiver);
    }

    /**
     * 支付方式选择监听
     */

    static class PayWayItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Nested classes hold the activity explicitly, which lets them write its package-private
         * fields directly.
         */
        final MyMoneyRechargeActivity activity;

        PayWayItemClickListener(MyMoneyRechargeActivity mymoneyrechargeactivity) {
            activity = mymoneyrechargeactivity;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
            activity.mPaySelectPosition = i;
            activity.mOrderPayTypeAdapter.setSelectedPosition(activity.mPaySelectPosition);
        }
    }

     static class RechargeMoneySelectCallBack
        implements SelectInputMoneyAdapter.MoneySelectCallBack {
        final MyMoneyRechargeActivity activity;

         RechargeMoneySelectCallBack( MyMoneyRechargeActivity mymoneyrechargeactivity) {
            this.activity = mymoneyrechargeactivity;

        }

        @Override
        public void onMoneySelected(int select) {
            // Example: index 4 sets payMoney to "100", while index 5 sets it to the "其它金额" label.
            this.activity.payMoney = this.activity.mMoneyEntityList.get(select).money;


        }
    }

    /**
     * Maps the three Alipay outcomes to user feedback: a success dialog, a waiting toast while the
     * result is being confirmed, and a failure dialog.
     */
    static class AliPayResultCallBack
        implements AliPayHelper.PayCallBack {
        final MyMoneyRechargeActivity activity;

         AliPayResultCallBack( MyMoneyRechargeActivity mymoneyrechargeactivity) {
            this.activity = mymoneyrechargeactivity;
        }

        @Override
        public void onPaySuccess( AliPayParam aliPayParam) {
            ODialog.showSingleButtonDialog(activity.mContext, "提示", "确定", "充值成功", null);
        }

        @Override
        public void onPayConfirming() {
            ViewInject.toast("充值结果确认中,请稍等...");
        }

        @Override
        public void onPayFailure() {
            ODialog.showSingleButtonDialog(activity.mContext, "提示", "确定", "充值失败", null);
        }
    }

    /**
     * 充值金额的更新广播
     */

     static class UpdateMoneyReceiver extends BroadcastReceiver {
        final MyMoneyRechargeActivity activity;

         UpdateMoneyReceiver( MyMoneyRechargeActivity mymoneyrechargeactivity) {
            this.activity= mymoneyrechargeactivity;
        }

        /**
         * Any screen can send the close action; the page then shows progress and ends itself one
         * second later.
         */
        @Override
        public void onReceive( Context context,  Intent intent) {
            String s = intent.getAction();
            if (s.equals("csl.recharge.money.close.broadcast")) {
                this.activity.showProgressDialog("正在努力充值中...");
                //延时一秒执行
                (new Handler()).postDelayed(new CloseRechargeRunnable(this), 1000L);
            }
        }

        /**
         * 延时关闭充值界面并通知金额更新
         */

         static class CloseRechargeRunnable
            implements Runnable {
            final  UpdateMoneyReceiver receiver;

             CloseRechargeRunnable( UpdateMoneyReceiver receiver) {
                this.receiver = receiver;
            }

            /**
             * Re-enables the bar and dismisses progress, then sends "csl.recharge.money.broadcast"
             * so listeners can refresh the balance. The broadcast is sent before finish is called.
             */
            @Override
            public void run() {
                receiver.activity.bottomBarView.setEnabled(true);
                receiver.activity.cancelProgressDialog();

                //通知更新了金额
                LocalBroadcastManager.getInstance(receiver.activity.mActivity).sendBroadcast(new Intent("csl.recharge.money.broadcast"));
                //关闭界面
                receiver.activity.finish();
            }
        }
    }
}
