/*
 * Shows one shop order's details and lets the user pay for it, cancel it or follow up on it. The
 * order comes either as a serialized OrderBean in the launch extras or as a user id and order id;
 * with ids only, it is fetched over the network and drawn when dispatchNetResponse gets the reply.
 * displayData is the single render path. It fills in product and fee info, the status header,
 * logistics, the bottom pay bar and the in-store pickup views, and it runs again after every
 * refresh, status change or cancel. toPay picks Alipay, WeChat Pay or Stripe from the order's
 * pay_way, and every successful payment ends in ugradeOrders, whose reply reaches updateHandler
 * and moves the order to ToBeSend. mOrderBean is the shared state that all these paths read and
 * change, so most methods assume it is non-null.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.OrderListItemAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayTypeFalgAdapter;
import com.ralnevio.taishanaijiawang.alipay.AliPayHelper;
import com.ralnevio.taishanaijiawang.alipay.AliPayParam;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CancelEntity;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.OrderBean;
import com.ralnevio.taishanaijiawang.data.find.AddOrderEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.helper.NetStatus;
import com.ralnevio.taishanaijiawang.data.helper.OrderRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.data.stripe.StripePayParam;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayTypeFlagEntity;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.enums.ProductOrderStatusType;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.IListView;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;
import com.ralnevio.taishanaijiawang.wxapi.WXPay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On exit the caller always gets RESULT_OK, with the latest status and order id under
 * DATA_ORDERSTATUS and DATA_ORDERID whenever an order is loaded.
 */
public class OrderListDetailsActivity extends BaseActivity {

    /**
     * Header background, shown for every status other than ToBePay and hidden while the countdown
     * area is shown.
     */
    @BindView(R.id.order_list_details_head_blackbg)
    View mHeadBgVs;
    /**
     * Countdown area, visible only while the order is ToBePay and its payment window has not run
     * out.
     */
    @BindView(R.id.order_list_details_count_time_vs)
    View mCountTimeVs;
    @BindView(R.id.order_list_details_count_time_tv)
    TextView countDownTimeTv;
    /**
     * Entry to the order QR code screen; displayToStore shows it only for in-store orders
     * (shipping_way above zero) in ToBeSend or Cash status.
     */
    @BindView(R.id.qr_order_tv)
    TextView mQrOrderTv;
    @BindView(R.id.order_details_verify_code_tv)
    TextView verifyCodeTv;

    @BindView(R.id.order_list_details_message_flag_iv)
    ImageView mMessageFlagIv;
    @BindView(R.id.order_list_details_title_tv)
    TextView mMessageTitleTv;
    /**
     * Shown in place of the countdown once the payment window has passed.
     */
    @BindView(R.id.order_details_overtime_tv)
    TextView overtimeTv;

    @BindView(R.id.order_list_details_store_name_tv)
    TextView mStoreName;
    @BindView(R.id.order_list_details_count_money_tv)
    TextView mCountMoney;
    @BindView(R.id.order_details_freight_money_tv)
    TextView mfreightMoney;
    /**
     * Purchased items; a clicked row's position is used directly as an index into mOrderBean.sub.
     */
    @BindView(R.id.order_details_buylv)
    IListView mBuyShopLv;
    @BindView(R.id.order_details_actual_payment_tv)
    TextView mActualMoney;

    @BindView(R.id.order_list_details_content_swiperefresh)
    PullToRefreshScrollView mSwipeRefreshLayout;
    @BindView(R.id.consignee_tv)
    TextView mConsigneeName;
    @BindView(R.id.shop_address_tv)
    TextView mAddressTv;
    @BindView(R.id.logistics_name_tv)
    TextView mLogisticsName;
    @BindView(R.id.logistics_opt_name_tv)
    TextView mLogisticsNumber;
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R.id.shop_enter_time_tv)
    TextView mEnterTimeTv;
    @BindView(R.id.shop_enter_reach_tv)
    TextView mReachMoneyTv;
    /**
     * Discount tags built in displayOrderProductInfo from the deduction, balance and coupon
     * fields.
     */
    @BindView(R.id.shop_take_cash_enjoy_lv)
    IListView mFlagLv;
    @BindView(R.id.pay_way_tv)
    TextView mPayWayTv;
    @BindView(R.id.order_id_tv)
    TextView mOrderNumber;
    @BindView(R.id.invoice_title_tv)
    TextView mInvoiceTitle;
    @BindView(R.id.order_list_details_remarks_tv)
    TextView mMessageTv;
    @BindView(R.id.order_list_details_content_discuss_btn_iv)
    ImageView mDiscussIv;
    /**
     * Rebuilt on every displayOrderProductInfo call around the current order.
     */
    private OrderListItemAdapter mOrderAdapter;
    /**
     * Recreated on every initTitleBar call, so its right button always follows the latest order
     * status.
     */
    PublicTitleBarBuilder titleBar;
    /**
     * Bottom pay bar; shown only for ToBePay orders whose payment window is still open.
     */
    @BindView(R.id.order_list_details_bottom_ll)
    LinearLayout mBottomLayout;
    @BindView(R.id.order_list_details_commit_order_tv)
    TextView mSubmitTv;
    @BindView(R.id.order_list_details_invoice_information_ll)
    LinearLayout mLogisticsLayout;
    /**
     * The countdown timer. At most one is running, because setWaitPayInfo cancels the old one
     * before it starts a new one.
     */
    private MyCountTimer time;

    /**
     * The current order. It stays null when the screen is launched by ids, until the first fetch
     * succeeds.
     */
    OrderBean mOrderBean;
    LoginBean mLoginBean;
    /**
     * Order and user ids from launcher; used for fetching only while mOrderBean is still null.
     */
    String porderId;
    String puserId;
    /**
     * When true and the order passed in is ToBePay, payment starts right after the first render.
     * It does not apply to orders that are fetched by id.
     */
    private boolean isAutoPay;
    private LocalBroadcastManager localBroadcastManager;
    private WXPaySuccedReceiver wxPaySuccedReceiver;
    /**
     * Result keys read by the launching screen after back() finishes this activity.
     */
    public static final String DATA_ORDERID = "orderid";
    public static final String DATA_ORDERSTATUS = "orderstatus";
    /**
     * Request codes that onActivityResult uses to tell the cancel-request screen apart from the
     * Stripe payment screen.
     */
    public static final int REQUESTCODE_CANCELORDER = 1002;
    public static final int REQUESTCODE_STRIPE_PAY = 1001;

    /**
     * Set once the payment window has passed, either at render time or when the timer finishes. It
     * is never reset, so the pay bar stays hidden for the rest of this screen's life.
     */
    boolean isCountTimeEnd = false;
    /**
     * Makes sure the local points deduction in setPaySuccedInfo happens once, even though the
     * status is drawn many times.
     */
    private boolean isPointsDeducted = false;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_order_list_details);
        // Binding has to follow setContentView so the annotated views exist to be bound.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // When launched through launcher, only string extras exist, so this yields null and
        // initWidget falls back to fetching by id.
        mOrderBean = (OrderBean) (getIntent().getExtras().getSerializable("order_bean"));
        mLoginBean = mAppcation.getLoginBean();
        porderId = getIntent().getStringExtra("orderid");
        puserId = getIntent().getStringExtra("userid");

        // launchActivity stores this as a serialized Boolean; it is read back here as a boolean
        // and defaults to false when absent.
        isAutoPay = getIntent().getBooleanExtra("autopay", false);
    }

    @Override
    public void initWidget() {
        // The receiver is registered before the first render because autoToPay can start a WeChat
        // payment at once, and its result comes back as a broadcast.
        initSwipeRefreshLayout();
        initOrderStatuView();
        initProductInfoView();
        initLogisticsView();
        initBottomView();
        registerBroadReceiver();

        if (mOrderBean != null) {
            // Orders passed in may lack user_id. The logged-in user's id fills it in so
            // pull-to-refresh can refetch with mOrderBean.user_id.
            if (StringUtils.isNullOrEmpty(mOrderBean.user_id)) {
                mOrderBean.user_id = mLoginBean.id;
            }
            initTitleBar(mOrderBean.order_status);
            displayData(mOrderBean);
            autoToPay(mOrderBean);
        } else {
            // Builds a provisional title bar until the fetched order arrives and updateOrder
            // rebuilds it for the real status.
            initTitleBar(-1);
            showProgressDialog();
            // The reply comes back through dispatchNetResponse, which hides the progress dialog
            // and renders the order.
            getOrderDetail(puserId, porderId);
        }
    }

    /**
     * Called only from initWidget with the order passed in, so automatic payment happens at most
     * once and never after a refresh.
     */
    private void autoToPay(OrderBean bean) {
        if (bean != null && isAutoPay
                && bean.order_status == ProductOrderStatusType.ToBePay.getFilterValue()) {
            toPay();
        }
    }

    /**
     * Three cases. A ToBePay order gets a cancel button that asks for confirmation and cancels
     * directly. ToBeSend, Cash and Sended orders get a cancel button that opens a cancel-request
     * screen. Any other status gets a detail bar with no right button.
     */
    private void initTitleBar(int order_status) {
        if (order_status == ProductOrderStatusType.ToBePay.getFilterValue()) { //待付款状态
            titleBar = TitleBarUtils.createOrderCancelTitleBar(this);
            titleBar.setRightHidden(false);
            titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                @Override
                public void onRightClick(View v, Object... params) {
                    // The dialog is four fifths of the screen width; for example, a 1080 px wide
                    // screen gives an 864 px dialog.
                    ODialog.showTwoChoiceDialog(OrderListDetailsActivity.this, BaseApplication.screenWidth * 4 / 5, true
                            , true, "提示", "您是否取消该订单!", "确定",
                            "取消", -1, -1, new DialogCallBack() {

                                @Override
                                public void onConfirm() {
                                    // Disabled so repeated taps cannot send duplicate cancel
                                    // requests; the tag 4613 branch of dispatchNetResponse enables
                                    // it again whatever the outcome.
                                    titleBar.setRightEnabled(false);
                                    showProgressDialog("正在取消订单...");
                                    // The reply is handled in dispatchNetResponse under tag 4613,
                                    // which on success marks the order Cancel locally.
                                    OrderRequestHelper.cancelOrder(OrderListDetailsActivity.this, mLoginBean.id, mOrderBean.orderid);
                                }

                            }, null);


                }
            });

        } else if (order_status == ProductOrderStatusType.ToBeSend.getFilterValue() ||
                order_status == ProductOrderStatusType.Cash.getFilterValue() ||
                order_status == ProductOrderStatusType.Sended.getFilterValue()) {
            titleBar = TitleBarUtils.createOrderCancelTitleBar(this);
            titleBar.setRightHidden(false);
            titleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
                @Override
                public void onRightClick(View v, Object... params) {
                    CancelEntity entity = new CancelEntity();
                    entity.setOrderId(mOrderBean.orderid);
                    entity.setUserId(mLoginBean.id);
                    // The result comes back to onActivityResult under REQUESTCODE_CANCELORDER,
                    // where a matching order id moves the status to Applying.
                    CancelOrderResultActivity.launchActivityForResult(OrderListDetailsActivity.this, entity, REQUESTCODE_CANCELORDER);
                }
            });
        } else {
            titleBar = TitleBarUtils.createOrderDetailTitleBar(this);
            titleBar.setRightHidden(true);
        }
        // The left button goes through back() like the system back key, so the caller always gets
        // the status result.
        titleBar.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, Object... params) {
                back();
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // Only pulling down from the top triggers a refresh.
        mSwipeRefreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mSwipeRefreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Prefers the loaded order's ids and falls back to the launch ids while no order
                // has been fetched yet.
                if (mOrderBean != null) {
                    getOrderDetail(mOrderBean.user_id, mOrderBean.orderid);
                } else {
                    getOrderDetail(puserId, porderId);
                }
            }
        });
    }

    private void initOrderStatuView() {

    }

    private void initProductInfoView() {
        // The clicked position indexes mOrderBean.sub to find the goods_id for the product details
        // screen.
        mBuyShopLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //产品详情
                ProductDetailsActivity.laucnher(mContext, String.valueOf(mOrderBean.sub.get(position).goods_id));
            }
        });
    }

    private void initLogisticsView() {

    }

    private void initBottomView() {

    }

    /**
     * Listens on a local broadcast action for WeChat payment outcomes. The receiver keeps a
     * reference to this activity until onDestroy unregisters it.
     */
    private void registerBroadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("csl.find.shop.pay.succed.broadcast");
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        wxPaySuccedReceiver = new WXPaySuccedReceiver(this);
        localBroadcastManager.registerReceiver(wxPaySuccedReceiver, filter);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Always finishes with RESULT_OK. If no order was ever loaded, the result intent carries an
     * empty bundle.
     */
    final void back() {
        Bundle bundle = new Bundle();
        if (mOrderBean != null) {
            bundle.putInt(DATA_ORDERSTATUS, mOrderBean.order_status);
            bundle.putString(DATA_ORDERID, mOrderBean.orderid);
        }
        Intent intent = new Intent();
        intent.putExtras(bundle);
        OrderListDetailsActivity.this.setResult(RESULT_OK, intent);
        OrderListDetailsActivity.this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Stripe token comes back under RESULT_DATA_TOKEN and is passed to ugradeOrders as
        // apikey, which sends the request down the upgradeOrdersbbg path.
        if (requestCode == REQUESTCODE_STRIPE_PAY) { //Stripe支付
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String token = bundle.getString("RESULT_DATA_TOKEN");
                    showProgressDialog("已支付完成,正在进行订单支付结果确认...");
                    ugradeOrders(mOrderBean.orderid, mLoginBean.id, 2, token);
                }
            }
        } else if(requestCode == REQUESTCODE_CANCELORDER) { //刷新取消状态
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String orderId = bundle.getString("orderid");
                    // Updates only when the returned id matches this order. This needs mOrderBean
                    // to be loaded.
                    if (mOrderBean.orderid.equals(orderId)) {
                        // Applying is not ToBePay, so updateOrderStatus accepts it, rebuilds the
                        // title bar and redraws.
                        updateOrderStatus(ProductOrderStatusType.Applying.getFilterValue());
                    }
                }
            }
        }
    }

    /**
     * pay_way is compared with PayWayType names; any other value, including a null pay_way, does
     * nothing here.
     */
    @OnClick(R.id.order_list_details_commit_order_tv)
    public void toPay() {
        if (PayWayType.ALIPAY_TYPE.getName().equals(mOrderBean.pay_way)) {
            toAliPay();
        } else if (PayWayType.WEIXIN_TYPE.getName().equals(mOrderBean.pay_way)) {
            toWxPay();
        } else if (PayWayType.STRIPE_TYPE.getName().equals(mOrderBean.pay_way)) {
            toStripePay();
        }
    }

    @OnClick(R.id.qr_order_tv)
    public void toOrderQRCode() {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", mOrderBean.orderid);
        showActivity(this, OrderQRCodeActivity.class, bundle);
    }

    @OnClick(R.id.order_list_details_invoice_information_ll)
    public void toLogisticsInfo() {
        Bundle bundle = new Bundle();
        // LOGISTICS_URL is formatted with express_type first and express_no second; both pass
        // through String.valueOf, so a null becomes the text "null".
        String url = String.format(AppConfig.LOGISTICS_URL, String.valueOf(mOrderBean.express_type),
                String.valueOf(mOrderBean.express_no));
        bundle.putString("uri_key", url);
        bundle.putString("name", getString(R.string.LogisticsDetailsTitle));
        showActivity(this, WebViewActivity.class, bundle);
    }

    @OnClick(R.id.order_list_details_content_discuss_btn_iv)
    public void toMyOrderDiscuss() { //进入我的评价
        // Started as a new task through IntentUtils rather than for a result.
        IntentUtils.startActivityNewTask(mContext, MyOrderDiscussActivity.class);
    }

    /**
     * Draws every status other than ToBePay. For points orders it also deducts the spent points
     * from the cached user once, clamped at zero: a score of "120" with jfcount "30" leaves 90,
     * and a score of "20" leaves 0. Integer.parseInt throws on a non-numeric score or jfcount.
     */
    private void setPaySuccedInfo(int orderStatus) {
        if (PayWayType.JIFEN_TYPE.getName().equals(mOrderBean.pay_way) && !isPointsDeducted) {
            isPointsDeducted = true;
            int points = Integer.parseInt(mAppcation.getLoginBean().score) - Integer.parseInt(mOrderBean.jfcount);
            if (points < 0) points = 0;
            mAppcation.getLoginBean().score = points + "";
            // Saved under APP_USER_KEY, the same key WXPaySuccedReceiver reads the user back from.
            mUserPreference.saveObject(mAppcation.getLoginBean(), "APP_USER_KEY");
        }
        // Turns off the pending-payment views that setWaitPayInfo may have shown on an earlier
        // render.
        overtimeTv.setVisibility(View.GONE);
        mCountTimeVs.setVisibility(View.GONE);
        mHeadBgVs.setVisibility(View.VISIBLE);

        if (orderStatus == ProductOrderStatusType.ToBeSend.getFilterValue() ||
                orderStatus == ProductOrderStatusType.Cash.getFilterValue()) { //待发货，待取货
            // A shipping_way of zero shows the waiting-for-shipment text. Any other value takes
            // the in-store path, with the verify code and the QR entry.
            if (mOrderBean.shipping_way == 0) {
                mMessageTitleTv.setText("等待商家发货中...");
                mMessageFlagIv.setImageResource(R.mipmap.icon_dfh);
            } else {
                mMessageTitleTv.setText("您的订单已生效,请生成二维码让商家扫一扫");
                mMessageFlagIv.setImageResource(R.mipmap.icon_dfh);
                if (!TextUtils.isEmpty(mOrderBean.verify_code)) {
                    verifyCodeTv.setVisibility(View.VISIBLE);
                    verifyCodeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("验证码: ", mOrderBean.verify_code, getResources().getColor(R.color.text_color))));
                }
                mQrOrderTv.setVisibility(View.VISIBLE);
            }

            // Pins the status icon to the right edge at 100 dp tall with a 20 dp right margin; the
            // Cancel and Applying branches below leave out the margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);

        } else if (orderStatus == ProductOrderStatusType.Sended.getFilterValue()) {//已发货
            mMessageTitleTv.setText("商家已发货,等待发货!");
            mMessageFlagIv.setImageResource(R.mipmap.icon_dsh);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);
        } else if (orderStatus == ProductOrderStatusType.Finish.getFilterValue()) {//完成
            mMessageTitleTv.setText("交易成功!");
            mMessageFlagIv.setImageResource(R.mipmap.icon_ghcg);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.rightMargin = DensityUtils.dip2px(mContext, 20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);
        } else if (orderStatus == ProductOrderStatusType.Cancel.getFilterValue()) { // 取消订单 状态
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);
            mMessageTitleTv.setText("取消订单已完成");
            mMessageFlagIv.setImageResource(R.mipmap.icon_qxwc);

        } else if (orderStatus == ProductOrderStatusType.Applying.getFilterValue()) { // 取消订单申请中 状态
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(mContext, 100));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mMessageFlagIv.setLayoutParams(layoutParams);
            mMessageTitleTv.setText("取消订单申请中");
            mMessageFlagIv.setImageResource(R.mipmap.icon_qxwc);

        }
    }

    /**
     * Does nothing for a null order. Points orders (buy_type 1) show jfcount followed by the
     * points label for both totals; for example, jfcount "200" reads as "200" plus that label.
     * Other orders show the currency prefix in front of total_fee and actual_fee.
     */
    private void displayOrderProductInfo(OrderBean orderBean) {
        if (orderBean != null) {
            mStoreName.setText(orderBean.shop_name);
            //积分订单 单位换成积分
            String total_fee, actual_fee;
            if (orderBean.buy_type == 1) {
                total_fee = orderBean.jfcount + Constant.TypeLable.jifenName;
                actual_fee = orderBean.jfcount + Constant.TypeLable.jifenName;
            } else {
                total_fee = getResources().getString(R.string.person) + orderBean.total_fee;
                actual_fee = getResources().getString(R.string.person) + orderBean.actual_fee;
            }
            if (orderBean.sub != null) {
                // The count is the number of sub entries, not the sum of quantities; three entries
                // read as "共3件 ".
                mCountMoney.setText(Html.fromHtml(Util.concatWithSuffixColor("共" + orderBean.sub.size() + "件 ", total_fee, getResources().getColor(R.color.rad2d27))));
            }
            // shipping_way 1 hides the freight line. Otherwise, a non-empty shipping_fee that
            // parses to zero, such as "0.00", shows 免运费, and anything else shows the fee text.
            if (orderBean.shipping_way == 1) {
                mfreightMoney.setVisibility(View.GONE);
            } else {
                mfreightMoney.setVisibility(View.VISIBLE);
                if (!StringUtils.isNullOrEmpty(orderBean.shipping_fee) && Double.valueOf(orderBean.shipping_fee) == 0) {
                    mfreightMoney.setText("免运费");
                } else {
                    mfreightMoney.setText(Html.fromHtml(Util.concatWithSuffixColor("运费 ", getResources().getString(R.string.person) + orderBean.shipping_fee, getResources().getColor(R.color.rad2d27))));
                }
            }
            mActualMoney.setText(Html.fromHtml(Util.concatWithSuffixColor("实付款 ", actual_fee, getResources().getColor(R.color.rad2d27))));
            mConsigneeName.setText("收货人: " + orderBean.consignee);
            mPhoneTv.setText("电  话: " + orderBean.mobile);
            if (!StringUtils.isNullOrEmpty(orderBean.address)) {
                mAddressTv.setText("地  址: " + orderBean.address.trim());
            } else {
                mAddressTv.setVisibility(View.GONE);
            }

            // The group-buy check runs after this one, so its 有效时间 label replaces the 到店时间 label
            // when both apply.
            if (orderBean.shipping_way == 1) {
                if (!StringUtils.isNullOrEmpty(orderBean.planned_date) && !StringUtils.isNullOrEmpty(orderBean.planned_time)) {
                    mEnterTimeTv.setVisibility(View.VISIBLE);
                    mEnterTimeTv.setText("到店时间: " + orderBean.planned_date + " " + orderBean.planned_time);
                } else {
                    mEnterTimeTv.setVisibility(View.GONE);
                }
            }
            if (orderBean.group_buy == 1) { //拼团
                if (!StringUtils.isNullOrEmpty(orderBean.planned_date) && !StringUtils.isNullOrEmpty(orderBean.planned_time)) {
                    mEnterTimeTv.setVisibility(View.VISIBLE);
                    mEnterTimeTv.setText("有效时间: " + orderBean.planned_date + " " + orderBean.planned_time);
                } else {
                    mEnterTimeTv.setVisibility(View.GONE);
                }
            }

            //订单优惠标签
            List<TakeAwayTypeFlagEntity> list = new ArrayList<>();
            //满减
            if (orderBean.deduct_cost != 0 && orderBean.deduct_money != 0) {
                // Full-reduction tag, added only when both the threshold and the amount are
                // non-zero. Its type is left at the default, and the numbers are stored as their
                // plain string forms.
                TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
                flagEntity.enoughMoney = "" + orderBean.deduct_cost;
                flagEntity.subtractMoney = "" + orderBean.deduct_money;
                list.add(flagEntity);
            }
            //余额
            if(orderBean.balance!=0){
                TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
                // Type 3 marks the balance tag; balance is added only when it is non-zero.
                flagEntity.type = 3;
                flagEntity.subtractMoney = "" + orderBean.balance;
                list.add(flagEntity);
            }
            //优惠券
            if (!TextUtils.isEmpty(orderBean.coupon_id) && !orderBean.coupon_id.equals("0")) {
                    TakeAwayTypeFlagEntity flagEntity = new TakeAwayTypeFlagEntity();
                    // Type 2 marks the coupon tag. An empty coupon_id or "0" means no coupon.
                    // Integer.valueOf throws if coupon_type is not numeric.
                    flagEntity.type = 2;
                    if(!TextUtils.isEmpty(orderBean.coupon_type)){
                        flagEntity.couponType = Integer.valueOf(orderBean.coupon_type);
                    }
                    flagEntity.subtractMoney = orderBean.coupon_fee;
                    list.add(flagEntity);
            }
            //满额返券
            if (orderBean.return_cost != 0 && orderBean.return_money != 0) {
                // The return-coupon notice is set and shown only when both return_cost and
                // return_money are non-zero; otherwise the view keeps its layout visibility.
                mReachMoneyTv.setText("满" + MathExtendUtil.trimTrailingZeros("" + orderBean.return_cost) + "返"
                        + MathExtendUtil.trimTrailingZeros("" + orderBean.return_money) + "元优惠券,最高返"
                        + MathExtendUtil.trimTrailingZeros("" + orderBean.return_money_max) + "元,下次购买即可使用!");
                mReachMoneyTv.setVisibility(View.VISIBLE);
            }

            TakeAwayTypeFalgAdapter adapter = new TakeAwayTypeFalgAdapter(mContext, list);
            mFlagLv.setAdapter(adapter);

            // When pay_way matches the name of the code 4 pay way, its title is shown directly.
            // Otherwise an actual_fee that parses to zero, such as "0.00", shows balance payment
            // instead of the chosen method.
            if (orderBean.pay_way.equals(PayWayType.fromCode(4).getName())) {
                mPayWayTv.setText("付款方式: " + getPayWayName(orderBean.pay_way));
            } else {
                if (Double.valueOf(orderBean.actual_fee) == 0) {
                    mPayWayTv.setText("付款方式: 余额支付");
                } else {
                    mPayWayTv.setText("付款方式: " + getPayWayName(orderBean.pay_way));
                }
            }

            mOrderNumber.setText("订单编号: " + orderBean.order_no);

            if (!StringUtils.isNullOrEmpty(orderBean.invoice_title)) {
                mInvoiceTitle.setText("发票抬头: " + orderBean.invoice_title);
                mInvoiceTitle.setVisibility(View.VISIBLE);
            } else {
                mInvoiceTitle.setVisibility(View.GONE);
            }

            mMessageTv.setText("留  言: " + orderBean.remarks);

            mOrderAdapter = new OrderListItemAdapter(orderBean);
            mBuyShopLv.setAdapter(mOrderAdapter);
        }
    }

    /**
     * Hides the bar first, then shows it only for ToBePay orders whose window has not run out, so
     * every other status ends up hidden.
     */
    final void displayBottomInfo(int orderStatuCode, boolean isEnd) {
        mBottomLayout.setVisibility(View.GONE);
        if (orderStatuCode == ProductOrderStatusType.ToBePay.getFilterValue()
                && !isEnd)
            mBottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * An empty or null express number hides the whole logistics block, so no tap can open the
     * tracking page without a number.
     */
    private void displayLogisticsInfo(String expressName, String expressNumber) {
        if (!StringUtils.isNullOrEmpty(expressNumber)) {//物流编号不为空时显示物流信息布局
            mLogisticsLayout.setVisibility(View.VISIBLE);
            mLogisticsName.setText("物流名称: " + expressName);
            mLogisticsNumber.setText(Html.fromHtml(Util.concatWithSuffixColor("物流编号: ", expressNumber, getResources().getColor(R.color.suffix_text_color))));
        } else {
            mLogisticsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Used for the first load and for pull-to-refresh; the reply arrives in dispatchNetResponse
     * under tag 4614.
     */
    final void getOrderDetail(String userid, String orderid) {
        OrderRequestHelper.getOrderDetail(this, userid, orderid, 1);
    }

    @Override
    protected void dispatchNetResponse(String responseInfo, int responseTag, String msg, Object t) {
        // Every reply dismisses the progress dialog, whichever request opened it.
        cancelProgressDialog();
        switch (responseTag) {
            case 4614:
                // The refresh spinner stops whether or not the fetch succeeded. "500" is the only
                // reply this code treats as success.
                mSwipeRefreshLayout.onRefreshComplete();
                if ("500".equals(responseInfo)) {
                    OrderBean detailOrder = (OrderBean) t;
                    updateOrder(detailOrder);
                }
                break;
            case 4613:
                // The outer JSON's "msg" is itself a JSON string that holds order_desc on success;
                // on any other reply it is shown as plain text. Any parse error shows 提交失败
                // instead.
                titleBar.setRightEnabled(true);
                try {
                    JSONObject obj = new JSONObject(msg);
                    String msgs = obj.getString("msg");
                    if ("500".equals(responseInfo)) {
                        JSONObject json = new JSONObject(msgs);
                        ViewInject.toast(json.getString("order_desc"));
                        // The order is marked Cancel locally without refetching, which also swaps
                        // in the plain detail title bar.
                        updateOrderStatus(ProductOrderStatusType.Cancel.getFilterValue());
                    } else {
                        ViewInject.toast(msgs);
                    }
                } catch (Exception e) {
                    ViewInject.toast("提交失败");
                }
                break;
        }
    }

    /**
     * A null result is ignored, so a failed refresh keeps the order already on screen.
     */
    private void updateOrder(OrderBean order) {
        if (order != null) {
            mOrderBean = order;
            initTitleBar(mOrderBean.order_status);
            displayData(mOrderBean);
        }
    }

    private void displayData(OrderBean bean) {
        // Order matters: displayOrderStateInfo runs setWaitPayInfo, which may set isCountTimeEnd
        // before displayBottomInfo reads it, and displayToStore runs last so its pickup-view rules
        // decide the final visibility.
        displayOrderProductInfo(bean);
        displayOrderStateInfo(bean.order_status);
        displayLogisticsInfo(bean.express_company, bean.express_no);
        displayBottomInfo(bean.order_status, isCountTimeEnd);
        displayToStore(bean.shipping_way, bean.verify_code, bean.order_status);
    }

    /**
     * A ToBePay value is ignored, so this can only move an order out of pending. The callers pass
     * Cancel, Applying or ToBeSend.
     */
    final void updateOrderStatus(int order_status) {
        //如果是待支付状态则不刷新
        if (order_status != ProductOrderStatusType.ToBePay.getFilterValue()) {
            mOrderBean.order_status = order_status;
            initTitleBar(mOrderBean.order_status);
            displayData(mOrderBean);
        }
    }

    private void setWaitPayInfo() {
        mCountTimeVs.setVisibility(View.VISIBLE);
        mHeadBgVs.setVisibility(View.GONE);
        //待支付是显示剩余时间，非待支付状态隐藏
        String timeGap = DateUtils.getPayRemainingTime(mOrderBean.add_time);
        if (timeGap.equals("false")) { // 时间已过
            isCountTimeEnd = true;
            mBottomLayout.setVisibility(View.GONE);
            overtimeTv.setVisibility(View.VISIBLE);
            mCountTimeVs.setVisibility(View.GONE);
        } else {
            mCountTimeVs.setVisibility(View.VISIBLE);
            overtimeTv.setVisibility(View.GONE);
            mBottomLayout.setVisibility(View.VISIBLE);
            countDownTimeTv.setTag(timeGap);
            //计时器
            if (time != null) time.cancelTimer();
            time = new MyCountTimer(Long.parseLong(timeGap), 10, timeGap, 2);
            time.startTimer();
            time.setTextView(countDownTimeTv);
            time.setCountTimerCallBack(new MyCountTimer.CountTimerCallBack() {
                @Override
                public void onTagFinished(String tag) {
                    isCountTimeEnd = true;
                    displayOrderStateInfo(mOrderBean.order_status);
                    displayBottomInfo(mOrderBean.order_status, isCountTimeEnd);
                    displayToStore(mOrderBean.shipping_way, mOrderBean.verify_code, mOrderBean.order_status);
                }
            });
        }
    }

    /**
     * Resets both pickup views, then shows them only for ToBeSend or Cash orders with shipping_way
     * above zero. The verify code also needs a non-empty value.
     */
    final void displayToStore(int shipping_way, String verify_code, int orderStatus) {
        //到店信息
        mQrOrderTv.setVisibility(View.GONE);
        verifyCodeTv.setVisibility(View.GONE);
        if ((orderStatus == ProductOrderStatusType.ToBeSend.getFilterValue()
                || orderStatus == ProductOrderStatusType.Cash.getFilterValue()) && shipping_way > 0) {
            if (!TextUtils.isEmpty(verify_code)) {
                verifyCodeTv.setVisibility(View.VISIBLE);
                verifyCodeTv.setText(Html.fromHtml(Util.concatWithSuffixColor("验证码: ", verify_code, getResources().getColor(R.color.text_color))));
            }
            mQrOrderTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every status other than ToBePay is drawn by setPaySuccedInfo, which leaves the header
     * unchanged for statuses it does not list.
     */
    final void displayOrderStateInfo(int orderStatuCode) {
        //显示订单状态
        if (orderStatuCode == ProductOrderStatusType.ToBePay.getFilterValue()) {// 待支付
            setWaitPayInfo();
        } else { //一律当支付成功处理
            setPaySuccedInfo(orderStatuCode);
        }
    }

    /**
     * Points orders always return the points label plus 支付 and ignore pay. Other orders look up
     * the title whose name equals pay in the home payment list, and return a single space when
     * none matches.
     */
    private String getPayWayName(String pay) {
        if (mOrderBean.buy_type == 1) {
            return Constant.TypeLable.jifenName + "支付";
        } else {
            List<AppPaymentEntity> payWayList = mAppcation.getHomeResult().getmPaymentList();
            for (int i = 0; i < payWayList.size(); i++) {
                if (payWayList.get(i).name.equals(pay)) {
                    return payWayList.get(i).title;
                }
            }
            return " ";
        }
    }

    private void toWxPay() {
        // All WeChat parameters come from fields on the order. Outcomes arrive as local
        // broadcasts, which WXPaySuccedReceiver handles by code 200, 201 or 202.
        AddOrderEntity.Weixin weixin = new AddOrderEntity().new Weixin();
        weixin.setAppid(mOrderBean.wx_appid);
        weixin.setApikey(mOrderBean.wx_apikey);
        weixin.setNoncestr(mOrderBean.wx_noncestr);
        weixin.setPartnerid(mOrderBean.wx_partnerid);
        weixin.setPrepayid(mOrderBean.wx_prepayid);
        weixin.setSign(mOrderBean.wx_sign);
        weixin.setTimestamp(mOrderBean.wx_timestamp);

        //调用微信
        new WXPay(mContext, mOrderBean.shop_name, mOrderBean.orderid, weixin);

    }

    private void toAliPay() {

        // Success confirms the order through ugradeOrders without a token; a confirming result
        // only shows a toast, and failure shows a dialog.
        AliPayParam aliPayParam = new AliPayParam();
        aliPayParam.setAccount(mOrderBean.al_account);
        aliPayParam.setPrivateKey(mOrderBean.al_private_key);
        aliPayParam.setAddTime(mOrderBean.add_time);
        aliPayParam.setOrderId(mOrderBean.orderid);
        aliPayParam.setOrderNo(mOrderBean.order_no);
        aliPayParam.setPartnerId(mOrderBean.al_partner_id);
        aliPayParam.setOrderUrl(mOrderBean.order_url);
        aliPayParam.setActualFee(mOrderBean.actual_fee);
        aliPayParam.setPublicKey(mOrderBean.al_public_key);
        aliPayParam.setSubject(mOrderBean.order_name);
        aliPayParam.setBody(mOrderBean.order_name);

        AliPayHelper aliPayHelper = new AliPayHelper(OrderListDetailsActivity.this);
        aliPayHelper.pay(aliPayParam, new AliPayHelper.PayCallBack() {
            @Override
            public void onPayFailure() {
                ODialog.showSingleButtonDialog(mContext, "提示", "确定", "支付失败", null);
            }

            @Override
            public void onPaySuccess(AliPayParam obj) {
                showProgressDialog("已支付完成,正在进行订单支付结果确认...");
                ugradeOrders(obj.getOrderId(), mLoginBean.id, 2, null);
            }

            @Override
            public void onPayConfirming() {
                ViewInject.toast("支付结果确认中,请稍等...");
            }

        });


    }

    /**
     * Launches StripePayActivity for each Stripe entry in the home payment list, using its
     * publishable key and the order's actual_fee. With no such entry, nothing happens. The token
     * comes back in onActivityResult.
     */
    private void toStripePay() {
        List<AppPaymentEntity> payWayList = mAppcation.getHomeResult().getmPaymentList();
        for (int i = 0; i < payWayList.size(); i++) {
            AppPaymentEntity e = payWayList.get(i);
            if (PayWayType.STRIPE_TYPE.getName().equals(e.name)) {
                StripePayParam param = new StripePayParam();
                param.setAppKey(e.config.publishable_key);
                param.setMonkey(mOrderBean.actual_fee);
                StripePayActivity.launcherForResult(this, param, REQUESTCODE_STRIPE_PAY);
            }
        }
    }

    /**
     * Reached from WXPaySuccedReceiver for code 201 or 202; each shows a dialog and the order
     * stays as it is.
     */
    final void weixinPayToOrder(int responseTag) {
        cancelProgressDialog();
        switch (responseTag) {
            case 201:
                ODialog.showSingleButtonDialog(mContext, "提示", "确定", "支付失败!", null);
                break;
            case 202:
                ODialog.showSingleButtonDialog(mContext, "提示", "确定", "您取消了支付!", null);
                break;
        }
    }

    /**
     * A non-empty token sends the upgradeOrdersbbg request with it; otherwise upgradeOrders is
     * used. Callers here always pass 2 as securitytype, and the reply comes to updateHandler.
     */
    final void ugradeOrders(String orderid, String userid, int securitytype,String apikey) {
        //更新订单状态
        if (!StringUtils.isNullOrEmpty(apikey)) { //带支付令牌
            FindRequestHelper.upgradeOrdersbbg(mActivity, orderid, userid,
                    securitytype, apikey, updateHandler);
        } else {
            FindRequestHelper.upgradeOrders(mActivity, orderid, userid,
                    securitytype, updateHandler);
        }
    }

    //更新支付状态
    private Handler updateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only tag 4133 is handled. "500" shows a success dialog, and confirming it moves the
            // order to ToBeSend, which redraws it as paid and hides the pay bar; other replies go
            // to hintDialog.
            NetStatus statu = (NetStatus) msg.obj;
            switch (statu.reponseTag) {
                case 4133:
                    cancelProgressDialog();
                    if ("500".equals(statu.info)) {
                        ODialog.showSingleButtonDialog(mContext, "提示", "确定", "订单支付成功!", new DialogCallBack() {

                            @Override
                            public void onConfirm() {
                                updateOrderStatus(ProductOrderStatusType.ToBeSend.getFilterValue());
                            }
                        });
                    } else {
                        hintDialog(statu);
                    }
                    break;
            }
        }
    };

    /**
     * Shows the reply's "msg" text. If the JSON cannot be parsed, only a stack trace is printed
     * and no dialog appears.
     */
    final void hintDialog(NetStatus statu) {
        try {
            JSONObject object = new JSONObject(statu.json);
            String msg = object.getString("msg");
            ODialog.showSingleButtonDialog(mActivity, "提示", "确认", msg, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending handler messages and unregistering the receiver stops payment replies
        // from reaching this activity after it is destroyed.
        updateHandler.removeCallbacksAndMessages(null);
        localBroadcastManager.unregisterReceiver(wxPaySuccedReceiver);
    }

    /**
     * 跳转至列表详情页面
     *
     * @param context
     * @param order   订单对象
     */
    public static void launchActivity(Context context, OrderBean order, boolean isAutoPay) {
        // autopay is stored as a serialized Boolean and read back with getBooleanExtra in
        // initData.
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_bean", order);
        bundle.putSerializable("autopay", isAutoPay);

        IntentUtils.startActivityWithExtras(context, OrderListDetailsActivity.class, bundle);
    }

    /**
     * 跳转至列表详情页面并等待返回结果
     *
     * @param activity
     * @param order   订单对象
     */
    public static void launchActivityForResult(Activity activity, OrderBean order, int requestCode, boolean isAutoPay) {
        Intent intent = new Intent(activity, OrderListDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order_bean", order);
        bundle.putSerializable("autopay", isAutoPay);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);

    }

    /**
     * 跳转至列表详情页面
     *
     * @param context
     * @param orderId 订单号
     * @param userId  用户号
     */
    public static void launcher(Context context, String orderId, String userId) {
        Intent intent = new Intent(context, OrderListDetailsActivity.class);
        // CLEAR_TOP reuses an existing instance by clearing the activities above it, and NEW_TASK
        // lets a non-activity context start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userId);
        intent.putExtra("orderid", orderId);
        context.startActivity(intent);
    }

    // 接收微信支付结果广播
    static class WXPaySuccedReceiver extends BroadcastReceiver {

        /**
         * Holds the activity so payment outcomes can call into it; the link lasts until onDestroy
         * unregisters the receiver.
         */
        final OrderListDetailsActivity activity;

        WXPaySuccedReceiver(OrderListDetailsActivity activity){
           this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing code defaults to -1, which matches no case and is ignored.
            int code = intent.getIntExtra("code", -1);
            switch (code){
                case 200:
                    activity.showProgressDialog("已支付完成,正在进行订单支付结果确认...");
                    // The user id is read from the saved user under APP_USER_KEY rather than from
                    // mLoginBean.
                    LoginBean loginBean = (LoginBean) activity.mUserPreference.readObject("APP_USER_KEY");
                    activity.ugradeOrders(activity.mOrderBean.orderid,loginBean.id,2,null);
                    break;
                case 201:
                    activity.weixinPayToOrder(201);
                    break;
                case 202:
                    activity.weixinPayToOrder(202);
                    break;
            }

        }
    }


}
