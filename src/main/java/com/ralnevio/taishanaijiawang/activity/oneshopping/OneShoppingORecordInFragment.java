/*
 * Shows a paged, pull-to-refresh list of purchase records, either for the logged-in user or for
 * another user. The other user is shown when OneShoppingORecordActivity.mWhereCode is 1 and its
 * mUseId is not the login id. initView builds the adapter over mRecordList and starts the first
 * load. Requests go out through OneShoppingRequestHelper with this fragment as the reply target,
 * and dispatchNetResponse hands record pages to setDataList. mPage is shared by request and reply:
 * pullDown resets it to 0, and it advances only when a full page of 10 arrives. Static listener
 * classes route row actions (view dialog, add to cart, open details) back to the fragment.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.OneShopQRecordInAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.AddCartInPadListener;
import com.ralnevio.taishanaijiawang.callback.LookDuoBaoCallBack;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.LookDuoBaoDialog;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingORecordInFragment extends BaseTitleBarFragment {

    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Page index sent with the next list request; 0 is the first page, and only setDataList moves
     * it forward, after a full page.
     */
    private int mPage = 0;
    private OneShopQRecordInAdapter mQRcordInAdapter;

    Context mContext;
    LoginBean mLoginBean;
    /**
     * Backing list shared by reference with mQRcordInAdapter, so setDataList changes it in place
     * and then notifies the layout instead of handing over a new list.
     */
    List<OneShopMyAddRecordBean> mRecordList;


    // 添加到购物车
    final void addToCartThread(int listPosition) {
        // position comes from the adapter row and indexes mRecordList directly, so it must be
        // within the current list.
        final OneShopMyAddRecordBean mData = mRecordList.get(listPosition);
        // Without a logged-in id nothing is sent, so the tap has no effect.
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            OneShoppingRequestHelper.getOneShopAddCart(OneShoppingORecordInFragment.this, mLoginBean.id, String.valueOf(mData.prod_id), mData.term_id, 10);
        }
    }


    // 获取夺宝记录列表，查看他人记录时使用对方的用户id
    final void getEndDataThread() {
        // initView and onLookDuoBao use the same test: another user's records are shown when
        // mWhereCode is 1 and the viewer is logged out or has a different id. In that case mUseId
        // is queried even without a login.
        if ((OneShoppingORecordActivity.mWhereCode == 1) && (mLoginBean == null || !OneShoppingORecordActivity.mUseId.equals(mLoginBean.id))) {
            OneShoppingRequestHelper.getOneShoppingMyBuyList(OneShoppingORecordInFragment.this, OneShoppingORecordActivity.mUseId, 1, mPage);
        } else {
            // The viewer's own records need a login id; without one no request goes out.
            if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                OneShoppingRequestHelper.getOneShoppingMyBuyList(OneShoppingORecordInFragment.this, mLoginBean.id, 1, mPage);
            }
        }

    }

    private void initView(View view) {
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.list_auto_lay);
        // Read before the adapter is built, because the other-user check below compares against
        // it.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mRecordList = new ArrayList<OneShopMyAddRecordBean>();
        mQRcordInAdapter = new OneShopQRecordInAdapter(mContext, mRecordList);
        // Rows for another user's records hide the add-to-cart button, matching the user id chosen
        // in getEndDataThread.
        if ((OneShoppingORecordActivity.mWhereCode == 1) && (mLoginBean == null || !OneShoppingORecordActivity.mUseId.equals(mLoginBean.id))) {
            mQRcordInAdapter.setShowAddButton(false);
        }
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mQRcordInAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new RecordListRefreshListener(this));
        mQRcordInAdapter.setLookDuoBaoListener(new LookDuoBaoClickListener(this));
        mQRcordInAdapter.setAddCartListener(new AddToCartListener(this));
        mQRcordInAdapter.setEndClickListener(new RecordItemClickListener(this));
        // loading() shows the loading state first, then pullDown fetches page 0; every reply later
        // calls loadSuccess in dispatchNetResponse.
        loading();
        pullDown();
    }

    // 下拉刷新处理
    final void pullDown() {
        // Resetting to 0 makes setDataList clear the old rows when this reply arrives, instead of
        // appending to them.
        mPage = 0;
        getEndDataThread();
    }

    private void setDataList(List<OneShopMyAddRecordBean> dataList) {
        // The list is cleared only for page 0 and only when the reply lands, so old rows stay
        // visible while a refresh is in flight.
        if (mPage == 0) {
            mRecordList.clear();
        }
        if (dataList != null) {
            if (dataList.size() > 0) {
                mRecordList.addAll(dataList);
            }
            // Fewer than 10 rows marks the last page. For example, page 0 with 10 rows sets mPage
            // to 1; page 1 returning 4 rows appends them, keeps mPage at 1 and stops load-more.
            if (dataList.size() < 10) {
                // loadNodata gets the current page number; rows already in mRecordList are kept
                // unless this was page 0.
                if (dataList.size() == 0) {
                    loadNodata(mPage);
                }
                mAutoRefreshLayout.setNoMoreData();
            } else {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            }

        } else {
            loadNodata(mPage);
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String responseCode, int requestCode, String errorMsg, Object data) {
        super.dispatchNetResponse(responseCode, requestCode, errorMsg, data);
        // Every reply, whatever its code, ends the refresh animation and calls loadSuccess before
        // the per-request handling below.
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (requestCode) {
            case 5392:
                // A "500" code carries a page of records in data. "-1" goes to the failure state,
                // and any other code shows data's text, if there is any, as the no-data message.
                if ("500".equals(responseCode)) {
                    setDataList((List<OneShopMyAddRecordBean>) data);
                } else if ("-1".equals(responseCode)) {
                    loadFailure(mPage);
                } else {
                    if (data == null || StringUtils.isNullOrEmpty(data.toString())) {
                        loadNodata(mPage);
                    } else {
                        loadNodata(data.toString());
                    }
                }
                break;
            case 5383:
                // On "500" the cart screen is opened; other codes get no handling here.
                if (responseCode.equals("500")) {
                    Intent intent = new Intent(mContext, OneShoppingShopCartActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, container, R.layout.orecord_in_lay);
        // The context is taken from the inflated view and stored before initView, which passes it
        // to the adapter.
        mContext = view.getContext();
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds an explicit fragment reference; pull-down maps to pullDown and load-more to a request
     * for the current mPage.
     */
    static class RecordListRefreshListener implements AutoRefreshLayout.RefreshListen {
        final OneShoppingORecordInFragment fragment;

        RecordListRefreshListener(OneShoppingORecordInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore() {
            // No page reset here, because mPage already points at the next page once a full page
            // has been received.
            fragment.getEndDataThread();
        }

        @Override
        public void onRefresh() {
            // 执行第一次刷新数据，然后记录num值，小于10时，就不再提供加载更多
            fragment.pullDown();
        }
    }

    static class LookDuoBaoClickListener implements LookDuoBaoCallBack {
        final OneShoppingORecordInFragment fragment;

        LookDuoBaoClickListener(OneShoppingORecordInFragment fragment) {
            this.fragment = fragment;
        }

        // 夺宝记录中查看夺宝
        @Override
        public void onLookDuoBao(int position) {
            // The dialog uses the same choice of user as getEndDataThread; if neither branch
            // matches, the tap does nothing.
            OneShopMyAddRecordBean bean = fragment.mRecordList.get(position);
            if (OneShoppingORecordActivity.mWhereCode == 1 && (fragment.mLoginBean == null || !OneShoppingORecordActivity.mUseId.equals(fragment.mLoginBean.id))) {
                (new LookDuoBaoDialog(fragment.mContext, OneShoppingORecordActivity.mUseId, bean.prod_id, bean.term_id)).show();
            } else if (fragment.mLoginBean != null && !TextUtils.isEmpty(fragment.mLoginBean.id)) {
                (new LookDuoBaoDialog(fragment.mContext, fragment.mLoginBean.id, bean.prod_id, bean.term_id)).show();
            }

        }
    }

    static class AddToCartListener implements AddCartInPadListener {
        final OneShoppingORecordInFragment fragment;

        AddToCartListener(OneShoppingORecordInFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAddToCart(int position) {
            fragment.addToCartThread(position);
        }
    }

    static class RecordItemClickListener implements View.OnClickListener {
        final OneShoppingORecordInFragment fragment;

        RecordItemClickListener(OneShoppingORecordInFragment fragment) {
            this.fragment = fragment;
        }

        // 点击记录项进入商品详情，tag 为列表位置
        @Override
        public void onClick(View view) {
            // The row position is read from the view's tag; a missing tag or a tag that is not an
            // Integer is ignored.
            if (view.getTag() != null && view.getTag() instanceof Integer) {
                int position = (Integer) view.getTag();
                OneShopMyAddRecordBean bean = fragment.mRecordList.get(position);
                Intent intent = new Intent(fragment.mContext, OneShoppingDetailActivity.class);
                // Both ids are sent as strings under "id" and "term_id".
                intent.putExtra("id", String.valueOf(bean.prod_id));
                intent.putExtra("term_id", String.valueOf(bean.term_id));
                fragment.startActivity(intent);
            }

        }
    }
}
