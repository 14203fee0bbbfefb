/*
 * Shows the orders fetched with status 3 in a paged pull-to-refresh list and reports four order
 * counts to the host activity; unlike the pick-up list, it offers no action button. The first load
 * starts from initWidget or from setUserVisibleHint, guarded by isCach and isFirst, and
 * isDataChange() marks the data stale so the next time the fragment becomes visible it reloads.
 * Replies come back through dispatchNetResponse, which adds each page to mDeliveryOrderList, the
 * list the adapter holds. Tapping a row opens a detail screen without asking for a result, so this
 * list changes only by reloading.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DeliveryNumCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryListBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class DeliveryReachFragment extends BaseTitleBarFragment{

    private LoginBean mLoginBean;
    @BindView(R.id.pull_to_refresh_recyclerview)
    AutoRefreshLayout pullToRefreshRecyclerView;
    private DeliveryInfoAdapter mDeliveryAdapter;     //适配器
    List<DeliveryOrderItemEntity> mDeliveryOrderList;        //数据源

    /**
     * Zero-based page index for the next request; pullDown resets it, and a page of 10 or more
     * items increments it.
     */
    private int mPage = 0;
    /**
     * Counts from the page-0 reply, passed on to mNumLstener unchanged.
     */
    private int order0;
    private int order1;
    private int order2;
    private int order3;
    /**
     * Set through isDataChange() and cleared by each list reply.
     */
    private  boolean isDataChange;    //数据源改变
    private DeliveryNumCallBack mNumLstener;

    /**
     * True after initWidget, once the list views exist.
     */
    private boolean isCach;
    /**
     * True once the first load has started.
     */
    private boolean isFirst;


    @Override
    protected View inflaterView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = setContentView(mInflater,container,R.layout.common_recyclerview);
        ButterKnife.bind(this,rootView);
        return  rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        initRecyclerView();
        // Loads here only if the fragment is already visible when the view is built; if not,
        // setUserVisibleHint loads it later.
        if (!isCach && !isFirst && getUserVisibleHint()){
            isFirst = true;
            loading();
            getSendOrderListThread();
        }
        isCach = true;
    }

    //待接取
    private void getSendOrderListThread() {
        if (!isLogin())
            return;
        // Asks for status 3, matching the adapter's setStatus(3), at the current page.
        DeliveryHelper.getSendOrders(this,mLoginBean.id,3,mPage);
    }

    private void initRecyclerView() {
        pullToRefreshRecyclerView.setItemSpacing(DensityUtils.dpToPx(mContext,0f));
        mDeliveryOrderList = new ArrayList<>();
        mDeliveryAdapter = new DeliveryInfoAdapter(mDeliveryOrderList);
        mDeliveryAdapter.setStatus(3);
        pullToRefreshRecyclerView.setAdapter(mDeliveryAdapter);

        mDeliveryAdapter.setOnDeliveryItemListener(new DeliveryInfoAdapter.OnDeliveryItemListener() {
            @Override
            public void onItemClick(int position) {
                DeliveryOrderItemEntity mItem = mDeliveryOrderList.get(position);   //配送订单（order_type：1） 或快递配送（order_type：2）
                // Both detail screens open without a result callback, so returning from them does
                // not update this list.
                if(mItem.order_type == 2){
                    //跳转快递配送详情
                    DeliveryRunnerOrderDetailsActivity.launcher(mContext,mItem);
                }else {

                    //跳转配送详情
                    Bundle mBundle = new Bundle();
                    mBundle.putString("details_id", mItem.orderid);
                    mBundle.putSerializable("bean_item", mItem);
                    IntentUtils.startActivityWithExtras(mContext, DeliveryDetailsActivity.class, mBundle);
                }
            }
        });

        pullToRefreshRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                pullUp();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }
    /**
     * Refresh: back to page 0, and the reply clears the list before adding rows.
     */
    final void pullDown(){
        mPage = 0;
        getSendOrderListThread();
    }
    /**
     * Load more and retry both ask for the current mPage.
     */
    final void pullUp(){
        getSendOrderListThread();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullUp();
    }

    @Override
    protected void dispatchNetResponse(String tag, int actionId, String jsonData, Object bean) {
        cancelProgressDialog();
        switch (actionId){
            case 20484:

                // Clears the stale flag and stops the refresh and load-more indicators before the
                // tag is checked.
                isDataChange = false;
                pullToRefreshRecyclerView.onRefreshComplete();
                pullToRefreshRecyclerView.resetLoadState();
                loadSuccess();
                if ("500".equals(tag)){
                    if (bean != null){
                        DeliveryListBean mInfo = (DeliveryListBean)bean;
                        if (mInfo != null){
                            // Only a page-0 reply clears the list and reports counts, and only
                            // when a listener is attached.
                            if (mPage == 0){
                                mDeliveryOrderList.clear();

                                //所有订单数量
                                if (mNumLstener != null) {
                                    order0 = mInfo.order0;
                                    order1 = mInfo.order1;
                                    order2 = mInfo.order2;
                                    order3 = mInfo.order3;
                                    mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                                }
                            }

                            // Example: 10 rows set the next page to 1; 3 rows mark the end of the
                            // data; 0 rows on page 0 show the empty message.
                            if(mInfo.list!=null && mInfo.list.size()>=10) {
                                mPage++;
                            } else if (mInfo.list != null && mInfo.list.isEmpty()==false) {
                                pullToRefreshRecyclerView.setNoMoreData();
                            } else {
                                if (mPage == 0) {
                                    loadNodata("抱歉,暂无待接单订单!");
                                }else{
                                    pullToRefreshRecyclerView.setNoMoreData();
                                }
                            }

                            // Reached in every branch above; a null mInfo.list adds nothing.
                            if (mInfo.list != null) {
                                mDeliveryOrderList.addAll(mInfo.list);
                            }
                            pullToRefreshRecyclerView.notifyDataSetChanged();
                        }else{
                            if (mPage == 0){
                                loadNodata("抱歉,暂无待接单订单!");
                            }else{
                                pullToRefreshRecyclerView.setNoMoreData();
                            }
                        }
                    }else{
                        if (mPage == 0){
                            loadNodata("抱歉,暂无待接单订单!");
                        }else{
                            pullToRefreshRecyclerView.setLoadFailed();
                        }
                    }
                } else if ("-1".equals(tag)) {
                    if (mPage == 0) {
                        loadFailure();
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }else{
                    // For any other tag, the bean's text, when present, becomes the empty message
                    // on page 0.
                    if (mPage == 0){
                        if (bean != null){
                            loadNodata(bean.toString());
                        }else{
                            loadNodata();
                        }
                    }else{
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }

                break;
        }
    }

    public void isDataChange(){
        isDataChange = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement DeliveryNumCallBack, or this cast throws
        // ClassCastException.
        mNumLstener = (DeliveryNumCallBack) activity;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the data is marked stale and a first load has already happened.
        if (isVisibleToUser && isDataChange && isFirst){
            isFirst = true;
            loading();
            getSendOrderListThread();
        }else if (isVisibleToUser && !isFirst && isCach){
            isFirst = true;
            loading();
            getSendOrderListThread();
        }
    }

    /**
     * 是否已经登陆
     * @return true代表已经登陆
     */
    private boolean isLogin(){
        //登录状态
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // With no stored login, opens LoginActivity and returns false, so no request is sent.
        if (mLoginBean == null){
            Intent mIntent = new Intent(mContext, LoginActivity.class);
            startActivity(mIntent);
            return false;
        }
        return true;
    }
}
