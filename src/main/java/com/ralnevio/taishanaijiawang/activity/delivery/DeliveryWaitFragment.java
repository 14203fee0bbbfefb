/*
 * Shows the delivery orders still waiting to be accepted (status 0) in a pull-to-refresh list with
 * paging, and lets the courier accept one after a confirm dialog. getSendOrderListThread requests
 * page mPage; dispatchNetResponse appends the results, advances mPage and reports the four order
 * counts to the host activity through DeliveryNumCallBack. An accepted order is removed locally at
 * mAcceptPosition, and the counts shift from order0 to order1 instead of being reloaded. The host
 * must implement DeliveryNumCallBack because onAttach casts to it.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryInfoAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DeliveryNumCallBack;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryListBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待接单列表（状态0）：接单后订单移到“已接单”。
 */
public class DeliveryWaitFragment extends BaseTitleBarFragment {

    AutoRefreshLayout pullToRefreshRecyclerView;
    private DeliveryInfoAdapter mDeliveryAdapter;
    LoginBean mLoginBean;
    /**
     * The zero-based page to request next. Refresh resets it to 0, and the first-page response
     * then clears the list and reloads the counts.
     */
    private int mPage = 0;
    private DeliveryNumCallBack mNumLstener;
    List<DeliveryOrderItemEntity> mDeliveryOrderList;
    /** 正在接的订单行，-1 表示没有 */
    int mAcceptPosition = -1;
    /**
     * Counts taken from the first page's response; the accept branch adjusts them locally.
     */
    private int order0, order1, order2, order3;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.div_fragment_delivery_order);
        // 本类没有 _ViewBinder, ButterKnife.bind 不会赋值, 控件自己查找
        pullToRefreshRecyclerView = (AutoRefreshLayout) view.findViewById(R.id.pull_to_refresh_recyclerview);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        // mLoginBean may be null, in which case requests send an empty user id.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        pullToRefreshRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mDeliveryOrderList = new ArrayList<>();
        mDeliveryAdapter = new DeliveryInfoAdapter(mDeliveryOrderList);
        mDeliveryAdapter.setStatus(0);
        pullToRefreshRecyclerView.setAdapter(mDeliveryAdapter);
        mDeliveryAdapter.setOnDoingBtnListener(new DeliveryInfoAdapter.OnDoingBtnListener() {
            @Override
            public void onDoingBtnClick(final int position) {
                final DeliveryOrderItemEntity entity = mDeliveryOrderList.get(position);
                ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "提示", "确定接单?",
                        "接单", "取消", -1, -1, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // Recorded before the request so the response handler knows which
                                // row to remove.
                                mAcceptPosition = position;
                                loading();
                                DeliveryHelper.getSendOrderAccept(DeliveryWaitFragment.this,
                                        mLoginBean != null ? mLoginBean.id : "", entity.orderid);
                            }
                        }, null);
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                mPage = 0;
                getSendOrderListThread();
            }

            @Override
            public void onLoadMore() {
                getSendOrderListThread();
            }
        });
        loading();
        getSendOrderListThread();
    }

    private void getSendOrderListThread() {
        DeliveryHelper.getSendOrders(this, mLoginBean != null ? mLoginBean.id : "", 0, mPage);
    }

    @Override
    protected void dispatchNetResponse(String apiName, int apiID, String jsonstr, Object entity) {
        cancelProgressDialog();
        switch (apiID) {
            case 20484:
                // Both the refresh and the load-more indicators are reset on every list response,
                // whether it succeeded or not.
                pullToRefreshRecyclerView.onRefreshComplete();
                pullToRefreshRecyclerView.resetLoadState();
                loadSuccess();
                if ("500".equals(apiName) && entity != null) {
                    DeliveryListBean bean = (DeliveryListBean) entity;
                    // Only the first page replaces the list and the counts; later pages are
                    // appended.
                    if (mPage == 0) {
                        mDeliveryOrderList.clear();
                        order0 = bean.order0;
                        order1 = bean.order1;
                        order2 = bean.order2;
                        order3 = bean.order3;
                        if (mNumLstener != null) {
                            mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                        }
                    }
                    // A page of at least 10 rows means more may follow. For example, page 0
                    // returning 10 rows moves mPage to 1, and a later page returning 4 rows stops
                    // load-more.
                    if (bean.list != null && bean.list.size() >= 10) {
                        mPage++;
                    } else {
                        pullToRefreshRecyclerView.setNoMoreData();
                    }
                    if (bean.list != null) {
                        mDeliveryOrderList.addAll(bean.list);
                    }
                    // Checked after appending, so an empty later page does not show the no-data
                    // view while earlier rows remain.
                    if (mDeliveryOrderList.isEmpty()) {
                        loadNodata();
                    }
                    pullToRefreshRecyclerView.notifyDataSetChanged();
                } else if ("-1".equals(apiName)) {
                    // mod "-1" shows the retryable failure page; other unsuccessful results show
                    // no-data only on the first page and otherwise leave the list as it was.
                    loadFailure();
                } else if (mPage == 0) {
                    loadNodata();
                }
                break;
            // 接单结果
            case 20485:
                loadSuccess();
                if ("500".equals(apiName)) {
                    // The row is removed only while mAcceptPosition still lies within the list.
                    if (mAcceptPosition != -1 && mAcceptPosition < mDeliveryOrderList.size()) {
                        mDeliveryOrderList.remove(mAcceptPosition);
                        pullToRefreshRecyclerView.notifyDataSetChanged();
                        mAcceptPosition = -1;
                        // One order moves from waiting to accepted; for example, counts 5 and 2
                        // become 4 and 3, and both callbacks receive the new values.
                        order0 -= 1;
                        order1 += 1;
                        if (mNumLstener != null) {
                            mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                            mNumLstener.onDeliveryDataChangeListener(order0, order1, order2, order3);
                        }
                    }
                } else {
                    mAcceptPosition = -1;
                    try {
                        // Shows the server's "msg" field. If the body is not JSON or lacks "msg",
                        // a generic failure text is shown instead.
                        ToastUtils.showTextImmediately(mContext, new JSONObject(jsonstr).getString("msg"));
                    } catch (Exception e) {
                        ToastUtils.showTextImmediately(mContext, "操作失败");
                    }
                }
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the hosting activity implements DeliveryNumCallBack.
        mNumLstener = (DeliveryNumCallBack) activity;
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries the current mPage.
        getSendOrderListThread();
    }
}
