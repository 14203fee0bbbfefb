/*
 * Shows a paged, pull-to-refresh list of shop news from all merchants and opens a web detail page
 * when an item is tapped. initWidget wires the list, adapter and refresh callbacks, then starts
 * the first load through pullDown. Responses come back asynchronously in dispatchNetResponse,
 * which hands list data to setData; mPage is reset by pullDown, advanced by setData and sent by
 * getDynamicThread.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有商家动态
 */

public class MerchantsAllDynamicFragment extends BaseTitleBarFragment {
    private AutoRefreshLayout autorefreshLayout;
    /**
     * Page number sent with the next request; 0 means the next result replaces the list instead of
     * appending to it.
     */
    private int mPage;
    /**
     * Shared by reference with the adapter, so setData changes it in place and then notifies the
     * layout.
     */
    List<FindShopNewsDynamicBean> newsDynamicList;
    private FindMerchantDynamicAdapter mDynamicAdapter;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater,container, R.layout.autorefresh_layout);
    }



    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        autorefreshLayout = (AutoRefreshLayout) parentView.findViewById(R.id.autorefresh_layout);
        newsDynamicList =new ArrayList<>();
        mDynamicAdapter = new FindMerchantDynamicAdapter(mContext,newsDynamicList,mAppcation.screenWidth);
        autorefreshLayout.setRefreshMode(RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(mDynamicAdapter);
        autorefreshLayout.setOnRefreshListen(new RefreshListen() {
            @Override
            public void onRefresh() {
               pullDown();
            }

            @Override
            public void onLoadMore() {
                getDynamicThread();
            }
        });
        mDynamicAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Item views carry their list position as an Integer tag; any other tag is ignored
                // so the cast below cannot fail.
                if (view.getTag() == null||!(view.getTag() instanceof Integer)) {
                    return;
                }
                int posion = (int) view.getTag();
                Bundle mBundle = new Bundle();
                // Formats the item id into AppConfig.SHOP_NEWS_DETAIL_URL and appends the
                // show_shop flag for WebViewActivity to load.
                mBundle.putString("uri_key", String.format(AppConfig.SHOP_NEWS_DETAIL_URL,newsDynamicList.get(posion).getId())+"&show_shop=1");
                mBundle.putString("name", "商家详情");
                IntentUtils.startActivityWithExtras(mContext, WebViewActivity.class, mBundle);
            }
        });

        loading();
        pullDown();
    }

    /**
     * Used for both refresh and load-more: sends whatever page mPage currently holds, with empty
     * strings for the other two arguments.
     */
    final void getDynamicThread(){
        FindRequestHelper.getShopNewsDynamicList(this,"", "", mPage);
    }

    final void pullDown() {
        mPage = 0;
        getDynamicThread();
    }



    /**
     * Page 0 replaces the list, later pages append. A page of 10 or more items counts as full, so
     * mPage advances and load-more stays enabled; e.g. 10 items on page 0 set mPage to 1, then 4
     * items on page 1 are appended and mark no more data.
     */
    private void setData(List<FindShopNewsDynamicBean> items) {
        if (mPage == 0) {
            newsDynamicList.clear();
        }
        if (items != null && items.size() > 0) {
            newsDynamicList.addAll(items);
        } else {
            loadNodata(mPage);
        }
        if (items != null && items.size() >= 10){
            mPage++;
            autorefreshLayout.resetLoadState();
        } else {
            autorefreshLayout.setNoMoreData();
        }
        autorefreshLayout.notifyDataSetChanged();
    }

    @Override
    protected void dispatchNetResponse(String errorCode, int taskId, String msg, Object t) {
        super.dispatchNetResponse(errorCode, taskId, msg, t);
        switch (taskId) {
            // The refresh indicator is stopped first, whatever the outcome.
            case 4147:
                autorefreshLayout.onRefreshComplete();
                // Only code "500" with a List payload is loaded; a non-list payload shows no data
                // and any other code shows a failure.
                if ("500".equals(errorCode)){
                    if(t!=null&&t instanceof List<?>){
                        List<FindShopNewsDynamicBean> items = (List<FindShopNewsDynamicBean>) t;
                        loadSuccess();
                        setData(items);
                    }else{
                        autorefreshLayout.setLoadFailed();
                        loadNodata(mPage);
                    }
                }else {
                    autorefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }


                break;
        }
    }

    /**
     * Retry from the failure view restarts from page 0.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }
}
