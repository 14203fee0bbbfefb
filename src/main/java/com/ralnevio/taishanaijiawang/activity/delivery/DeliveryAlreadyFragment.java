/*
 * Lists the orders for one delivery stage and lets the user confirm pick-up for each row. Loading
 * is lazy: initWidget or setUserVisibleHint starts the first request only once the view exists and
 * the page is visible, and later reloads happen only after the host calls isDataChange. Each reply
 * arrives in dispatchNetResponse, which treats a page of ten or more rows as a sign that more
 * pages follow, and which reports four order counts to the host through DeliveryNumCallBack.
 * Pick-up confirmations and results from the detail screens change those counts locally and push
 * them to the host, which then flags sibling pages to reload.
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
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.DeliveryNumCallBack;
import com.ralnevio.taishanaijiawang.callback.DialogCallBack;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryListBean;
import com.ralnevio.taishanaijiawang.data.delivery.DeliveryOrderItemEntity;
import com.ralnevio.taishanaijiawang.data.helper.DeliveryHelper;
import com.ralnevio.taishanaijiawang.enums.RunnerOrderType;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.ODialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 配送订单列表
 */
public class DeliveryAlreadyFragment extends BaseTitleBarFragment {

    @BindView(R.id.pull_to_refresh_recyclerview)
    AutoRefreshLayout pullToRefreshRecyclerView;
    //------------参数------------
    private DeliveryInfoAdapter mDeliveryAdapter;
    /**
     * Read from the user preference in initWidget; its id goes with each request.
     */
    LoginBean mLoginBean;
    /**
     * Index of the next page to request. It is 0 for the first page, and each reply holding ten or
     * more rows advances it by one.
     */
    private int mPage = 0;
    /**
     * Set once the first load has started and never cleared, so lazy loading runs only once.
     */
    private boolean isFirst;
    /**
     * True once initWidget has run, which tells setUserVisibleHint that the list view is ready.
     */
    private boolean isCach;
    /**
     * Set by the host through isDataChange() and cleared when a list reply arrives.
     */
    private boolean isDataChange;
    private DeliveryNumCallBack mNumLstener;
    List<DeliveryOrderItemEntity> mDeliveryOrderList;
    /**
     * Row whose pick-up request is in flight, or -1 when there is none.
     */
    int mGetPosition = -1;
    /**
     * Local copies of the four counts. They are taken only from a first-page reply, then adjusted
     * by hand after each pick-up or detail result.
     */
    private int order0, order1, order2, order3;
    double defaultHeight = 44d;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater,container,R.layout.div_fragment_delivery_order);
        // Fills pullToRefreshRecyclerView from the inflated view; all list code below depends on
        // this binding.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void initWidget(View parentView) {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        initRecyclerView();
        // Loads at once only on the first creation of the view, when no load has started and the
        // page is visible. Pages that start hidden wait until setUserVisibleHint reports them
        // visible.
        if (!isCach && !isFirst && getUserVisibleHint()) {
            isFirst = true;
            loading();
            getSendOrderListThread();
        }
        isCach = true;
    }

    @Override
    protected void dispatchNetResponse(String apiName, int apiID, String jsonstr, Object entity) {
        // The progress dialog is closed for every reply, before the reply is handled.
        cancelProgressDialog();
        switch (apiID) {
            // This branch handles replies to the list request made by getSendOrderListThread.
            case 20484:
                // Ends the pull gesture and resets the footer state before the result decides what
                // to show next.
                pullToRefreshRecyclerView.onRefreshComplete();
                pullToRefreshRecyclerView.resetLoadState();
                loadSuccess();
                // Any reload the host asked for is now satisfied.
                isDataChange = false;
                if ("500".equals(apiName)) {
                    if (entity != null) {
                        DeliveryListBean mDeliveryListBean = (DeliveryListBean) entity;
                        if (mDeliveryListBean != null) {
                            // Only a first-page reply replaces the rows and refreshes the counts
                            // sent to the host; later pages only append.
                            if (mPage == 0) {
                                mDeliveryOrderList.clear();
                                if (mNumLstener != null) {
                                    order0 = mDeliveryListBean.order0;
                                    order1 = mDeliveryListBean.order1;
                                    order2 = mDeliveryListBean.order2;
                                    order3 = mDeliveryListBean.order3;
                                    mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                                }
                            }
                            // Example: the first page returns 10 rows, so mPage becomes 1. The
                            // next pull-up asks for page 1, gets 4 rows, appends them, marks no
                            // more data and keeps mPage at 1.
                            if (mDeliveryListBean.list != null && mDeliveryListBean.list.size() >= 10) {
                                mPage++;
                            } else {
                                if (mDeliveryListBean.list == null || mDeliveryListBean.list.isEmpty()) {
                                    if (mPage == 0) {
                                        loadNodata();
                                    } else {
                                        pullToRefreshRecyclerView.setNoMoreData();
                                    }
                                } else {
                                    pullToRefreshRecyclerView.setNoMoreData();
                                }
                            }
                            if (mDeliveryListBean.list != null) {
                                mDeliveryOrderList.addAll(mDeliveryListBean.list);
                            }
                            pullToRefreshRecyclerView.notifyDataSetChanged();
                        } else {
                            if (mPage == 0) {
                                loadNodata();
                            } else {
                                pullToRefreshRecyclerView.setNoMoreData();
                            }
                        }
                    } else {
                        if (mPage == 0) {
                            loadNodata();
                        } else {
                            pullToRefreshRecyclerView.setNoMoreData();
                        }
                    }
                } else if ("-1".equals(apiName)) {
                    if (mPage == 0) {
                        loadFailure();
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                } else {
                    // Any other name means an empty first page: the entity's text is shown when
                    // present, and otherwise the default no-data view.
                    if (mPage == 0) {
                        if (entity != null) {
                            loadNodata(entity.toString());
                        }else {
                            loadNodata();
                        }
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }
                break;
            // This branch handles the reply to the pick-up update sent by getSendOrderGetThread.
            case 20487:
                loadSuccess();
                if ("500".equals(apiName)) {
                    // -1 means no row is waiting, so a reply with nothing tracked changes nothing.
                    if (mGetPosition != -1) {
                        mDeliveryOrderList.remove(mGetPosition);
                        pullToRefreshRecyclerView.notifyDataSetChanged();
                        // Example: with 6 rows, removing row 2 leaves 5, so rows 2 to 4 are told
                        // they changed; removing the last row skips this step.
                        if (mGetPosition != mDeliveryOrderList.size()) {
                            pullToRefreshRecyclerView.notifyItemRangeChanged(mGetPosition, mDeliveryOrderList.size() - mGetPosition);
                        }
                        // Reset so that a later reply cannot remove a second row.
                        mGetPosition = -1;
                        if (mNumLstener != null) {
                            // The picked-up order moves from count 1 to count 2, e.g. (5, 3, 2, 0)
                            // becomes (5, 2, 3, 0).
                            order1 -= 1;
                            order2 += 1;
                            mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                            mNumLstener.onDeliveryDataChangeListener(order0, order1, order2, order3);
                        }
                    }
                } else {
                    // On failure the server's msg field is shown; unreadable JSON or a missing msg
                    // falls back to a generic failure toast.
                    try {
                        JSONObject json = new JSONObject(jsonstr);
                        String msg = json.getString("msg");
                        ToastUtils.showTextImmediately(mContext, msg);
                    } catch (Exception e) {
                        ToastUtils.showTextImmediately(mContext, "操作失败");
                    }
                }
                break;
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // Both gestures are on: pulling down reloads from page 0, and pulling up loads the next
        // page.
        pullToRefreshRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mDeliveryOrderList = new ArrayList<>();
        // The adapter works on mDeliveryOrderList itself, so the rows change only through that
        // list followed by a notify call.
        mDeliveryAdapter = new DeliveryInfoAdapter(mDeliveryOrderList);
        mDeliveryAdapter.setStatus(1);
        pullToRefreshRecyclerView.setItemSpacing(DensityUtils.dip2px(mContext, 0.0f));
        pullToRefreshRecyclerView.setAdapter(mDeliveryAdapter);
        mDeliveryAdapter.setOnDoingBtnListener(new DeliveryInfoAdapter.OnDoingBtnListener() {
            @Override
            public void onDoingBtnClick(final int position) {
                // Kept final because the dialog callback below reads it later.
                final DeliveryOrderItemEntity entity = mDeliveryOrderList.get(position);
                // Runner-type orders open their details screen instead of the pick-up dialog; what
                // is done there comes back through onActivityResult.
                if (entity.order_type == RunnerOrderType.Runner.getFilterValue()) {
                    DeliveryRunnerOrderDetailsActivity.launcherForResult(DeliveryAlreadyFragment.this, entity, DeliveryActivity.DELIVERY_RESULT_CODE);
                } else {
                    // The dialog is 4/5 of the screen width. Only the confirm choice has a
                    // callback; the second choice passes null.
                    ODialog.showTwoChoiceDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true, "提示", "是否已取件!"
                            , "已取件", "未取件", -1, -1, new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    // Recorded before sending, so the 20487 reply knows which row
                                    // to remove.
                                    mGetPosition = position;
                                    // Runner name and phone are sent as null for this plain
                                    // pick-up confirmation.
                                    getSendOrderGetThread(mLoginBean.id, entity.orderid, entity.order_type, null, null);
                                }
                            }, null);
                }
            }
        });
        mDeliveryAdapter.setOnDeliveryItemListener(new DeliveryInfoAdapter.OnDeliveryItemListener() {
            @Override
            public void onItemClick(int position) {
                DeliveryOrderItemEntity deliveryItemEntity = mDeliveryOrderList.get(position);
                // Type 2 opens the runner details screen. Other types open the order details
                // screen with the order id and the full row in the bundle.
                if (deliveryItemEntity.order_type == 2) {
                    DeliveryRunnerOrderDetailsActivity.launcherForResult(DeliveryAlreadyFragment.this,deliveryItemEntity, DeliveryActivity.DELIVERY_RESULT_CODE);
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("details_id",deliveryItemEntity.orderid);
                    mBundle.putSerializable("bean_item",deliveryItemEntity);
                    IntentUtils.startFragmentActivityForResult(DeliveryAlreadyFragment.this,
                            DeliveryDetailsActivity.class,mBundle, DeliveryActivity.DELIVERY_RESULT_CODE);
                }
            }
        });
        pullToRefreshRecyclerView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                pullUp();
            }
        });
    }

    /**
     * 获取订单列表
     */
    private void getSendOrderListThread() {
        // Falls back to an empty id when no user is stored; mPage selects the page.
        DeliveryHelper.getSendOrders(this,mLoginBean != null ? mLoginBean.id : "",1,mPage);
    }

    /**
     * 订单更新
     */
    final void getSendOrderGetThread(final String entryUserId, final String orderid, final int orderType, final String runner_realname, final String runner_phoneno) {
        // Shows loading before the request; the reply handler's loadSuccess ends it.
        loading();
        DeliveryHelper.getSendOrderGet(this,entryUserId,orderid, orderType,runner_realname,runner_phoneno);
    }

    /**
     * 判断是否登录
     */
    private boolean isLogin() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement DeliveryNumCallBack, or this cast throws ClassCastException.
        mNumLstener = (DeliveryNumCallBack) activity;
    }

    /**
     * 下拉事件
     */
    final void pullDown() {
        // The old rows stay until the reply arrives and the first-page branch clears them.
        mPage = 0;
        getSendOrderListThread();
    }

    /**
     * 上拉事件
     */
    final void pullUp() {
        // Requests the current mPage, which the last full page already advanced.
        getSendOrderListThread();
    }

    /**
     * Activity回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code, and expects data to be non-null and to
        // carry a "data" extra.
        switch (resultCode) {
            case DeliveryActivity.DELIVERY_RESULT_CODE:
                DeliveryOrderItemEntity mOrderItemEntity = (DeliveryOrderItemEntity) data.getSerializableExtra("data");
                changeData(mOrderItemEntity);
                break;
        }
    }

    /**
     * 更新刷新数据
     */
    private void changeData(DeliveryOrderItemEntity mOrderItemEntity) {
        if (mOrderItemEntity != null) {
            // cancelOrder 1 or 2 removes the row; 1 (cancelled) moves one order back from status 1
            // to status 0 and nothing else follows, with 2 sender_status is still applied.
            if (mOrderItemEntity.cancelOrder == 1 || mOrderItemEntity.cancelOrder == 2) {
                for (int i = 0; i < mDeliveryOrderList.size(); i++) {
                    // Matched by order id, so the returned orderid must be non-null.
                    if (mOrderItemEntity.orderid.equals(mDeliveryOrderList.get(i).orderid)) {
                        mDeliveryOrderList.remove(i);
                        // the list is one row shorter: a changed-row notice alone leaves the list
                        // counting the removed row
                        pullToRefreshRecyclerView.notifyDataSetChanged();
                        if (mNumLstener != null && mOrderItemEntity.cancelOrder == 1) {
                            order0 += 1;
                            order1 -= 1;
                            mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                            mNumLstener.onDeliveryDataChangeListener(order0, order1, order2, order3);
                        }
                        // Only the first matching row is removed.
                        break;
                    }
                }
                if (mOrderItemEntity.cancelOrder == 1) {
                    return;
                }
            }

            // Status 2 moves an order from count 1 to count 2, and status 3 moves it to count 3.
            // Example: (0, 4, 1, 2) with status 3 becomes (0, 3, 1, 3).
            switch (mOrderItemEntity.sender_status) {
                case 1:
                    break;
                case 2:
                    if (mNumLstener != null) {
                        order1 -= 1;
                        order2 += 1;
                        mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                        mNumLstener.onDeliveryDataChangeListener(order0, order1, order2, order3);
                    }
                    break;
                case 3:
                    if (mNumLstener != null) {
                        order1 -= 1;
                        order3 += 1;
                        mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                        mNumLstener.onDeliveryDataChangeListener(order0, order1, order2, order3);
                    }
                    break;
            }
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // The failure page's retry requests the current mPage again; that page only appears for a
        // first page, which is page 0 unless a reload came after later pages.
        pullUp();
    }

    /**
     * 是否有改变
     */
    public void isDataChange() {
        // Called by the host when counts change; the reload waits until the page is next shown.
        isDataChange = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when a shown page has a pending change and has loaded before. The second branch
        // starts the first load for pages whose initWidget ran while they were hidden.
        if (isVisibleToUser && isDataChange && isFirst) {
            isFirst = true;
            loading();
            getSendOrderListThread();
        } else if (isVisibleToUser && !isFirst && isCach) {
            isFirst = true;
            loading();
            getSendOrderListThread();
        }
    }
}
