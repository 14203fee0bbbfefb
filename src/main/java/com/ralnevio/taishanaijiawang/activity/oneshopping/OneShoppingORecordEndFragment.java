/*
 * Shows a paged list of purchase records like the All tab, but passes 2 as the list-type argument
 * and offers no add-to-cart action. initView binds OneShopQRecordEndAdapter to mRecordList, hooks
 * up detail and look-up clicks plus refresh and load-more, then loads page 0. getEndDataThread
 * chooses whose records to fetch from OneShoppingORecordActivity.mWhereCode and mUseId.
 * dispatchNetResponse passes 5392 replies to setDataList, which replaces or appends rows and moves
 * mPage forward one full 10-row page at a time.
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
import com.ralnevio.taishanaijiawang.adapter.OneShopQRecordEndAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.callback.LookDuoBaoCallBack;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.LookDuoBaoDialog;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingORecordEndFragment extends BaseTitleBarFragment {

    Context mContext;
    /**
     * Next page index; pullDown zeroes it, and setDataList increments it only after a reply of 10
     * or more rows.
     */
    private int mPage = 0;
    private AutoRefreshLayout mAutoRefreshLayout;
    LoginBean mLoginBean;
    /**
     * Shared with the adapter; click positions from the adapter index into this list.
     */
    List<OneShopMyAddRecordBean> mRecordList;
    private OneShopQRecordEndAdapter mRecordEndAdapter;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = setContentView(layoutInflater, viewGroup,R.layout.qrecord_end_layout);
        mContext = contentView.getContext();
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        mAutoRefreshLayout = (AutoRefreshLayout)contentView.findViewById(R.id.id_qrecord_end_autofreshlay);
        // May be null when no user is stored; the branches below treat null as someone else's
        // list.
        mLoginBean = (LoginBean)mUserPreference.getObject("APP_USER_KEY");
        mRecordList = new ArrayList<OneShopMyAddRecordBean>();
        mRecordEndAdapter = new OneShopQRecordEndAdapter(mContext,mRecordList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mRecordEndAdapter);
        mRecordEndAdapter.setEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商品详情界面
                if(v.getTag()!=null&&v.getTag() instanceof Integer) {
                    // Row position from the view tag; product and term ids are passed to the
                    // detail screen as strings.
                    int position = (int) v.getTag();
                    OneShopMyAddRecordBean recordBean = mRecordList.get(position);
                    Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                    intent.putExtra("id",String.valueOf(recordBean.prod_id));
                    intent.putExtra("term_id", String.valueOf(recordBean.term_id));
                    startActivity(intent);
                }
            }
        });
        mRecordEndAdapter.setLookDuoBaoListener(new LookDuoBaoCallBack() {
            @Override
            public void onLookDuoBao(int position) {
                // 查看夯宝
                OneShopMyAddRecordBean recordBean = mRecordList.get(position);
                // Mode 1 with a foreign or missing login opens the dialog for mUseId; the
                // logged-in id is used otherwise, and nothing opens without a login outside mode
                // 1.
                if(OneShoppingORecordActivity.mWhereCode == 1){//查看别人的夯宝记录
                    if(mLoginBean==null||!OneShoppingORecordActivity.mUseId.equals(mLoginBean.id)){
                        new LookDuoBaoDialog(mContext,OneShoppingORecordActivity.mUseId,recordBean.prod_id,recordBean.term_id ).show();
                    }else if(mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
                        new LookDuoBaoDialog(mContext,mLoginBean.id,recordBean.prod_id,recordBean.term_id ).show();
                    }
                }else{
                    //查看自己的记录
                    if(mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
                        new LookDuoBaoDialog(mContext,mLoginBean.id,recordBean.prod_id,recordBean.term_id ).show();
                    }
                }
            }
        });
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Load-more asks for mPage, which setDataList has already moved past the last full
                // page.
                getEndDataThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        loading();
        // Starts with the loading view and a page-0 request.
        pullDown();
    }

    final void pullDown(){
        // Zeroing the page makes the next reply replace the list rather than append to it.
        mPage=0;
        getEndDataThread();
    }
    final void getEndDataThread(){
        // Same owner choice as the dialog: mUseId for a foreign or missing login in mode 1, else
        // the logged-in id; with no login outside mode 1, no request goes out.
        if(OneShoppingORecordActivity.mWhereCode == 1){
            if(mLoginBean==null||!OneShoppingORecordActivity.mUseId.equals(mLoginBean.id)){
                //不是登录状态或者不是自己的
                OneShoppingRequestHelper.getOneShoppingMyBuyList(this,OneShoppingORecordActivity.mUseId,2,mPage);
            }else if(mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)) {
                //查看自己的，已付款和已结束分开
                OneShoppingRequestHelper.getOneShoppingMyBuyList(this, mLoginBean.id, 2, mPage);
            }
        }else{
            if(mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
                //查看自己的，已付款和已结束分开
                OneShoppingRequestHelper.getOneShoppingMyBuyList(this,mLoginBean.id,2,mPage);
            }
        }
    }
    private void setDataList(List<OneShopMyAddRecordBean> dataList){
        // Page 0 clears old rows; other pages append.
        if(mPage==0)
            mRecordList.clear();
        if(dataList!=null){
            if(dataList.size()>0)
                mRecordList.addAll(dataList);
            // Fewer than 10 rows is taken as the last page. Example: replies of 10 then 3 rows
            // leave 13 rows, mPage at 1 and load-more turned off.
            if(dataList.size()>= 10){
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            }else{
                if(dataList.size()==0){
                    loadNodata(mPage);
                }
                mAutoRefreshLayout.setNoMoreData();
            }
        }else{
            // A null list is handled like an empty one: no-data view, then no more loading.
            loadNodata(mPage);
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }
    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry restarts from page 0.
        pullDown();
    }
    @Override
    protected void dispatchNetResponse(String errorType, int responseCode, String msg, Object response) {
        // Every reply stops the refresh indicator and clears the loading view before its code is
        // checked.
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (responseCode){
            case 5392://查看夯宝记录
                // "500" carries the list; "-1" shows failure for the current page; anything else
                // shows the reply text, or the default no-data view when it is empty.
                if ("500".equals(errorType)) {
                    List<OneShopMyAddRecordBean> dataList = (List<OneShopMyAddRecordBean>)response;
                    setDataList(dataList);
                }else
                if ("-1".equals(errorType)) {
                    loadFailure(mPage);
                }else{
                    if(response != null && !StringUtils.isNullOrEmpty(response.toString())) {
                        loadNodata(response.toString());
                    }else{
                        loadNodata(mPage);
                    }
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
