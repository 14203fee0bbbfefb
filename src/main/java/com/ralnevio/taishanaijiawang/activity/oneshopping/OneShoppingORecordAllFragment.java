/*
 * Shows a paged list of purchase records, passing 0 as the list-type argument, either for the
 * logged-in user or for OneShoppingORecordActivity.mUseId when
 * OneShoppingORecordActivity.mWhereCode is 1. initView builds the adapter over mRecordList, wires
 * pull-to-refresh, load-more, add-to-cart, look-up and detail clicks, then starts the first load.
 * pullDown and getEndDataThread send requests for the current mPage. Replies return through
 * dispatchNetResponse, which hands record lists to setDataList to replace or append rows and move
 * the page forward. The add button is hidden when the list is someone else's, and a 5383 reply
 * opens the cart screen.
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
import com.ralnevio.taishanaijiawang.adapter.OneShopQRecordAllAdapter;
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

public class OneShoppingORecordAllFragment extends BaseTitleBarFragment {

    Context mContext;
    /**
     * Index of the next page to request; pullDown resets it to 0, and setDataList advances it only
     * when a reply holds at least 10 rows.
     */
    private int mPage = 0;
    private AutoRefreshLayout mAutoRefreshLayout;
    LoginBean mLoginBean;
    /**
     * Backing list shared with the adapter; the positions passed to the adapter callbacks are used
     * as indexes into it.
     */
    List<OneShopMyAddRecordBean> mRecordList;
    private OneShopQRecordAllAdapter mQRcordAllAdapter;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View contentView = setContentView(layoutInflater, viewGroup,R.layout.qrecord_all_layout);
        mContext = contentView.getContext();
        initView(contentView);
        return contentView;
    }

    private void initView(View contentView) {
        mAutoRefreshLayout = (AutoRefreshLayout)contentView.findViewById(R.id.id_qecordall_autofreshlay);
        // The stored user may be null when nobody is logged in, so every branch below checks for
        // null before reading its id.
        mLoginBean = (LoginBean)mUserPreference.getObject("APP_USER_KEY");
        mRecordList = new ArrayList<OneShopMyAddRecordBean>();
        mQRcordAllAdapter=new OneShopQRecordAllAdapter(mContext,mRecordList);
        // In mode 1 the list belongs to mUseId; a missing login counts as someone else's list, and
        // the null test comes first so mLoginBean.id is never read on null.
        if(OneShoppingORecordActivity.mWhereCode == 1){
            if(mLoginBean==null||!OneShoppingORecordActivity.mUseId.equals(mLoginBean.id)){
                //不是自己的夯宝记录，不显示加入购物车
                mQRcordAllAdapter.setShowAddButton(false);
            }
        }
        mAutoRefreshLayout.setAdapter(mQRcordAllAdapter);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH enables pull-down refresh and bottom load-more; refresh maps to pullDown (restart
        // at page 0) and load-more to getEndDataThread (request mPage as it stands).
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mQRcordAllAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getEndDataThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
        mQRcordAllAdapter.setAddCartListener(new AddCartInPadListener() {
            @Override
            public void onAddCart(int position) {
                addToCartThread(position);
            }
        });
        mQRcordAllAdapter.setLookDuoBaoListener(new LookDuoBaoCallBack() {
            @Override
            public void onLookDuoBao(int position) {
                // 查看夯宝
                OneShopMyAddRecordBean recordBean = mRecordList.get(position);
                // Picks the dialog's user id the same way getEndDataThread picks the list owner:
                // mUseId for a foreign or missing login in mode 1, otherwise the logged-in id, and
                // nothing opens without a login outside mode 1.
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
        mQRcordAllAdapter.setEndClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商品详情界面
                if(v.getTag()!=null&&v.getTag() instanceof Integer) {
                    // The row position comes from the view tag; both ids are sent as strings under
                    // the keys id and term_id.
                    int position = (int) v.getTag();
                    OneShopMyAddRecordBean recordBean = mRecordList.get(position);
                    Intent intent = new Intent(mContext, OneShoppingDetailActivity.class);
                    intent.putExtra("id",String.valueOf(recordBean.prod_id));
                    intent.putExtra("term_id", String.valueOf(recordBean.term_id));
                    startActivity(intent);
                }
            }
        });
        // Shows the loading state first; dispatchNetResponse clears it with loadSuccess when the
        // page-0 reply arrives.
        loading();
        pullDown();
    }

    /**
     * 类似购物车添加
     */
    final void addToCartThread(int pos){
        // The record is read before the login check, so pos must be a valid index even when no
        // request is then sent.
        OneShopMyAddRecordBean recordBean = mRecordList.get(pos);
        if(mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)) {
            // Nothing is sent without a non-empty logged-in id; the product and term ids go with
            // the fixed value 10.
            OneShoppingRequestHelper.getOneShopAddCart
                    (this, mLoginBean.id, String.valueOf(recordBean.prod_id), recordBean.term_id, 10);
        }
    }

    final void pullDown(){
        // Zeroing the page makes setDataList clear the old rows when the reply arrives instead of
        // appending to them.
        mPage=0;
        getEndDataThread();
    }
    /**
     * Requests mUseId's records when mode 1 shows a foreign list or nobody is logged in, otherwise
     * the logged-in user's; outside mode 1 with no login, no request is sent.
     */
    final void getEndDataThread(){
        if(OneShoppingORecordActivity.mWhereCode == 1){
            if(mLoginBean==null||!OneShoppingORecordActivity.mUseId.equals(mLoginBean.id)){
                //不是登录状态或者不是自己的
                OneShoppingRequestHelper.getOneShoppingMyBuyList(this,OneShoppingORecordActivity.mUseId,0,mPage);
            }else if(mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
                //查看自己的，已付款和已结束分开
                OneShoppingRequestHelper.getOneShoppingMyBuyList(this,mLoginBean.id,0,mPage);
            }
        }else{
            if(mLoginBean!=null&& !TextUtils.isEmpty(mLoginBean.id)){
                //查看自己的，已付款和已结束分开
                OneShoppingRequestHelper.getOneShoppingMyBuyList(this,mLoginBean.id,0,mPage);
            }
        }
    }
    private void setDataList(List<OneShopMyAddRecordBean> dataList){
        // Page 0 replaces the list; later pages append.
        if(mPage==0)
            mRecordList.clear();
        if(dataList!=null){
            if(dataList.size()>0)
                mRecordList.addAll(dataList);
            // A full page of 10 or more means more may follow. Example: page 0 returns 10 rows, so
            // mPage becomes 1; load-more then returns 4, giving 14 rows, mPage stays 1 and
            // load-more is switched off.
            if(dataList.size()>=10){
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            }else{
                // An empty reply shows the no-data view for the current page index before
                // load-more is disabled.
                if(dataList.size()==0){
                    loadNodata(mPage);
                }
                mAutoRefreshLayout.setNoMoreData();
            }
        }else{
            loadNodata(mPage);
            mAutoRefreshLayout.setNoMoreData();
        }
        // Redraws once after every case, including a null list.
        mAutoRefreshLayout.notifyDataSetChanged();
    }
    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying from the failure view restarts from the first page.
        pullDown();
    }
    @Override
    protected void dispatchNetResponse(String errorType, int responseCode, String msg, Object response) {
        super.dispatchNetResponse(errorType, responseCode, msg, response);
        // Every reply, whatever its code, ends the refresh spinner and the loading state.
        mAutoRefreshLayout.onRefreshComplete();
        loadSuccess();
        switch (responseCode){
            case 5392://查看夯宝记录
                // Only "500" carries a record list; "-1" shows the failure view, and any other
                // type shows the response text as the no-data message when it is non-empty.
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
            // A "500" reply here opens the cart screen; other types are ignored.
            case 5383://查看自己的购物车
                if (errorType.equals("500")) {
                    Intent intent = new Intent(mContext,OneShoppingShopCartActivity.class);
                    mContext.startActivity(intent);
                }
                break;
        }
    }
}
