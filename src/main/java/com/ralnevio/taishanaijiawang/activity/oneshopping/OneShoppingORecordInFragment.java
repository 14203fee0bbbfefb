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
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a user's purchase records with pull-to-refresh and paging. When another user's records are
 * shown, the add-to-cart button is hidden and requests carry that user's id.
 */
public class OneShoppingORecordInFragment extends BaseTitleBarFragment {

    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Index of the next page to request. 0 means the first page, and it only advances after a full
     * page of 10 rows arrives.
     */
    private int mPage = 0;
    private OneShopQRecordInAdapter mQRcordInAdapter;

    Context mContext;
    LoginBean mLoginBean;
    List<OneShopMyAddRecordBean> mRecordList;


    // 添加到购物车
    final void addToCartThread(int listPosition) {
        // listPosition must be a valid index into mRecordList, or get throws. With no logged-in
        // user id, nothing is sent.
        final OneShopMyAddRecordBean mData = mRecordList.get(listPosition);
        if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
            OneShoppingRequestHelper.getOneShopAddCart(OneShoppingORecordInFragment.this, mLoginBean.id, String.valueOf(mData.prod_id), mData.term_id, 10);
        }
    }


    // 获取夺宝记录列表，查看他人记录时使用对方的用户id
    final void getEndDataThread() {
        // Another user's records are shown when mWhereCode is 1 and mUseId differs from the
        // logged-in id, or nobody is logged in. mUseId must then be non-null. Otherwise the own
        // list is requested, and nothing is sent without a login.
        if ((OneShoppingORecordActivity.mWhereCode == 1) && (mLoginBean == null || !OneShoppingORecordActivity.mUseId.equals(mLoginBean.id))) {
            OneShoppingRequestHelper.getOneShoppingMyBuyList(OneShoppingORecordInFragment.this, OneShoppingORecordActivity.mUseId, 1, mPage);
        } else {
            if (mLoginBean != null && !TextUtils.isEmpty(mLoginBean.id)) {
                OneShoppingRequestHelper.getOneShoppingMyBuyList(OneShoppingORecordInFragment.this, mLoginBean.id, 1, mPage);
            }
        }

    }

    private void initView(View view) {
        mAutoRefreshLayout = (AutoRefreshLayout) view.findViewById(R.id.list_auto_lay);
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        mRecordList = new ArrayList<OneShopMyAddRecordBean>();
        mQRcordInAdapter = new OneShopQRecordInAdapter(mContext, mRecordList);
        // Same test as in getEndDataThread and onLookDuoBao; keep the three in step.
        if ((OneShoppingORecordActivity.mWhereCode == 1) && (mLoginBean == null || !OneShoppingORecordActivity.mUseId.equals(mLoginBean.id))) {
            mQRcordInAdapter.setShowAddButton(false);
        }
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mQRcordInAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new OneShoppingORecordInFragment$1(this));
        mQRcordInAdapter.setLookDuoBaoListener(new OneShoppingORecordInFragment$2(this));
        mQRcordInAdapter.setAddCartListener(new OneShoppingORecordInFragment$3(this));
        mQRcordInAdapter.setEndClickListener(new OneShoppingORecordInFragment$4(this));
        loading();
        pullDown();
    }

    // 下拉刷新处理
    final void pullDown() {
        // Resetting to 0 makes setDataList clear the old rows before adding the new first page.
        mPage = 0;
        getEndDataThread();
    }

    private void setDataList(List<OneShopMyAddRecordBean> dataList) {
        // Only the first page replaces the contents; later pages append.
        if (mPage == 0) {
            mRecordList.clear();
        }
        if (dataList != null) {
            if (dataList.size() > 0) {
                mRecordList.addAll(dataList);
            }
            // Page size is 10. For example, 7 rows marks the last page and stops load-more, while
            // exactly 10 moves mPage on and re-enables it.
            if (dataList.size() < 10) {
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
        // The refresh indicator and loading overlay are cleared for every response, before any
        // request-code branch runs.
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (requestCode) {
            case 5392:
                // "500" is success. "-1" shows the failure state, whose retry calls pullDown. Any
                // other code shows the server's text if there is one.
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
                // On success, the shopping cart screen is opened.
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
        // mContext must be set before initView, which hands it to the adapter.
        mContext = view.getContext();
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
