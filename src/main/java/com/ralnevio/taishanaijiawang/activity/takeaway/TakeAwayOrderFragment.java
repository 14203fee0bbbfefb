/*
 * Shows a paged list of takeaway orders, filtered by an order status taken from the fragment's
 * arguments, inside an AutoRefreshLayout that supports pull-to-refresh and load-more. initView
 * builds the adapter over a shared list, shows the loading state and starts the first request
 * through pullDown(), which resets page to 0 before calling getData(). Responses arrive in
 * dispatchNetResponse, which hands list payloads to setData; setData fills the list, advances page
 * and reports the per-status counts to the hosting activity. Tapping an item opens the detail
 * screen for a result, and onActivityResult then updates or removes that order in the list.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayOrderListAdater;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayOrderListBean;
import com.ralnevio.taishanaijiawang.enums.TakeawayOrderStatusType;
import com.ralnevio.taishanaijiawang.listener.TakeAwayNumberInterface;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayOrderFragment extends BaseTitleBarFragment {

    /**
     * Arguments key for the status filter sent with each list request; status 0 is used when the
     * key is absent.
     */
    public static final String KEY_ORDER_STATUS = "KEY_ORDER_STATUS";
    /**
     * Matched in onActivityResult to recognise results coming back from the detail screen.
     */
    public static final int REQUESTCODE_ORDER_DETAIL = 1001;

    private LoginBean mLoginBean;

    private AutoRefreshLayout mAutoRefreshLayout;
    private TakeAwayOrderListAdater takeawayOrderListAdater;

    /**
     * The adapter was given this same instance, so the list is changed in place and then followed
     * by notifyDataSetChanged, never replaced.
     */
    List<TakeawayOrderBean> takeawayOrderList;

    /**
     * Zero-based index of the next page to request; pullDown resets it to 0, and setData advances
     * it only after a full page arrives.
     */
    int page = 0;
    int status = 0;

    /**
     * Set in onAttach from the host activity and called on each first-page response with the five
     * per-status counts.
     */
    private TakeAwayNumberInterface mTakwAwayNumberListener;

    private void initView(View view) {
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.fg_take_away_order_list_list);
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        status = getArguments().getInt(KEY_ORDER_STATUS, 0);


        takeawayOrderList = new ArrayList<>();
        takeawayOrderListAdater = new TakeAwayOrderListAdater(mContext, takeawayOrderList);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(takeawayOrderListAdater);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more requests the current page, which setData has already advanced past the
                // last full page.
                getData(page, status);
            }
        });


        takeawayOrderListAdater.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores the item's position as an Integer tag; any other tag is
                // ignored.
                if (v.getTag() == null) return;
                if (v.getTag() instanceof Integer) {
                    int position = (int) v.getTag();
                    TakeawayOrderBean bean = takeawayOrderList.get(position);
                    TakeAwayOrderDetailsActivity.launcherForResult(mActivity, bean, REQUESTCODE_ORDER_DETAIL, false);
                }
            }
        });


        loading();
        pullDown();
    }

    final void pullDown() {
        page = 0;
        getData(page, status);
    }

    /**
     * 将数据设置在adapter中
     */
    private void setData(TakeawayOrderListBean response) {
        // A first-page load replaces the list, so old items are cleared before the null checks;
        // even a null response leaves the list empty.
        if (page == 0) {
            takeawayOrderList.clear();
        }

        if (response == null) {
            loadNodata(page);
        } else {
            if (page == 0) {
                mTakwAwayNumberListener.onTakeAwayNumberListener(response.getOrder1(), response.getOrder2(), response.getOrder3(),
                   response.getOrder4(), response.getOrder5());
            }
            List<TakeawayOrderBean> list = response.getList();
            if (list == null) {
                loadNodata(page);
            } else {
                if (list.size() > 0) {
                    takeawayOrderList.addAll(list);
                } else {
                    loadNodata(page);
                }
                // 10 is the full-page threshold. For example, page 0 returning 10 items sets page
                // to 1 and re-enables load-more, while a later page returning 4 items is appended
                // and setNoMoreData stops further loads.
                if (list.size() >= 10) {
                    page++;
                    mAutoRefreshLayout.resetLoadState();
                } else {
                    mAutoRefreshLayout.setNoMoreData();
                }
            }

        }

        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String url, int requestCode, String resCode, Object resObj) {
        // Every response, whatever its request code, closes the progress dialog and ends the
        // refresh animation before the switch runs.
        super.dispatchNetResponse(url, requestCode, resCode, resObj);
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (requestCode) {
            // 5640 is the request code for the order list call. The result code arrives first (url);
            // only "500" carries list data, and "-1" is treated as a failure.
            case 5640:
                if ("500".equals(url)) {
                    if (resObj != null && resObj instanceof TakeawayOrderListBean) {
                        setData((TakeawayOrderListBean) resObj);
                    } else {
                        loadNodata(page);
                    }
                } else if ("-1".equals(url)) {
                    loadFailure(page);
                } else {
                    // For other result codes, a non-empty resObj is shown as the no-data message
                    // only on the first page; on later pages it is dropped.
                    if (resObj != null && !StringUtils.isNullOrEmpty(resObj.toString())) {
                        if (page == 0) {
                            loadNodata(resObj.toString());
                        }
                    } else {
                        loadNodata(page);
                    }
                }
                break;
        }
    }

    /**
     * 获取数据
     */
    protected void getData(int page, int status) {
        // With no logged-in user no request is sent, and loadSuccess() is called directly instead.
        if (mLoginBean != null) {
            TakeAwayRequestHelper.getTakeawayOrderList(this, mLoginBean.id, status, page);
        } else {
            loadSuccess();
        }

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.fg_take_away_order_list);
        initView(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read without a null check, so a RESULT_OK return from the detail screen must
        // carry an Intent.
        if (requestCode == REQUESTCODE_ORDER_DETAIL && resultCode == Activity.RESULT_OK) { // 更新Item状态
            Bundle mBundle = data.getExtras();
            if (mBundle != null) {
                String orderid = mBundle.getString("orderid");
                int orderstatus = mBundle.getInt("orderstatus");

                if (takeawayOrderList == null)
                    return;
                for (TakeawayOrderBean takeawayOrderBean : takeawayOrderList) {
                    // Only the first order whose id matches is changed. If it is Cancel or
                    // Applying, its status is overwritten and it stays in the list; otherwise it
                    // is removed when the returned status differs, and left alone when the status
                    // is equal.
                    if (takeawayOrderBean.orderid.equals(orderid)) {
                        //订单已取消或申请中时，更新状态
                        if (takeawayOrderBean.order_status == TakeawayOrderStatusType.Cancel.getFilterValue()
                                || takeawayOrderBean.order_status == TakeawayOrderStatusType.Applying.getFilterValue()) {
                            takeawayOrderBean.order_status = orderstatus;
                            mAutoRefreshLayout.notifyDataSetChanged();
                            break;
                        }
                        //当订单状态改变时，从列表中移除该Item
                        else if (takeawayOrderBean.order_status != orderstatus) {
                            // The break straight after remove means the for-each iterator never
                            // advances over the changed list, which would otherwise throw
                            // ConcurrentModificationException.
                            takeawayOrderList.remove(takeawayOrderBean);
                            mAutoRefreshLayout.notifyDataSetChanged();
                            break;
                        }
                    }
                }

            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement TakeAwayNumberInterface; otherwise this cast throws
        // ClassCastException on attach.
        mTakwAwayNumberListener = (TakeAwayNumberInterface)activity;
    }
}
