package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderBean;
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

    public static void launcher(Context context, String userId, String orderNumber) {
        Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("order_number", orderNumber);
        context.startActivity(intent);
    }

    public static void launcher(Context context, RunnerOrderBean orderBean) {
        Intent intent = new Intent(context, RunErrandsOrderDetailsActivity.class);
        intent.putExtra("order_bean", orderBean);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_order_details);
        ButterKnife.bind(this);
    }

    public void onClick(View v) {
        // 本页的各项操作由其所属部分实现
    }
}
