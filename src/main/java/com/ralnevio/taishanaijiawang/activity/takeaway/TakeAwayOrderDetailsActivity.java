/*
 * Shows one takeaway order and lets the user advance its status. The order arrives either as a
 * serialized bean, which is shown at once, or as an order id plus user id. In both cases
 * initWidget requests the detail again, and the 0x1618 response redraws it through showOrder.
 * commit picks an action from the current status. changeStatus records the target in pendingStatus
 * before the request, and the 0x1610 response applies that value locally and returns it to the
 * caller as the result. The call and chat entry points all end in the dialer.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayODShopAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.data.home.AppPaymentEntity;
import com.ralnevio.taishanaijiawang.enums.PayWayType;
import com.ralnevio.taishanaijiawang.enums.TakeawayOrderStatusType;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import org.json.JSONObject;
import com.ralnevio.taishanaijiawang.view.IListView;

import java.util.List;

/**
 * 外卖订单详情。
 */
public class TakeAwayOrderDetailsActivity extends BaseActivity {

    RelativeLayout titleBar;
    RelativeLayout bottomBar;
    TextView commitBtnTv;
    PullToRefreshScrollView mPullToRefreshScrollView;
    FrameLayout orderHeaderMainView;
    ImageView orderSuccedInIv;
    ImageView orderCompleteIv;
    ImageView orderReceiverIv;
    View lineView1;
    View lineView2;
    View lineView3;
    TextView orderReceiverTv;
    TextView orderSuccedInTv;
    TextView orderCompleteTv;
    TextView orderSuccedTimeTv;
    TextView orderSuccedInTimeTv;
    TextView orderCompleteTimeTv;
    TextView orderReceiverTimeTv;
    LinearLayout senderMainView;
    TextView senderNickNameTv;
    TextView senderPhoneTv;
    TextView toStoreTv;
    LinearLayout callEsqLayout;
    LinearLayout callShopLayout;
    TextView postageMoneyTv;
    TextView consigneeTv;
    TextView phoneTv;
    TextView addressTv;
    TextView payTypeTv;
    TextView orderNumberTv;
    TextView remarkTv;
    TextView actualPaymentTv;
    TextView orderTotalTv;
    IListView orderNumberLv;
    IListView flagInfoLv;
    TextView orderDetailsTv;
    TextView alreadySendTv;
    LinearLayout nocountTimeLayout;
    RelativeLayout countTimeLayout;
    TextView countDownTimeTv;
    TextView reachMoneyTv;
    TextView sendTimeTv;
    TextView invoiceTv;

    /**
     * Launches by ids only, so nothing is shown until the detail response arrives.
     */
    public static void launcher(Context context, String orderId, String userId) {
        Intent intent = new Intent(context, TakeAwayOrderDetailsActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    /**
     * Passes the whole bean, which showOrder draws before the refreshing request returns;
     * from_commit is stored in the intent as well.
     */
    public static void launcher(Activity activity, TakeawayOrderBean orderBean, boolean fromCommit) {
        Intent intent = new Intent(activity, TakeAwayOrderDetailsActivity.class);
        intent.putExtra("order_bean", orderBean);
        intent.putExtra("from_commit", fromCommit);
        activity.startActivity(intent);
    }

    /**
     * Same extras as the bean launcher, but the status change made here comes back through
     * onActivityResult with "orderid" and "orderstatus".
     */
    public static void launcherForResult(Activity activity, TakeawayOrderBean orderBean, int requestCode,
                                         boolean fromCommit) {
        Intent intent = new Intent(activity, TakeAwayOrderDetailsActivity.class);
        intent.putExtra("order_bean", orderBean);
        intent.putExtra("from_commit", fromCommit);
        activity.startActivityForResult(intent, requestCode);
    }

    private TakeawayOrderBean orderBean;
    private String orderId;
    private String userId;
    /** 正在提交的新状态 */
    private int pendingStatus;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_order_details);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        LoginBean login = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        orderBean = (TakeawayOrderBean) getIntent().getSerializableExtra("order_bean");
        // The bean's orderid wins over the "order_id" extra, so a bean launch needs no separate
        // id.
        orderId = orderBean != null ? orderBean.orderid : getIntent().getStringExtra("order_id");
        // An explicit "userid" extra overrides the logged-in user; with neither present, an empty
        // string is sent as the user id.
        userId = getIntent().hasExtra("userid") ? getIntent().getStringExtra("userid") : (login != null ? login.id : "");
        TitleBarUtils.createLayoutTitleBar(this, titleBar, getString(R.string.takeaway_od_title));
        if (orderBean != null) {
            // The order shows immediately from the bean, and the request below still runs so that
            // the fields get refreshed from the server.
            showOrder();
        }
        showProgressDialog();
        TakeAwayRequestHelper.getOutOrderDetail(this, userId, orderId, 1);
    }

    @Override
    protected void dispatchNetResponse(String mod, int tag, String json, Object entity) {
        cancelProgressDialog();
        // A failed or empty detail response is silently ignored, leaving whatever showOrder last
        // drew.
        if (tag == 0x1618 && "500".equals(mod) && entity != null) {
            orderBean = (TakeawayOrderBean) entity;
            showOrder();
        } else if (tag == 0x1610) {
            if ("500".equals(mod)) {
                // The status is taken from pendingStatus rather than from the response; orderBean
                // is non-null here because changeStatus only runs through commit, which returns on
                // null.
                orderBean.order_status = pendingStatus;
                showOrder();
                Intent data = new Intent();
                data.putExtra("orderid", orderBean.orderid);
                data.putExtra("orderstatus", pendingStatus);
                // Each successful change overwrites the result, so the caller sees the last status
                // set before this screen closed.
                setResult(RESULT_OK, data);
            } else {
                try {
                    // The error text is read from the "msg" field of the raw JSON; parse failure
                    // or a missing field falls back to a fixed failure message.
                    ViewInject.toast(new JSONObject(json).getString("msg"));
                } catch (Exception e) {
                    ViewInject.toast("操作失败");
                }
            }
        }
    }

    /** 订单信息；底部按钮随状态：未支付可取消，已配送可确认收货，已完成未评价可评价 */
    private void showOrder() {
        // Every field is reassigned on each call, so a later response fully replaces what an
        // earlier bean showed.
        consigneeTv.setText(orderBean.consignee);
        phoneTv.setText(orderBean.mobile);
        addressTv.setText(orderBean.address);
        orderNumberTv.setText(orderBean.order_no);
        remarkTv.setText(orderBean.remarks);
        postageMoneyTv.setText(orderBean.shipping_fee);
        orderTotalTv.setText(orderBean.total_fee);
        actualPaymentTv.setText(orderBean.actual_fee);
        sendTimeTv.setText(orderBean.planned_time);
        invoiceTv.setText(orderBean.invoice_title);
        payTypeTv.setText(payWayName());
        if (orderBean.sub != null) {
            orderNumberLv.setAdapter(new TakeAwayODShopAdapter(this, orderBean.sub));
        }
        // All status types are scanned and the last match sets the label; a status with no
        // matching type leaves the previous label in place.
        for (TakeawayOrderStatusType type : TakeawayOrderStatusType.values()) {
            if (type.getFilterValue() == orderBean.order_status) {
                orderDetailsTv.setText(type.getLabel());
            }
        }
        if (orderBean.sender != null) {
            senderNickNameTv.setText(orderBean.sender.nickname);
            senderPhoneTv.setText(orderBean.sender.mobile);
        }
        String action = null;
        if (orderBean.order_status == TakeawayOrderStatusType.ToBePay.getFilterValue()) {
            action = "取消订单";
        } else if (orderBean.order_status == TakeawayOrderStatusType.Sended.getFilterValue()) {
            action = "确认收货";
        } else if (orderBean.order_status == TakeawayOrderStatusType.Finish.getFilterValue() && orderBean.is_cmt == 0) {
            action = "评价";
        }
        commitBtnTv.setText(action);
        // Any status without an action, for example an already reviewed finished order, hides the
        // bottom bar entirely.
        bottomBar.setVisibility(action == null ? View.GONE : View.VISIBLE);
    }

    /** 支付方式：余额付清的为余额支付，当面付款，其余为应用设置里该支付方式的名称 */
    private String payWayName() {
        // Balance payment needs a positive balance that covers ordertotal, for example balance 30
        // against total 30 qualifies, while balance 0 never does, even when the total is 0.
        if (orderBean.balance > 0 && orderBean.balance >= orderBean.ordertotal) {
            return "余额支付";
        }
        if (PayWayType.CASH_TYPE.getName().equals(orderBean.pay_way)) {
            return "当面付款";
        }
        List<AppPaymentEntity> payments = mAppcation.getAppConfig() != null ? mAppcation.getAppConfig().getmPaymentList() : null;
        // Looks up pay_way among the payment names in the app config and returns that entry's
        // title; with no config or no match, the raw pay_way is shown.
        for (int i = 0; payments != null && i < payments.size(); i++) {
            if (payments.get(i).name.equals(orderBean.pay_way)) {
                return payments.get(i).title;
            }
        }
        return orderBean.pay_way;
    }

    private void changeStatus(int status) {
        // The target status must be stored before the request, because the response carries no
        // status and the handler reads pendingStatus.
        pendingStatus = status;
        showProgressDialog();
        TakeAwayRequestHelper.outOrderStatus(this, userId, orderBean.orderid, status, null);
    }

    public void commit() {
        if (orderBean == null) {
            return;
        }
        // Pending payment becomes Cancel and Sended becomes Finish; for a Finish order, commit
        // opens the evaluation screen with the bean and checks no is_cmt value.
        if (orderBean.order_status == TakeawayOrderStatusType.ToBePay.getFilterValue()) {
            changeStatus(TakeawayOrderStatusType.Cancel.getFilterValue());
        } else if (orderBean.order_status == TakeawayOrderStatusType.Sended.getFilterValue()) {
            changeStatus(TakeawayOrderStatusType.Finish.getFilterValue());
        } else if (orderBean.order_status == TakeawayOrderStatusType.Finish.getFilterValue()) {
            Intent intent = new Intent(this, TakeAwayOrderEvaluationActivity.class);
            intent.putExtra("entity", orderBean);
            startActivity(intent);
        }
    }

    public void goShopDetail() {
        // Going to the shop only closes this screen, returning to whatever started it.
        finish();
    }

    public void chatToCustomerService() {
        callToMerchant();
    }

    public void callToMerchant() {
        if (orderBean != null && !TextUtils.isEmpty(orderBean.comtel)) {
            // ACTION_DIAL opens the dialer with the number filled in and places no call; an empty
            // comtel does nothing.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderBean.comtel)));
        }
    }

    public void callToSender() {
        if (orderBean != null && orderBean.sender != null && !TextUtils.isEmpty(orderBean.sender.mobile)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderBean.sender.mobile)));
        }
    }

    public void chatToSender() {
        // Chat and map both fall back to dialing the sender, and they share that method's null
        // checks.
        callToSender();
    }

    public void showSenderLocationOnMap() {
        callToSender();
    }
}
