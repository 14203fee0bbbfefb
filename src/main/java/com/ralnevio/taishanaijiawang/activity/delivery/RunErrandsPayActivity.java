/*
 * Shows a run-errands order's fees and its pickup and drop-off details, and takes the user through
 * paying for it. The order's pay way decides the mode. If it is empty, the user picks a method and
 * may opt into balance, and confirming posts that choice to the server. The reply fills the order
 * with gateway credentials and the amount still due, and the matching gateway (Alipay, WeChat,
 * Stripe) is then started. Gateway success asks the server to update the order status, and the
 * status handler closes the screen with result 102. WeChat results arrive by local broadcast and
 * Stripe results through onActivityResult, while mRunnerOrderBean is the state every path reads
 * and updates.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.StripePayActivity;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayPayWayAdapter;
import com.ralnevio.taishanaijiawang.alipay.AliPayHelper;
import com.ralnevio.taishanaijiawang.alipay.AliPayParam;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderPayBean;
import com.ralnevio.taishanaijiawang.data.find.AddOrderEntity;
import com.ralnevio.taishanaijiawang.data.find.PayWayEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.stripe.StripePayParam;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.enums.RunnerOrderStatusType;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.view.BalancCheckBox;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.wxapi.WXPay;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initWidget reads mRunnerOrderBean, which initData sets, so initData has to run before
 * initWidget.
 */
public class RunErrandsPayActivity extends BaseTitleBarActivity {

    @BindView(R.id.prod_name_tv)
    TextView mProdNameTv;
    @BindView(R.id.prod_start_address_tv)
    TextView mProdStartAddressTv;
    @BindView(R.id.prod_start_name_tv)
    TextView mProdStartNameTv;
    @BindView(R.id.prod_start_phone_tv)
    TextView mProdStartPhoneTv;
    @BindView(R.id.prod_end_address_tv)
    TextView mProdEndAddressTv;
    @BindView(R.id.prod_end_name_tv)
    TextView mProdEndNameTv;
    @BindView(R.id.prod_end_phone_tv)
    TextView mProdEndPhoneTv;
    @BindView(R.id.order_basefee_tv)
    TextView mOrderBasefeeTv;
    @BindView(R.id.order_wfee_tv)
    TextView mOrderWfeeTv;
    @BindView(R.id.order_over_distance_fee_tv)
    TextView mOrderOverDistancefeeTv;
    @BindView(R.id.order_quickfee_tv)
    TextView mOrderQuickfeeTv;
    @BindView(R.id.order_total_tv)
    TextView mOrderTotalTv;
    @BindView(R.id.balance_tv)
    TextView mBalanceTv;
    /**
     * Its checked state becomes the 1 or 0 use-balance flag sent when the payment choice is
     * committed.
     */
    @BindView(R.id.balance_pay_cb)
    BalancCheckBox mBalancePayCb;
    @BindView(R.id.balance_layout)
    RelativeLayout mBalanceLayout;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    private Unbinder unbinder;
    /**
     * Comes in through the "entity" extra, gains pay way, credentials, amount and status from the
     * server, and goes back to the caller as the "orderbean" extra.
     */
    RunnerOrderBean mRunnerOrderBean;
    private List<AppPaymentEntity> mPaymentDataList;
    TakeAwayPayWayAdapter mPayWayAdapter;
    /**
     * Holds only the alipay, weixin, stripe and cash entries, so list positions index this list
     * and not mPaymentDataList.
     */
    List<PayWayEntity> payWayDataList;
    @BindView(R.id.pay_way_lv)
    IListView payWayLv;
    @BindView(R.id.layout_pay_title)
    View payWayTitleView;
    @BindView(R.id.payway_show_tv)
    TextView payway_show_tv;
    @BindView(R.id.payway_show_ly)
    View payway_show_ly;
    @BindView(R.id.sure_pay_tv)
    TextView surePayTv;

    /**
     * Stays 0 until the balance reply is parsed, so before then picking a non-cash method never
     * reveals the balance row.
     */
    double myBalance;

    private LocalBroadcastManager localBroadcastManager;
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    @BindView(R.id.balance_viewstub)
    LinearLayout balanceViewstub;

    /**
     * Matched in onActivityResult to tell the Stripe screen's result apart from any other.
     */
    public static final int REQUESTCODE_STRIPE_PAY = 1001;

    /**
     * Receives the WeChat payment outcome as an int "code" extra on the local broadcast registered
     * in registerBroadReceiver.
     */
    class WXPaySuccedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields -1, which matches no case, so the broadcast is then ignored.
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case 201:
                    weixinPayToOrder(201);
                    break;
                case 202:
                    weixinPayToOrder(202);
                    break;
                case 200:
                    showProgressDialog("已支付完成,正在进行订单支付结果确认...");
                    // Confirms with the server in the same way as the Alipay success path: pay
                    // source 2 and no token.
                    ugradeOrders(mRunnerOrderBean.getOrderId(), mRunnerOrderBean.getUserId(), 2, null);
                    break;
            }

        }
    }

    /**
     * Uses a plain start, so the 101 and 102 results with the updated order never reach the
     * caller.
     */
    public static void launcher(Context context, RunnerOrderBean entity) {
        Intent intent = new Intent(context, RunErrandsPayActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }


    /**
     * The caller gets 102 after payment or a cash choice, and 101 when backing out after a pay way
     * was committed.
     */
    public static void launcherForResult(Activity activity, RunnerOrderBean entity, int requestCode) {
        Intent intent = new Intent(activity, RunErrandsPayActivity.class);
        intent.putExtra("entity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        // Everything after this dereferences the order without a null check, so the "entity" extra
        // must be present.
        mRunnerOrderBean = (RunnerOrderBean) getIntent().getSerializableExtra("entity");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Must come before any bound view is used, because the calls below all touch the bound
        // views.
        unbinder = ButterKnife.bind(this);

        initTitleBar();
        // Starts the balance request before the pay list exists; the list's click listener later
        // reads the myBalance it fills in.
        initBalanceView();
        registerBroadReceiver();
        displayData(mRunnerOrderBean);
    }

    private void displayData(RunnerOrderBean _bean) {
        displayOrderPayDetailInfo(_bean);
        displayOrderProInfo(_bean);
        initPay();

        // Scrolls to the top 200 ms later, after the fee, address and pay way views have been
        // filled.
        mMainLoopHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        }, 200);
    }

    private void displayOrderPayDetailInfo(RunnerOrderBean _bean) {
        if (_bean != null) {
            String priceUnitStr = getString(R.string.common_price_unit);
            // Each fee is the unit string followed by the raw value. With a unit of "$" and a base
            // fee of 12.5 this shows "$12.5".
            mOrderBasefeeTv.setText(priceUnitStr + _bean.getBfee());
            mOrderWfeeTv.setText(priceUnitStr + _bean.getWfee());
            mOrderOverDistancefeeTv.setText(priceUnitStr + _bean.getDfee());
            mOrderQuickfeeTv.setText(priceUnitStr + _bean.getTfee());
            mOrderTotalTv.setText(priceUnitStr + _bean.getTotalFee());
        }
    }

    private void displayOrderProInfo(RunnerOrderBean _bean) {
        if (_bean != null) {
            mProdNameTv.setText(_bean.getGoodsName());

            mProdStartAddressTv.setText(_bean.getFaddress());
            mProdStartNameTv.setText(_bean.getFcontact());
            mProdStartPhoneTv.setText(_bean.getFmobile());
            mProdEndAddressTv.setText(_bean.getTaddress());
            mProdEndNameTv.setText(_bean.getTcontact());
            mProdEndPhoneTv.setText(_bean.getTmobile());
        }
    }

    /**
     * Shows the "msg" field of the server's JSON in a one-button dialog. If that JSON cannot be
     * parsed, it is only logged and no dialog appears.
     */
    final void hintDialog(NetStatus nStatus) {
        try {
            JSONObject obj = new JSONObject(nStatus.json);
            String msgStr = obj.getString("msg");
            ODialog.showSingleButtonDialog(mActivity, "提示", "确认", msgStr, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The row starts hidden and can only reappear via showBalance or the pay list listener. The
     * balance is fetched only when no pay way is set yet and the home result enables balance.
     */
    private void initBalanceView() {
        mBalanceLayout.setVisibility(View.GONE);
        if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())) {//有已经选择的支付方式
            mBalanceLayout.setVisibility(View.GONE);
        } else {
            HomeResultBean homeResultBean = mAppcation.getHomeResult();
            if (!isProvideBalance(homeResultBean)) {
                mBalanceLayout.setVisibility(View.GONE);
            } else {
                // The listener does nothing; the checkbox state is read only when confirming.
                mBalancePayCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    }
                });
                getMyBalance();
            }
        }

    }

    /**
     * With a pay way already on the order, it shows that method's name as fixed text. Otherwise it
     * builds a selectable list from the app's payment methods.
     */
    private void initPay() {
        if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())) {
            payWayLv.setVisibility(View.GONE);
            payWayTitleView.setVisibility(View.GONE);
            payway_show_ly.setVisibility(View.VISIBLE);

            mPaymentDataList = new ArrayList<AppPaymentEntity>();
            payWayDataList = new ArrayList<PayWayEntity>();

            HomeResultBean homeResultBean = mAppcation.getHomeResult();
            mPaymentDataList.addAll(homeResultBean.getmPaymentList());

            // This default label stays when the order's pay way matches no payment entry's name.
            String showStrPayWayName = "余额支付";
            for (int i = 0; i < mPaymentDataList.size(); i++) {
                AppPaymentEntity paymentEntity = mPaymentDataList.get(i);
                // The loop does not stop at the first match, so the last matching entry's title
                // wins.
                if (paymentEntity.name.equals(mRunnerOrderBean.getPayWay())) {
                    showStrPayWayName = paymentEntity.title;
                }
            }
            payway_show_tv.setText(showStrPayWayName);
        } else {
            payWayTitleView.setVisibility(View.VISIBLE);
            payWayLv.setVisibility(View.VISIBLE);
            payway_show_ly.setVisibility(View.GONE);

            HomeResultBean homeResultBean = mAppcation.getHomeResult();
            mPaymentDataList = new ArrayList<AppPaymentEntity>();
            payWayDataList = new ArrayList<PayWayEntity>();

            mPaymentDataList.addAll(homeResultBean.getmPaymentList());
            // Entries whose name is not one of the four handled below are dropped from the list.
            for (int i = 0; i < mPaymentDataList.size(); i++) {
                PayWayEntity payWayEntity = new PayWayEntity();
                AppPaymentEntity appPaymentEntity = mPaymentDataList.get(i);
                payWayEntity.payType = appPaymentEntity.name;
                payWayEntity.payName = appPaymentEntity.title;

                if (appPaymentEntity.name.equals("alipay")) {
                    payWayEntity.url = R.mipmap.icon_zhifubao;
                    payWayDataList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals("weixin")) {
                    payWayEntity.url = R.mipmap.icon_weixin;
                    payWayDataList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals("stripe")) {
                    payWayEntity.url = R.mipmap.pay_logo_stripe;
                    payWayDataList.add(payWayEntity);
                } else if (appPaymentEntity.name.equals("cash")) {
                    payWayEntity.url = R.mipmap.icon_xianjin;
                    // The cash entry's server title is replaced with this fixed label.
                    payWayEntity.payName = "货到付款";
                    payWayDataList.add(payWayEntity);
                }
            }
            mPayWayAdapter = new TakeAwayPayWayAdapter(this, payWayDataList, 0);
            payWayLv.setAdapter(mPayWayAdapter);

            payWayLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPayWayAdapter.setSelectedPosition(position);
                    // Cash cannot be combined with balance. The row becomes INVISIBLE, which keeps
                    // its space, and the box is unchecked so 0 is sent.
                    if (payWayDataList.get(position).payType.equals(PayWayType.CASH_TYPE.getName())) {
                        //隐藏余额支付
                        mBalanceLayout.setVisibility(View.INVISIBLE);
                        mBalancePayCb.setChecked(false);
                    } else if (isProvideBalance(mAppcation.getHomeResult()) && myBalance > 0) {
                        mBalanceLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

        }
    }

    @OnClick(R.id.balance_layout)
    public void checkBlance() {
        // Tapping anywhere on the row toggles the checkbox.
        mBalancePayCb.setChecked(!mBalancePayCb.isChecked());
    }

    private void initTitleBar() {
        setTitle(getString(R.string.common_confirm_pay));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Once a pay way has been committed, leaving returns 101 with the updated order so the
        // caller learns of it. Otherwise the screen just finishes with no result.
        if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())) {
            paySetSuccess();
        } else {
            finish();
        }
    }

    /**
     * True only when about.balance_flag equals 1; a null result or a null about counts as false.
     */
    private boolean isProvideBalance(HomeResultBean _entity) {
        if (_entity != null && _entity.getAbout() != null) {
            if (_entity.getAbout().balance_flag == 1) return true;
            else return false;
        }
        return false;
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }


    @Override
    protected void dispatchNetResponse(String code, int tag, String result, Object obj) {
        switch (tag) {
            // The balance reply's "msg" field is itself a JSON string, so it is parsed twice. For
            // example {"msg":"{\"money\":3.5}"} gives 3.5. Any failure is logged and leaves
            // myBalance unchanged.
            case 5395: {
                cancelProgressDialog();
                if (code.equals("500")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msgStr = jsonObject.getString("msg");
                        JSONObject obj2 = new JSONObject(msgStr);
                        myBalance = obj2.getDouble("money");
                        showBalance(myBalance);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            break;

            // The reply to the payment-choice commit. On "500" it carries a RunnerOrderPayBean
            // that payResult applies; other codes toast obj's text, or a generic failure text when
            // obj is null.
            case 20500:
                cancelProgressDialog();
                if (code.equals("500")) {
                    RunnerOrderPayBean entity = (RunnerOrderPayBean) obj;
                    if (entity != null) {
                        payResult(entity);
                    } else ViewInject.toast("提交失败");
                } else if (obj != null) {
                    ViewInject.toast(obj.toString());
                } else ViewInject.toast("提交失败");
                break;

        }
    }


    public void getMyBalance() {
        // Requests the user's balance; the branch that reads "money" in dispatchNetResponse parses
        // the reply.
        OneShoppingRequestHelper.getMyBalance(this, mRunnerOrderBean.getUserId(), 1);
    }

    @OnClick(R.id.sure_pay_tv)
    public void onClick() {//确认支付

        // A committed pay way skips the server and goes straight to the gateway. Otherwise a
        // method must be selected in the list.
        if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())) {//有已经选择的支付方式
            toPay(mRunnerOrderBean, mRunnerOrderBean.getPayWay());
        } else {
            if (mPayWayAdapter != null && mPayWayAdapter.getSelectedItem() != null) {
                if (!StringUtils.isNullOrEmpty(mRunnerOrderBean.getPayWay())) {//有已经选择的支付方式
                    toPay(mRunnerOrderBean, mRunnerOrderBean.getPayWay());
                } else {
                    String payWayType = mPayWayAdapter.getSelectedItem().payType;
                    // Sends 1 when the balance box is checked and 0 otherwise.
                    toCommitPayInfo(mRunnerOrderBean.getUserId(), mRunnerOrderBean.getOrderId(),payWayType,mBalancePayCb.isChecked()?1:0);
                }
            } else {
                ViewInject.toast("请选择支付方式");
            }
        }
    }

    /**
     * 提交支付信息
     *
     * @param userId
     * @param orderId
     * @param payType
     */
    private void toCommitPayInfo(String userId, String orderId, String payType, int _is_use_balance) {
        this.showProgressDialog();
        // The progress dialog opened here is closed by the commit-reply branch of
        // dispatchNetResponse.
        DeliveryHelper.payRunnerOrder(this, userId, orderId, payType, _is_use_balance);
    }

    /**
     * Unknown pay way names do nothing. Cash returns 102 at once, without asking the server to
     * update the order status.
     */
    public void toPay(RunnerOrderBean orderBean, String payWayType) {
        if (PayWayType.ALIPAY_TYPE.getName().equals(payWayType)) {
            toAliPay(orderBean);
        } else if (PayWayType.WEIXIN_TYPE.getName().equals(payWayType)) {
            toWxPay(orderBean);
        } else if (PayWayType.STRIPE_TYPE.getName().equals(payWayType)) {
            toStripePay(orderBean);
        } else if (PayWayType.CASH_TYPE.getName().equals(payWayType)) {
            ViewInject.toast("已选择货到付款");
            Intent intent = new Intent();
            intent.putExtra("orderbean", mRunnerOrderBean);
            setResult(102, intent);
            finish();
        }

    }

    private void payResult(RunnerOrderPayBean entity) {
        // Reads the adapter's selection, so this only works when the order came in without a pay
        // way and the list was built.
        String payWayType = mPayWayAdapter.getSelectedItem().payType;
        mRunnerOrderBean.setPayWay(payWayType);
        mRunnerOrderBean.setAl_account(entity.getAl_account());
        mRunnerOrderBean.setAl_partner_id(entity.getAl_partner_id());
        mRunnerOrderBean.setAl_private_key(entity.getAl_private_key());
        mRunnerOrderBean.setAl_public_key(entity.getAl_public_key());
        mRunnerOrderBean.setOrder_url(entity.getOrder_url());
        mRunnerOrderBean.setWx_apikey(entity.getWx_apikey());
        mRunnerOrderBean.setWx_appid(entity.getWx_appid());
        mRunnerOrderBean.setWx_noncestr(entity.getWx_noncestr());
        mRunnerOrderBean.setWx_package(entity.getWx_package());
        mRunnerOrderBean.setWx_partnerid(entity.getWx_partnerid());
        mRunnerOrderBean.setWx_prepayid(entity.getWx_prepayid());
        mRunnerOrderBean.setWx_sign(entity.getWx_sign());
        mRunnerOrderBean.setWx_timestamp(entity.getWx_timestamp());
        mRunnerOrderBean.setSt_key(entity.getSt_key());
        mRunnerOrderBean.setOrderStatus(entity.getOrderStatus());

        // A gateway is needed only when money is still due and the status is not 2, 3 or 5. For
        // example, if balance covers the whole fee the money is 0 and the order counts as paid at
        // once.
        if (entity.getOrderMoney() != 0 && entity.getOrderStatus() != 2 && entity.getOrderStatus() != 3 && entity.getOrderStatus() != 5) {//余额不为0
            mRunnerOrderBean.setActualFee(entity.getOrderMoney());

            // Starts the gateway for the remaining amount before the views are rebuilt.
            toPay(mRunnerOrderBean, mRunnerOrderBean.getPayWay());
            // Re-running these with the pay way now set hides the list and balance row and shows
            // the fixed method name. A later confirm tap then calls toPay directly.
            initBalanceView();
            initPay();
        } else {
            paySuccess();
        }
    }

    /**
     * The result is delivered to updateHandler; paySource and wxToken are passed through
     * unchanged.
     */
    final void ugradeOrders(String orderId, String userId, int paySource, String wxToken) {
        DeliveryHelper.updateRunnerOrderStatus(mActivity, orderId, userId, paySource, wxToken, updateHandler);

    }

    /**
     * Built with the no-argument constructor during field initialization, so it uses the looper of
     * the thread that creates the activity. On "500" the success dialog's button marks the order
     * ToBeSend and returns 102, and any other info shows the server's message.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NetStatus netStatus = (NetStatus) msg.obj;
            switch (netStatus.reponseTag) {
                case 4133://更新订单
                    cancelProgressDialog();
                    if ("500".equals(netStatus.info)) {
                        ODialog.showSingleButtonDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                mRunnerOrderBean.setOrderStatus(RunnerOrderStatusType.ToBeSend.getFilterValue());
                                paySuccess();
                            }
                        });
                    } else {
                        hintDialog(netStatus);
                    }
                    break;
            }
        }
    };

    /**
     * Closes any progress dialog, then shows a failure dialog for 201 or a cancelled dialog for
     * 202.
     */
    final void weixinPayToOrder(int resultCode) {
        cancelProgressDialog();
        switch (resultCode) {
            case 201:
                ODialog.showSingleButtonDialog(mContext, "提示", "确定", "支付失败!", null);
                break;
            case 202:
                ODialog.showSingleButtonDialog(mContext, "提示", "确定", "您取消了支付!", null);
                break;
        }
    }

    /**
     * Result 102 carries the order with its final status and pay way to the caller.
     */
    final void paySuccess() {
        ViewInject.toast("支付成功");
        Intent intent = new Intent();
        intent.putExtra("orderbean", mRunnerOrderBean);
        setResult(102, intent);
        finish();
    }

    /**
     * Result 101 means a pay way was committed but the screen was left before payment finished.
     */
    private void paySetSuccess() {
        Intent intent = new Intent();
        intent.putExtra("orderbean", mRunnerOrderBean);
        setResult(101, intent);
        finish();
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadReceiver() {
        // The action string must equal the one used by the sender of the WeChat result broadcast.
        IntentFilter filter = new IntentFilter("csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new WXPaySuccedReceiver();
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending status replies so none reach the finished activity. The unregister
        // balances registerBroadReceiver.
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
        unbinder.unbind();
    }


    private void toAliPay(RunnerOrderBean orderBean) {
        AliPayParam param = new AliPayParam();
        // The gateway credentials come from the server values copied in payResult, while the order
        // id and number come from the screen's own order.
        param.setAccount(orderBean.getAl_account());
        param.setPrivateKey(orderBean.getAl_private_key());
        param.setOrderId(mRunnerOrderBean.getOrderId());
        param.setOrderNo(mRunnerOrderBean.getOrderNo());
        param.setPartnerId(orderBean.getAl_partner_id());
        param.setOrderUrl(orderBean.getOrder_url());
        // The amount due is sent as text, for example an actual fee of 18.0 becomes "18.0".
        param.setPrice("" + orderBean.getActualFee());
        param.setPublicKey(orderBean.getAl_public_key());
        param.setSubject("跑腿费用");
        param.setBody("跑腿费用");

        new AliPayHelper(RunErrandsPayActivity.this).pay(param, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayFailure() {
                ODialog.showSingleButtonDialog(mContext, "提示", "确定", "支付失败", null);
            }

            @Override
            public void onPayConfirming() {
                ViewInject.toast("支付结果确认中,请稍等...");
            }

            @Override
            public void onPaySuccess(AliPayParam aliPayParam) {
                showProgressDialog("已支付完成,正在进行订单支付结果确认...");
                // Passes on the order id that the helper returns, then waits for updateHandler to
                // confirm.
                ugradeOrders(aliPayParam.getOrderId(), mRunnerOrderBean.getUserId(), 2, null);
            }
        });
    }

    private void toWxPay(RunnerOrderBean orderBean) {
        // Weixin is an inner class, so it needs an enclosing AddOrderEntity instance.
        AddOrderEntity.Weixin weixin = new AddOrderEntity().new Weixin();
        weixin.setAppid(orderBean.getWx_appid());
        weixin.setApikey(orderBean.getWx_apikey());
        weixin.setNoncestr(orderBean.getWx_noncestr());
        weixin.setPartnerid(orderBean.getWx_partnerid());
        weixin.setPrepayid(orderBean.getWx_prepayid());
        weixin.setSign(orderBean.getWx_sign());
        weixin.setTimestamp(orderBean.getWx_timestamp());
        // The object is not kept; its outcome is handled by WXPaySuccedReceiver.
        new WXPay(mContext, "跑腿费用", mRunnerOrderBean.getOrderId(), weixin);
    }

    private void toStripePay(RunnerOrderBean orderBean) {
        // The publishable key comes from the app's payment config, not from the order. A Stripe
        // screen is started for each matching entry.
        List<AppPaymentEntity> dataList = mAppcation.getHomeResult().getmPaymentList();
        for (AppPaymentEntity entity : dataList) {
            if (PayWayType.STRIPE_TYPE.getName().equals(entity.name)) {
                StripePayParam param = new StripePayParam();
                param.setAppKey(entity.config.publishable_key);
                param.setMonkey(orderBean.getActualFee() + "");
                StripePayActivity.launcherForResult(this, param, REQUESTCODE_STRIPE_PAY);
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with extras confirms the payment. The Stripe token from
        // "RESULT_DATA_TOKEN" is forwarded as the wxToken argument.
        if (requestCode == REQUESTCODE_STRIPE_PAY && resultCode == RESULT_OK) {
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                String WxToken = mBundle.getString("RESULT_DATA_TOKEN");
                showProgressDialog("已支付完成,正在进行订单支付结果确认...");
                ugradeOrders(mRunnerOrderBean.getOrderId(), mRunnerOrderBean.getUserId(), 2, WxToken);
            }
        }
    }

    /**
     * 显示余额
     *
     * @param myBalance
     */
    private void showBalance(double myBalance) {
        // A zero or negative balance hides the row. A positive one is turned to text, so 12.0
        // becomes "12.0", and trimmed by MathExtendUtil before the money unit is appended.
        if (myBalance > 0) {
            mBalanceLayout.setVisibility(View.VISIBLE);
            mBalanceTv.setText("余额支付(账户余额:" + MathExtendUtil.trimTrailingZeros(myBalance + "") + Constant.TypeLable.MONEY_UNIT + ")");
        } else {
            mBalanceLayout.setVisibility(View.GONE);
        }

    }

}
