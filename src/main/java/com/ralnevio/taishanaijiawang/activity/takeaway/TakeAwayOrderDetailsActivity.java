package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.view.IListView;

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

    public static void launcher(Context context, String orderId, String userId) {
        Intent intent = new Intent(context, TakeAwayOrderDetailsActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    public static void launcher(Activity activity, TakeawayOrderBean orderBean, boolean fromCommit) {
        Intent intent = new Intent(activity, TakeAwayOrderDetailsActivity.class);
        intent.putExtra("order_bean", orderBean);
        intent.putExtra("from_commit", fromCommit);
        activity.startActivity(intent);
    }

    public static void launcherForResult(Activity activity, TakeawayOrderBean orderBean, int requestCode,
                                         boolean fromCommit) {
        Intent intent = new Intent(activity, TakeAwayOrderDetailsActivity.class);
        intent.putExtra("order_bean", orderBean);
        intent.putExtra("from_commit", fromCommit);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_order_details);
        ButterKnife.bind(this);
    }

    public void commit() {
        // 本页的各项操作由其所属部分实现
    }

    public void goShopDetail() {
        // 本页的各项操作由其所属部分实现
    }

    public void chatToCustomerService() {
        // 本页的各项操作由其所属部分实现
    }

    public void callToMerchant() {
        // 本页的各项操作由其所属部分实现
    }

    public void callToSender() {
        // 本页的各项操作由其所属部分实现
    }

    public void chatToSender() {
        // 本页的各项操作由其所属部分实现
    }

    public void showSenderLocationOnMap() {
        // 本页的各项操作由其所属部分实现
    }
}
