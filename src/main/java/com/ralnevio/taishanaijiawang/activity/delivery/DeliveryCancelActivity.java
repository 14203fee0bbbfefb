/*
 * Shows a pull-to-refresh list of the logged-in user's delivery orders, fetched in pages, and
 * opens a detail screen when a row is tapped. initWidget builds the list and sends the first
 * request. Pull-down resets to page 0 and pull-up asks for mPage again; both go through
 * getSendOrderListThread, which opens the login screen instead of sending when no user is stored.
 * Replies reach dispatchNetResponse, which shares mPage, mPartialCount and mDeliveryOrderList with
 * the request side: it replaces or extends the list and moves mPage forward only after a full page
 * of 10.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryListBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DeliveryCancelActivity extends BaseActivity {
    @BindView(id = R.id.delivery_refresh)
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    private RecyclerView recyclerView;
    /**
     * The adapter gets this list once and it is never reassigned, only cleared and appended in
     * place, so the adapter keeps showing the live rows; package access lets the nested listener
     * classes read it.
     */
    List<DeliveryOrderItemEntity> mDeliveryOrderList;
    private DeliveryInfoAdapter mDeliveryAdapter;

    /**
     * Page sent with the next request. It rises only when a reply holds at least 10 rows, so a
     * short page is asked for again on the next pull-up.
     */
    private int mPage = 0;
    /**
     * Rows at the end of the list that came from a page with fewer than 10 items; that page is
     * requested again on the next pull-up, so these rows are replaced by its response.
     */
    private int mPartialCount = 0;
    private LoginBean mLoginBean;

    /**
     * 拉取配送订单
     */
    private void getSendOrderListThread() {
        if (!isLogin())
            return;
        // Sends the stored user's id with the current page; the list changes only later, when the
        // reply reaches dispatchNetResponse.
        DeliveryHelper.getSendOrders(this, mLoginBean.id, 5, mPage);
    }

    private void initRecyclerView() {
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mAppcation);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView .setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(linearLayoutManager);
        mDeliveryOrderList = new ArrayList<>();
        mDeliveryAdapter = new DeliveryInfoAdapter(mDeliveryOrderList);
        mDeliveryAdapter.setStatus(4);
        recyclerView.setAdapter(mDeliveryAdapter);
        mDeliveryAdapter.setOnDeliveryItemListener(new DeliveryInfoAdapter.OnDeliveryItemListener() {
            @Override
            public void onItemClick(int position) {
                // Runner orders open their own detail screen with the entity; every other type
                // goes to DeliveryDetailsActivity with the order id under details_id and the whole
                // entity under bean_item.
                DeliveryOrderItemEntity item = mDeliveryOrderList.get(position);
                if(item.order_type == 2){//跑腿接单
                    DeliveryRunnerOrderDetailsActivity.launcher(mContext,item);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("details_id", item.orderid);
                    bundle.putSerializable("bean_item",item);
                    IntentUtils.startActivityWithExtras(mContext, DeliveryDetailsActivity.class, bundle);
                }

            }
        });
        pullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullDown();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullUp();
            }
        });
    }

    private boolean isLogin() {
        // Read again on every request, so the current login is used. A null result opens
        // LoginActivity and makes the caller skip the request.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 刷新
     */
    final void pullDown() {
        // Only the page is reset here; the old rows stay until the reply arrives, where mPage 0
        // clears them.
        mPage = 0;
        getSendOrderListThread();
    }

    /**
     * 加载更多
     */
    final void pullUp() {
        getSendOrderListThread();
    }


    @Override
    protected void dispatchNetResponse(String url, int code, String msg, Object obj) {
        switch (code) {
            case 20484:
                // The spinner and the dialog close for every reply with this code, before url is
                // checked.
                pullToRefreshRecyclerView.onRefreshComplete();
                cancelProgressDialog();
                if ("500".equals(url)) {
                    if (obj != null) {
                        DeliveryListBean usersBean = (DeliveryListBean) obj;
                        if (usersBean != null) {
                            if (usersBean.list == null)
                                usersBean.list = new ArrayList<>();
                            // Example: page 0 returns 10 rows, so mPage becomes 1. Page 1 then
                            // returns 3 rows, giving 13 rows with mPartialCount 3 and mPage still
                            // 1. The next pull-up asks for page 1 again, drops the last 3 rows and
                            // appends the new reply, so no row appears twice.
                            if (mPage == 0)
                                mDeliveryOrderList.clear();
                            else
                                mDeliveryOrderList.subList(mDeliveryOrderList.size() - mPartialCount, mDeliveryOrderList.size()).clear();
                            // Set only after the trim above, because the trim needs the count from
                            // the previous reply.
                            mPartialCount = usersBean.list.size() >= 10 ? 0 : usersBean.list.size();
                            if (usersBean.list.size() >= 10)
                                mPage++;
                            mDeliveryOrderList.addAll(usersBean.list);
                            mDeliveryAdapter.notifyDataSetChanged();
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createDeliveryCancelTitleBar(this);
        initRecyclerView();
        // initRecyclerView has to run first because the reply writes into the list and adapter it
        // creates.
        showProgressDialog();
        getSendOrderListThread();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery_cancel);
    }

    /**
     * Routes clicks the same way as the anonymous listener in initRecyclerView, reaching the list
     * and context through the activity field.
     */
    static class DeliveryItemClickListener implements DeliveryInfoAdapter.OnDeliveryItemListener {
       final DeliveryCancelActivity activity;

       DeliveryItemClickListener(DeliveryCancelActivity activity) {
          this.activity = activity;
       }

       @Override
       public void onItemClick(int index) {
          DeliveryOrderItemEntity item = activity.mDeliveryOrderList.get(index);
          if(item.order_type == 2) {
             DeliveryRunnerOrderDetailsActivity.launcher(activity.mContext, item);
          } else {
             Bundle bundle = new Bundle();
             bundle.putString("details_id", item.orderid);
             bundle.putSerializable("bean_item", item);
             IntentUtils.startActivityWithExtras(activity.mContext, DeliveryDetailsActivity.class, bundle);
          }

       }
    }

    /**
     * Forwards pull-down and pull-up to the activity's pullDown and pullUp.
     */
    static class OrderListRefreshListener implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
       final DeliveryCancelActivity activity;

       OrderListRefreshListener(DeliveryCancelActivity activity) {
          this.activity = activity;
       }

       @Override
       public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
          activity.pullDown();
       }

       @Override
       public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
          activity.pullUp();
       }
    }
}
