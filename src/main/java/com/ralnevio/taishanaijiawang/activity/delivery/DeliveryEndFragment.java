/*
 * Fragment page that lists delivery orders. It loads its first page once, when the view exists and
 * the page is visible, and after that pages on refresh and load-more. isCach records that
 * initWidget has run and isFirst that the first load has started. initWidget and
 * setUserVisibleHint both check these flags, so whichever runs last sends the single first
 * request. dispatchNetResponse fills mDeliveryOrderList, moves mPage forward after a full page of
 * 10, and switches the layout to its no-data, no-more or failed state. On page 0 it also passes
 * four order counts to the host through DeliveryNumCallBack.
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

public class DeliveryEndFragment extends BaseTitleBarFragment {
    @BindView(R.id.delivery_refresh)
    AutoRefreshLayout pullToRefreshRecyclerView;
    List<DeliveryOrderItemEntity> mDeliveryOrderList;
    private DeliveryInfoAdapter mDeliveryAdapter;

    private int mPage = 0;
    private LoginBean mLoginBean;
    private boolean isFirst;
    private boolean isCach;
    private DeliveryNumCallBack mNumLstener;
    /**
     * Copied from the latest page-0 reply just before they are passed to mNumLstener.
     */
    private int order0;
    private int order1;
    private int order2;
    private int order3;

    /**
     * 拉取配送订单
     */
    private void getSendOrderListThread() {
        if (!isLogin())
            return;

        // The page is not moved forward here; dispatchNetResponse does that, and only after a full
        // page.
        DeliveryHelper.getSendOrders(this, mLoginBean.id, 4, mPage);
    }

    private void initRecyclerView() {
        // dip2px of 0 dp gives 0 px, so rows sit with no gap.
        pullToRefreshRecyclerView.setItemSpacing(DensityUtils.dip2px(mContext,0f));
        pullToRefreshRecyclerView.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mDeliveryOrderList = new ArrayList<>();
        mDeliveryAdapter = new DeliveryInfoAdapter(mDeliveryOrderList);
        mDeliveryAdapter.setStatus(4);
        pullToRefreshRecyclerView.setAdapter(mDeliveryAdapter);
        mDeliveryAdapter.setOnDeliveryItemListener(new DeliveryInfoAdapter.OnDeliveryItemListener() {
            @Override
            public void onItemClick(int position) {
                // Runner orders open their own detail screen; others go to DeliveryDetailsActivity
                // with the order id and the whole entity as extras.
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

    private boolean isLogin() {
        // If no user is stored, LoginActivity is opened and the caller sends no request.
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
    public void LoadingFarlureClickCallBack() {
        // Retry reuses pullUp. A failed reply leaves mPage unchanged, so after a failed first load
        // this asks for page 0 again.
        pullUp();
    }

    @Override
    protected void dispatchNetResponse(String url, int code, String msg, Object obj) {
        // The dialog closes for every reply code; the refresh states below are handled only for
        // 20484.
        cancelProgressDialog();
        switch (code) {
            case 20484:
                pullToRefreshRecyclerView.onRefreshComplete();
                // Clears the previous load-more state before this reply sets a new one.
                pullToRefreshRecyclerView.resetLoadState();
                loadSuccess();
                if ("500".equals(url)) {
                    if (obj != null) {
                        DeliveryListBean usersBean = (DeliveryListBean) obj;
                        if (usersBean != null) {
                            if (mPage == 0) {
                                mDeliveryOrderList.clear();
                                // The counts reach the host only on page-0 replies and only when
                                // onAttach stored a listener.
                                if (mNumLstener != null) {
                                    order0 = usersBean.order0;
                                    order1 = usersBean.order1;
                                    order2 = usersBean.order2;
                                    order3 = usersBean.order3;
                                    mNumLstener.onDeliveryNumListener(order0, order1, order2, order3);
                                }
                            }
                            // Example: 10 rows move mPage to 1 and keep load-more open. 6 rows
                            // leave mPage as it is and mark no more data. 0 rows show the no-data
                            // view on page 0, and on later pages mark no more data.
                            if (usersBean.list != null && usersBean.list.size() >= 10)
                                mPage++;
                            else if (usersBean.list == null || usersBean.list.isEmpty()) {
                                if (mPage == 0) {
                                    loadNodata();
                                } else {
                                    pullToRefreshRecyclerView.setNoMoreData();
                                }
                            } else {
                                pullToRefreshRecyclerView.setNoMoreData();
                            }
                            if (usersBean.list != null)
                                mDeliveryOrderList.addAll(usersBean.list);
                            pullToRefreshRecyclerView.notifyDataSetChanged();
                        } else {
                            if (mPage == 0) {
                                loadNodata();
                            } else {
                                pullToRefreshRecyclerView.setNoMoreData();
                            }
                        }
                    } else {
                        // A null body counts as empty on the first page but as a failed load-more
                        // on later pages.
                        if (mPage == 0) {
                            loadNodata();
                        } else {
                            pullToRefreshRecyclerView.setLoadFailed();
                        }
                    }
                } else if ("-1".equals(url)) {
                    // For url "-1" the first page shows the failure view, whose retry comes back
                    // through LoadingFarlureClickCallBack; later pages mark load-more as failed.
                    if (mPage == 0) {
                        loadFailure();
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                } else {
                    if (mPage == 0) {
                        if (obj != null) {
                            // For any other url, the text of obj becomes the no-data message on
                            // the first page.
                            loadNodata(obj.toString());
                        } else {
                            loadNodata();
                        }
                    } else {
                        pullToRefreshRecyclerView.setLoadFailed();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.delivery_fragment);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initWidget(View view) {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        initRecyclerView();
        // Handles a page that was already visible when its view was built; setUserVisibleHint
        // skipped that load earlier because isCach was still false.
        if (!isCach && !isFirst && getUserVisibleHint()) {
            isFirst = true;
            loading();
            getSendOrderListThread();
        }

        isCach = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity has to implement DeliveryNumCallBack, or this cast throws
        // ClassCastException.
        mNumLstener = (DeliveryNumCallBack) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles a page that becomes visible after initWidget; isFirst stops a second first load
        // on later visibility changes.
        if (isVisibleToUser && !isFirst && isCach) {
            isFirst = true;
            loading();
            getSendOrderListThread();
        }
    }

    /**
     * The same click routing as in initRecyclerView, reaching the fragment's list and context
     * through the fragment field.
     */
    static class DeliveryItemClickListener implements DeliveryInfoAdapter.OnDeliveryItemListener {
       final DeliveryEndFragment fragment;

       DeliveryItemClickListener(DeliveryEndFragment fragment) {
          this.fragment = fragment;
       }

       @Override
       public void onItemClick(int index) {
          DeliveryOrderItemEntity item = fragment.mDeliveryOrderList.get(index);
          if(item.order_type == 2) {
             DeliveryRunnerOrderDetailsActivity.launcher(fragment.mContext, item);
          } else {
             Bundle bundle = new Bundle();
             bundle.putString("details_id", item.orderid);
             bundle.putSerializable("bean_item", item);
             IntentUtils.startActivityWithExtras(fragment.mContext, DeliveryDetailsActivity.class, bundle);
          }

       }
    }

    /**
     * Forwards refresh and load-more to the fragment's pullDown and pullUp.
     */
    static class OrderListRefreshListener implements AutoRefreshLayout.RefreshListen {
       final DeliveryEndFragment fragment;

       OrderListRefreshListener(DeliveryEndFragment fragment) {
          this.fragment = fragment;
       }

       @Override
       public void onRefresh() {
          fragment.pullDown();
       }

       @Override
       public void onLoadMore() {
          fragment.pullUp();
       }
    }
}
