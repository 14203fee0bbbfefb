/*
 * Shows paged shop news from merchants the logged-in user follows, with the same list, paging and
 * detail navigation as the all-merchants tab but sending the user's id with each request. The user
 * is a LoginBean read from the application's data cache under APP_USER_KEY; without it no request
 * is sent. onResume reads the cached user and triggers the first fetch once, and
 * setUserVisibleHint opens LoginActivity when the tab becomes visible with no user. Responses
 * reach dispatchNetResponse, which hands list data to setData.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarFragment;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshListen;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注商家动态
 */

public class MyAttentionDynamicFragment extends BaseTitleBarFragment {
    private AutoRefreshLayout autorefreshLayout;
    /**
     * Null until onResume or isLogined finds a user in the cache; every request reads its id.
     */
    private LoginBean mLoginBean;
    private int mPage = 0;
    List<FindShopNewsDynamicBean> newsDynamicList;
    private FindMerchantDynamicAdapter mDynamicAdapter;
    /**
     * Set once onResume has sent the first fetch, so later resumes do not fetch again.
     */
    private boolean isFirst;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setContentView(inflater, container, R.layout.autorefresh_layout);
    }


    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        autorefreshLayout = (AutoRefreshLayout) parentView.findViewById(R.id.autorefresh_layout);
        newsDynamicList = new ArrayList<>();
        mDynamicAdapter = new FindMerchantDynamicAdapter(mContext, newsDynamicList, mAppcation.screenWidth);
        autorefreshLayout.setRefreshMode(RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(mDynamicAdapter);
        mDynamicAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getTag() == null || !(view.getTag() instanceof Integer)) {
                    return;
                }
                int posion = (int) view.getTag();
                Bundle mBundle = new Bundle();
                mBundle.putString("uri_key", String.format(AppConfig.SHOP_NEWS_DETAIL_URL, newsDynamicList.get(posion - 1).getId()) + "&show_shop=1");
                mBundle.putString("name", "商家详情");
                IntentUtils.startActivityWithExtras(mContext, WebViewActivity.class, mBundle);
            }
        });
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

        // If no user has been read yet, pullDown only stops the refresh indicator and the first
        // real fetch comes from onResume.
        loading();
        pullDown();

    }

    final void getDynamicThread() {

        // Without a user, the pull or load-more indicator is stopped instead of sending a request.
        if (mLoginBean != null) {
            FindRequestHelper.getShopNewsDynamicList(this, "", mLoginBean.id, mPage);
        } else {
            autorefreshLayout.onRefreshComplete();
        }
    }

    /**
     * Rereads the user from the cache into mLoginBean and opens LoginActivity when none is found.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) BaseApplication.getInstance().getDataCache(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        boolean isLogin = mLoginBean != null;
        if (!isLogin) {
            startActivity(new Intent(mContext, LoginActivity.class));
        }
        return isLogin;
    }


    final void pullDown() {
        mPage = 0;
        getDynamicThread();
    }


    /**
     * Page 0 replaces the list and later pages append; 10 or more items advance mPage, e.g. 12
     * items on page 0 set mPage to 1, then 3 items on page 1 are appended and mark no more data.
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
        if (items != null && items.size() >= 10) {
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
            // Stops the refresh indicator for every outcome; only code "500" with a List payload
            // is loaded, a non-list payload shows no data, any other code a failure.
            case 4147:
                autorefreshLayout.onRefreshComplete();
                if ("500".equals(errorCode)) {
                    if (t != null && t instanceof List<?>) {
                        List<FindShopNewsDynamicBean> items = (List<FindShopNewsDynamicBean>) t;
                        loadSuccess();
                        setData(items);
                    } else {
                        autorefreshLayout.setLoadFailed();
                        loadNodata(mPage);
                    }
                } else {
                    autorefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }


                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retry restarts from page 0, which still sends nothing while no user is cached.
        pullDown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a user that appears in the cache after this fragment was created.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) BaseApplication.getInstance().getDataCache(BaseApplication.getInstance()).readObject("APP_USER_KEY");
        }
        // Uses the current mPage, which is 0 unless an earlier page advanced it.
        if (mLoginBean != null && !isFirst) {
            isFirst = true;
            getDynamicThread();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Prompts for login only when the tab becomes visible with no user; isLogined also stores
        // a user if one is now cached.
        if (isVisibleToUser && mLoginBean == null) {
            isLogined();
        }
    }
}
