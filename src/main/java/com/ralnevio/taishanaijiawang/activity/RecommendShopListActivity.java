/*
 * Shows recommended shops in a paged list that supports both pull to refresh and load more.
 * pullDown resets page to 0 and requests the first page, and load more requests the current page.
 * Responses arrive in dispatchNetResponse. A status 4117 response carrying a List goes to setData,
 * which replaces or appends rows and moves page forward only when a full page came back.
 */
package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.RecommendShopAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.helper.RemoteRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐商铺列表
 */
public class RecommendShopListActivity extends BaseTitleBarActivity{


    private List<AppRecommendedShopEntity> recommendedShopEntityList;
    private RecommendShopAdapter shopAdapter;

    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Index of the next page to request; 0 means the next response replaces the list.
     */
    private int page;

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a load failure starts again from the first page.
        pullDown();
    }


    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.recommend_title));
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.auto_refresh_layout);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        recommendedShopEntityList = new ArrayList<AppRecommendedShopEntity>();
        shopAdapter = new RecommendShopAdapter(mContext,recommendedShopEntityList, Constant.Location.latitude,Constant.Location.longitude);
        mAutoRefreshLayout.setAdapter(shopAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new ShopListRefreshListen(this));
        // The loading state is shown before the first request is sent.
        loading();
        pullDown();

    }

    final void pullDown() {
        page=0;
        getRCShopList();
    }

    final void getRCShopList(){
        // Sends the current page; the other arguments are the same on every call.
        RemoteRequestHelper.getRCShopList(this, 1, page, false);
    }

    private void setData(List<AppRecommendedShopEntity> list) {
        if(page==0){
            recommendedShopEntityList.clear();
        }

        if (list != null) {

            if(list.size()>0){
                recommendedShopEntityList.addAll(list);
            }

            // Ten or more rows count as a full page. For example, 10 rows on page 0 move page to 1
            // for the next load more, while 4 rows on page 1 are appended and mark the list as
            // having no more data.
            if(list.size()>=10){
                page++;
                mAutoRefreshLayout.resetLoadState();
            }else {
                mAutoRefreshLayout.setNoMoreData();
            }
        } else {
            // A null list marks the load as failed. Rows already shown stay, unless page is 0, in
            // which case they were just cleared.
            mAutoRefreshLayout.setLoadFailed();
            loadNoDataOrFailure(page);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    protected void dispatchNetResponse(String actionName, int status,
                                       String message, Object returnObj) {
        super.dispatchNetResponse(actionName, status, message, returnObj);
        // The refresh indicator is stopped for every response, whatever its status.
        mAutoRefreshLayout.onRefreshComplete();

        switch (status) {

            case 4117://获取推荐商铺列表
                // Any other return type, including null, is treated as a failed load for the
                // current page.
                if (returnObj != null && returnObj instanceof List) {
                    List<AppRecommendedShopEntity> list = (List<AppRecommendedShopEntity>) returnObj;
                    loadSuccess();
                    setData(list);
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    loadNoDataOrFailure(page);
                }
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.common_list_choose_activity);
    }

    static class ShopListRefreshListen implements AutoRefreshLayout.RefreshListen {
        final RecommendShopListActivity activity;

        ShopListRefreshListen(RecommendShopListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Pull to refresh goes back to page 0; load more keeps the current page.
            this.activity.pullDown();
        }

        @Override
        public void onLoadMore() {
            this.activity.getRCShopList();
        }
    }
}
