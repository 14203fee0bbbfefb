/*
 * Shows a read-only paged list of coupons fetched with list type "1". The first fetch waits until
 * setUserVisibleHint reports the page visible, and isFirst limits that to once per instance.
 * Requests go through MineRemoteRequestHelper, results return in dispatchNetResponse, and setData
 * adds each page and moves mPage forward after a page of 10 or more.
 */
package com.ralnevio.taishanaijiawang.activity.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.CouponsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.CouponBean;
import com.ralnevio.taishanaijiawang.data.CouponsBean;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponUsedFragment extends BaseTitleBarFragment {


    private AutoRefreshLayout mAutoRefreshLayout;
    private CouponsAdapter mCouponAdapter;
    private List<CouponBean> mCouponsList;
    private LoginBean mLoginBean;
    /**
     * Zero-based page index; reset by pullDown and advanced only by a full page in setData.
     */
    private int mPage;
    /**
     * Set after the first visible load, so returning to this tab keeps the current list.
     */
    private boolean isFirst;





    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String flag, int it, String requestID, Object o) {
        cancelProgressDialog();

        mAutoRefreshLayout.onRefreshComplete();

        loadSuccess();

        switch (it){
            case 4865:
                //优惠券列表
                if ("500".equals(flag)) {
                    // A success flag without a CouponsBean is shown as empty instead of being
                    // cast.
                    if(o == null || o instanceof CouponsBean == false){
                        loadNodata(mPage);
                        return;
                    }
                    CouponsBean couponsBean = (CouponsBean)o;
                    setData(couponsBean);
                }else if ("-1".equals(flag)){
                    //网络请求链接失败
                    loadFailure(mPage);
                }else{
                    //列表请求无数据
                    if(mPage ==0 && o != null && !StringUtils.isNullOrEmpty(o.toString())){
                        // Only on the first page does a non-empty payload's text become the
                        // empty-state message.
                        loadNodata(o.toString());
                    }else{
                        loadNodata(mPage);
                    }
                }
                break;
        }
    }

    private void initView() {
        // Reads mView, so inflaterView must assign it before calling this method.
        mAutoRefreshLayout = (AutoRefreshLayout) mView.findViewById(R.id.whole_recyclerview);
        mCouponsList = new ArrayList<>();
        // No click listener is registered, so rows here open nothing.
        mCouponAdapter = new CouponsAdapter(mContext,mCouponsList, 1,false);
        mAutoRefreshLayout.setItemSpacing(5);
        mAutoRefreshLayout.setAdapter(mCouponAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getCouponThread();
            }
        });

    }



    final void getCouponThread(){
        if(mLoginBean == null){
            // The login is cached after the first read; without one an empty user id is sent.
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        }
        MineRemoteRequestHelper.getCouponList(this,mLoginBean != null?mLoginBean.id:"", "1",mPage+"",shopId);
    }

    //下拉刷新
    final void pullDown(){
        mPage = 0;
        getCouponThread();
    }

    /**
     * Example: a first page of 12 items replaces the list and sets mPage to 1; a second page of 0
     * items shows the empty state for page 1 and sets no-more-data.
     */
    private void setData(CouponsBean couponsBean) {
        if(mPage == 0){
            mCouponsList.clear();
        }
        List<CouponBean> ret = couponsBean.getList();
        if(ret != null){
            if(ret.size()>0){
                mCouponsList.addAll(ret);
            }else{
                loadNodata(mPage);
            }
            // Fewer than 10 items ends paging until the next pull-down.
            if(ret.size() >= 10){
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            }else{
                mAutoRefreshLayout.setNoMoreData();
            }
        }else{
            loadNodata(mPage);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }


    private View mView;
    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = setContentView(layoutInflater,viewGroup, R.layout.layout_autorecycle);
        initView();
        return mView;
    }

    private String shopId;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the first time the page becomes visible does it show the loading view and fetch
        // page 0.
        if(isVisibleToUser){
            if(!isFirst){
                loading();
                pullDown();
                isFirst = true;
            }
        }
    }
}
