/*
 * Lists a shop's news posts page by page and opens a tapped post as a web page. The shop id comes
 * from the "merchant_id" extra, and mPage holds the page index for the next request. Pull-down
 * resets mPage to 0, while load-more and the first load request its current value. Responses
 * arrive in dispatchNetResponse under result code 4147. setData then merges each page into
 * newsDynamicList, the list given to the adapter, and advances mPage only after a full page.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家动态中心
 */

public class FindMerchantDynamicActivity extends BaseTitleBarActivity {
    private String mShopId;
    /**
     * Index of the next page to fetch. It grows by one only when a response holds 10 or more
     * items.
     */
    private int mPage = 0;
    private AutoRefreshLayout autorefreshLayout;
    private FindMerchantDynamicAdapter dynamicAdapter;
    List<FindShopNewsDynamicBean> newsDynamicList;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_merchant_dynamic);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.find_dynamics_text));
        mShopId = getIntent().getStringExtra("merchant_id");
        autorefreshLayout = findViewById(R.id.list);
        newsDynamicList = new ArrayList<>();
        dynamicAdapter = new FindMerchantDynamicAdapter(mContext, newsDynamicList, mAppcation.screenWidth);
        autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(dynamicAdapter);
        autorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pullDown();
            }

            @Override
            public void onLoadMore() {
                //加载更多
                getDynamicThread();
            }
        });
        dynamicAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Item views carry their list position as an Integer tag. A click on a view
                // without such a tag is ignored.
                if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
                    return;
                }
                int p = (int) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putString("uri_key", String.format(AppConfig.SHOP_NEWS_DETAIL_URL, newsDynamicList.get(p).getId()));
                bundle.putString("name", getString(R.string.find_dynamics_text));
                // Only when APP_TYPE equals 61 is the shareflag extra also set to true.
                if (Constant.APP_TYPE == 61){
                    bundle.putBoolean("shareflag", true);
                }
                IntentUtils.startActivityWithExtras(mContext, WebViewActivity.class, bundle);
            }
        });
        // Shows the loading state and then fetches page 0, because mPage starts at 0.
        loading();
        getDynamicThread();
    }

    @Override
    protected void dispatchNetResponse(String actionCode, int resultCode, String errorMsg, Object rs) {
        super.dispatchNetResponse(actionCode, resultCode, errorMsg, rs);
        switch (resultCode) {
            case 4147://新闻动态
                {
                    // onRefreshComplete runs for every outcome of this request, before the action
                    // code is checked.
                    autorefreshLayout.onRefreshComplete();
                    // Action code "500" with a List is the success path. Code "-1" passes the
                    // current page to loadFailure. Code "500" without a list, and any other code,
                    // mark loading as failed and show the empty state when on page 0.
                    if ("500".equals(actionCode)) {
                        if (rs != null && rs instanceof List) {
                            loadSuccess();
                            List<FindShopNewsDynamicBean> list = (List<FindShopNewsDynamicBean>) rs;
                            setData(list);
                        } else {
                            autorefreshLayout.setLoadFailed();
                            loadNodata();
                        }
                    } else if ("-1".equals(actionCode)) {
                        loadFailure(mPage);
                    } else {
                        autorefreshLayout.setLoadFailed();
                        loadNodata();
                    }
                    break;
                }
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying from the failure screen restarts at page 0 rather than repeating the failed
        // page.
        pullDown();
    }

    /**
     * 获取动态新度列表
     */
    final void getDynamicThread() {
        FindRequestHelper.getShopNewsDynamicList(this, mShopId, mPage);
    }

    /**
     * 下拉刷新
     */
    final void pullDown() {
        // Resetting before the request makes setData clear the old items when the first page
        // returns.
        mPage = 0;
        getDynamicThread();
    }

    /**
     * 暂无数据
     */
    private void loadNodata() {
        // An empty result shows the no-data view only on the first page. Later empty pages keep
        // the items already shown.
        if (mPage == 0) {
            this.loadNoData();
        }
    }

    /**
     * 设置数据
     *
     * @param list 列表
     */
    private void setData(List<FindShopNewsDynamicBean> list) {
        if (mPage == 0) {
            newsDynamicList.clear();
        }
        if (list != null && list.size() > 0) {
            newsDynamicList.addAll(list);
        } else {
            loadNodata();
        }
        // Example: a page of 10 items moves mPage from 0 to 1 and allows another load-more. A page
        // of 7 items marks the list as having no more data and leaves mPage unchanged.
        if (list != null && list.size() >= 10) {
            mPage++;
            autorefreshLayout.resetLoadState();
        } else {
            autorefreshLayout.setNoMoreData();
        }
        autorefreshLayout.notifyDataSetChanged();
    }
}
