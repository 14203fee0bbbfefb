/*
 * Lists a user's errand orders in a pull-to-refresh list that pages in blocks of 10. initData
 * reads the user id from the "userid" extra, and initWidget builds the adapter over orderList and
 * requests page 0 through DeliveryHelper. Responses arrive in dispatchNetResponse, and displayData
 * adds them to orderList, which the adapter shares. Pulling down resets page to 0 so the next
 * result replaces the list, and loading more re-requests the current page. setRootView must bind
 * mRecyclerView before initWidget touches it.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.delivery.RunErrandsReleaseAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.data.delivery.RunnerOrderBean;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.listener.PublicItemClickListener;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的跑腿订单
 */

public class RunErrandsMyOrdersActivity  extends BaseTitleBarActivity {

    /**
     * Read from the launching intent in initData; it is null if the extra was not supplied.
     */
    String userId;
    private List<RunnerOrderBean> orderList;
    private Unbinder unbinder;

    @BindView(R.id.mRecyclerView)
    AutoRefreshLayout mRecyclerView;

    RunErrandsReleaseAdapter releaseAdapter;

    /**
     * Index of the next page to request. displayData advances it only after a full page, so
     * load-more and retry both re-ask for the same index.
     */
    int page = 0;

    @Override
    public void LoadingFarlureClickCallBack() {
        getRunnerOrderListData(userId, page);
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode, String method, Object object) {
        super.dispatchNetResponse(status, requestCode, method, object);
        // Only responses with request code 20499 are handled here; others reach only the
        // superclass. The refresh and load-more indicators are reset before the status is checked,
        // whatever the outcome.
        if (requestCode == 20499) {
            mRecyclerView.onRefreshComplete();
            loadSuccess();
            mRecyclerView.resetLoadState();
            if ("500".equals(status)) {
                displayData((List<RunnerOrderBean>) object);
            } else if ("-1".equals(status)) {
                if (page == 0) {
                    loadFailure();
                } else {
                    mRecyclerView.setLoadFailed();
                }
            } else {
                if (page == 0) {
                    loadNoData();
                } else {
                    mRecyclerView.setLoadFailed();
                }
            }
        }
    }
    /**
     * Example: page 0 returns 10 orders, so the list is cleared, filled, and page becomes 1.
     * Load-more then fetches page 1; if it returns 4 orders they are appended, no-more-data is
     * set, and page stays 1.
     */
    private void displayData(List<RunnerOrderBean> list){
        if (list == null || list.isEmpty()) {
            if (page == 0) {
                loadNoData();
            } else {
                mRecyclerView.setNoMoreData();
            }
            return;
        }
        // 清空原数据
        if (page == 0) {
            orderList.clear();
        }
        orderList.addAll(list);
        // Fewer than 10 items is taken as the last page.
        if (list.size() < 10) {
            mRecyclerView.setNoMoreData();
        } else {
            page += 1;
        }
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        super.initData();
        userId = getIntent().getStringExtra("userid");
    }

    // 初始化标题
    private void initTitle() {
        setTitle(getString(R.string.my_orders));
    }

    // 初始化空间，设置监听器
    @Override
    public void initWidget() {
        super.initWidget();
        initTitle();
        initRefreshView();
        loading();
        getRunnerOrderListData(userId, page);
    }

    /**
     * The same orderList instance is passed to the adapter, so displayData mutates it in place and
     * then only notifies the list.
     */
    private void initRefreshView() {
        orderList = new ArrayList<RunnerOrderBean>();
        mRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        releaseAdapter = new RunErrandsReleaseAdapter(RunErrandsMyOrdersActivity.this, orderList);
        mRecyclerView.setAdapter(releaseAdapter);

        releaseAdapter.setClickListener(new OrderItemClickListener(this));

        mRecyclerView.setOnRefreshListen(new OrderListRefreshListener(this));
    }

    final void getRunnerOrderListData(String userId, int page) {
        DeliveryHelper.getRunnerOrderList(this, userId, page);
    }

    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, RunErrandsMyOrdersActivity.class);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    /**
     * Type 1 sets FLAG_ACTIVITY_NEW_TASK and any other type sets FLAG_ACTIVITY_CLEAR_TOP. NEW_TASK
     * is then added in both cases.
     */
    public static void launcher(Context context, String userId, int type) {
        Intent intent = new Intent(context, RunErrandsMyOrdersActivity.class);
        if (type == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in setRootView; unbind nulls mRecyclerView afterwards.
        unbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_run_errands_my_orders);
        unbinder = ButterKnife.bind( this );
    }

    static class OrderItemClickListener implements PublicItemClickListener {
        final RunErrandsMyOrdersActivity activity;

        OrderItemClickListener( RunErrandsMyOrdersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPublicItemClick(int postion) {
            // The position is resolved through the adapter, not orderList, and the order found
            // opens the details screen.
            RunnerOrderBean orderBean = this.activity.releaseAdapter.getOrder(postion);
            RunErrandsOrderDetailsActivity.launcher(this.activity.mContext, orderBean);
        }
    }

    static class OrderListRefreshListener implements AutoRefreshLayout.RefreshListen {
        final RunErrandsMyOrdersActivity activity;

        OrderListRefreshListener( RunErrandsMyOrdersActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore() {
            // page already points past the last full page, so this asks for the next one.
            this.activity.getRunnerOrderListData(this.activity.userId, this.activity.page);
        }

        @Override
        public void onRefresh() {
            // The list is cleared only when this page-0 response arrives, so old items stay
            // visible until then.
            this.activity.page = 0;
            this.activity.getRunnerOrderListData(this.activity.userId, this.activity.page);
        }
    }
}
