/*
 * Shows one errand order's goods, addresses, fees, status and delivery progress, with a pay button
 * while the order is unpaid and a dial button for the assigned sender. The order is identified
 * either by a RunnerOrderBean passed in or by a user id and order number, and initWidget always
 * fetches fresh detail. dispatchNetResponse and the payment result both store orderBean and redraw
 * through showOrder. onClick does nothing until an orderBean exists.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderBean;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.enums.RunnerOrderStatusType;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.CircleImageView;

/**
 * 跑腿订单详情。
 */
public class RunErrandsOrderDetailsActivity extends BaseActivity {

    PullToRefreshScrollView mScrollView;
    View mSenderInfoMainView;
    CircleImageView mSenderInfoHeadIcon;
    ImageView mSenderInfoCallphoneIv;
    TextView mSenderInfoNameTv;
    TextView mSenderInfoPhoneTv;
    TextView mWaitOrderTipTv;
    TextView mProdNameTv;
    TextView mProdStartAddressTv;
    TextView mProdStartNameTv;
    TextView mProdStartPhoneTv;
    TextView mProdStartDistanceTv;
    TextView mProdEndAddressTv;
    TextView mProdEndNameTv;
    TextView mProdEndPhoneTv;
    TextView mProdSEndDistanceTv;
    LinearLayout startAddressLayout;
    LinearLayout endAddressLayout;
    TextView mOrderStateTv;
    TextView mSendTotalFeeTv;
    TextView mRSendTimeTv;
    TextView mAddTimeTv;
    TextView mLeftTimeLabelTv;
    TextView mLeftTimeTv;
    TextView mOrderTipTv;
    TextView mOrderCommitTv;
    TextView mOrderTimeTipTv;
    TextView mOrderNoTv;
    TextView mOrderBasefeeTv;
    TextView mOrderWfeeTv;
    TextView mOrderWfeeLabelTv;
    TextView mOrderOverDistancefeeTv;
    TextView mOrderQuickfeeTv;
    TextView mOrderQuickfeeLabelTv;
    TextView mOrderTotalTv;
    TextView statusGetOrderTv;
    View statusView1;
    TextView statusPickUpTv;
    View statusView2;
    TextView statusDeliveryEndTv;
    View statusView3;
    TextView statusCompletedTv;

    /**
     * Used when only the order number is known; the user id is passed explicitly.
     */
    public static void launcher(Context context, String userId, String orderNumber) {
        Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("order_number", orderNumber);
        context.startActivity(intent);
    }

    /**
     * The bean supplies the order number, and the user id falls back to the logged-in user.
     */
    public static void launcher(Context context, RunnerOrderBean orderBean) {
        Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
        intent.putExtra("order_bean", orderBean);
        context.startActivity(intent);
    }

    /** 付款页: 付好(或选了货到付款)时以 102 带回订单 */
    private static final int REQUEST_PAY = 1;
    private RunnerOrderBean orderBean;
    private String userId;
    private String orderNumber;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_order_details);
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        orderBean = (RunnerOrderBean) getIntent().getSerializableExtra("order_bean");
        LoginBean login = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // An explicit "userid" extra wins; otherwise the stored login's id is used, or an empty
        // string when nobody is logged in.
        userId = getIntent().hasExtra("userid") ? getIntent().getStringExtra("userid") : (login != null ? login.id : "");
        // A passed bean takes precedence over the "order_number" extra.
        orderNumber = orderBean != null ? orderBean.getOrderId() : getIntent().getStringExtra("order_number");
        TitleBarUtils.createSimpleTextTitleBar(this, getString(R.string.errands_order_detail_title));
        mOrderCommitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The commit view's click goes to onClick, which checks the unpaid status again
                // before opening payment.
                RunErrandsOrderDetailsActivity.this.onClick(v);
            }
        });
        showProgressDialog();
        DeliveryHelper.getRunnerOrderDetail(this, userId, orderNumber, 1);
    }

    @Override
    protected void dispatchNetResponse(String mod, int tag, String json, Object entity) {
        cancelProgressDialog();
        // Only the detail response is handled. A failure or an unexpected entity type shows
        // "订单不存在" and leaves orderBean unchanged.
        if (tag == 20503 && "500".equals(mod) && entity instanceof RunnerOrderBean) {
            orderBean = (RunnerOrderBean) entity;
            showOrder();
        } else if (tag == 20503) {
            ViewInject.toast("订单不存在");
        }
    }

    /** 订单信息与费用；未支付时底部按钮去支付 */
    private void showOrder() {
        mProdNameTv.setText(orderBean.getGoodsName());
        mProdStartAddressTv.setText(orderBean.getFaddress());
        mProdStartNameTv.setText(orderBean.getFcontact());
        mProdStartPhoneTv.setText(orderBean.getFmobile());
        mProdEndAddressTv.setText(orderBean.getTaddress());
        mProdEndNameTv.setText(orderBean.getTcontact());
        mProdEndPhoneTv.setText(orderBean.getTmobile());
        mOrderNoTv.setText(orderBean.getOrderNo());
        mAddTimeTv.setText(orderBean.getAddTime());
        mOrderBasefeeTv.setText(String.valueOf(orderBean.getBfee()));
        mOrderWfeeTv.setText(String.valueOf(orderBean.getWfee()));
        mOrderOverDistancefeeTv.setText(String.valueOf(orderBean.getDfee()));
        mOrderQuickfeeTv.setText(String.valueOf(orderBean.getTfee()));
        mOrderTotalTv.setText(String.valueOf(orderBean.getTotalFee()));
        mSendTotalFeeTv.setText(String.valueOf(orderBean.getTotalFee()));
        String state = "";
        // The loop does not stop at the first match, so if several types share a filter value, the
        // last one's label wins; no match leaves the state blank.
        for (RunnerOrderStatusType type : RunnerOrderStatusType.values()) {
            if (type.getFilterValue() == orderBean.getOrderStatus()) {
                state = type.getLabel();
            }
        }
        mOrderStateTv.setText(state);
        // The button appears only for orders awaiting payment, and onClick applies the same status
        // test before opening payment.
        boolean unpaid = orderBean.getOrderStatus() == RunnerOrderStatusType.ToBePay.getFilterValue();
        mOrderCommitTv.setText(unpaid ? "去支付" : "");
        mOrderCommitTv.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        // 配送进度: 接单、取件、送达
        int step = orderBean.getSenderStatus();
        // Each step lights once senderStatus reaches it; for example, 2 selects the accept and
        // pick-up labels but not delivered. "Completed" follows the order status instead.
        statusGetOrderTv.setSelected(step >= 1);
        statusPickUpTv.setSelected(step >= 2);
        statusDeliveryEndTv.setSelected(step >= 3);
        statusCompletedTv.setSelected(orderBean.getOrderStatus() == RunnerOrderStatusType.Finish.getFilterValue());
        // The sender panel stays hidden until a sender is assigned.
        mSenderInfoMainView.setVisibility(orderBean.getSender() != null ? View.VISIBLE : View.GONE);
        if (orderBean.getSender() != null) {
            mSenderInfoNameTv.setText(orderBean.getSender().nickname);
            mSenderInfoPhoneTv.setText(orderBean.getSender().mobile);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment returns result code 102 with the updated order under "orderbean"; any other
        // result leaves the screen as it was.
        if (requestCode == REQUEST_PAY && resultCode == 102 && data != null) {
            orderBean = (RunnerOrderBean) data.getSerializableExtra("orderbean");
            showOrder();
        }
    }

    public void onClick(View v) {
        if (orderBean == null) {
            return;
        }
        // Opens payment only while the order is still unpaid; REQUEST_PAY routes the result back
        // to onActivityResult.
        if (v == mOrderCommitTv && orderBean.getOrderStatus() == RunnerOrderStatusType.ToBePay.getFilterValue()) {
            RunErrandsPayActivity.launcherForResult(this, orderBean, REQUEST_PAY);
        } else if (v == mSenderInfoCallphoneIv && orderBean.getSender() != null) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderBean.getSender().mobile)));
        }
    }
}
