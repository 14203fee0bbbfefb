/*
 * Shows a shop's news items in an AutoRefreshLayout list, fetched a page at a time, and opens each
 * item's detail page in WebViewActivity. onAttach reads the shop from the item_key argument, and
 * initWidget builds the adapter over newsDynamicList and requests the first page. Replies under
 * request code 4147 pass to setData. mPage is shared by every request: pull-down and the failure
 * retry reset it to 0, and setData advances it only after a full page of 10 items.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.Context;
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
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayDynamicFragment extends BaseTitleBarFragment {

    private FindMerchantDynamicAdapter mDynamicAdapter;
    List<FindShopNewsDynamicBean> newsDynamicList;
    private int mPage = 0;
    private AutoRefreshLayout autorefreshLayout;
    private TakeAwayOutShopBean outShopBean;

    /**
     * Does nothing while outShopBean is null, so without an item_key argument the screen stays in
     * its loading state.
     */
    final void getDynamicThread() {
        if (outShopBean != null) {
            FindRequestHelper.getShopNewsDynamicList(this, outShopBean.id + "",
                    mPage);
        }
    }

    final void pullDown() {
        mPage = 0;
        getDynamicThread();
    }

    /**
     * Page 0 replaces the list. Ten or more items advance mPage and re-enable load-more, while
     * fewer than 10 or a null list mark the end. For example, 10 items on page 0 set mPage to 1,
     * and a following reply of 4 items is appended and stops further loading.
     */
    private void setData(List<FindShopNewsDynamicBean> item) {


        if (mPage == 0) {

            newsDynamicList.clear();
        }
        if (item != null && item.size() > 0) {
            newsDynamicList.addAll(item);


        } else {
            loadNodata(mPage);
        }
        if (item == null || item.size() < 10) {

            autorefreshLayout.setNoMoreData();
        } else {
            mPage += 1;
            autorefreshLayout.resetLoadState();

        }

        autorefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String state, int requestCode,
                                       String errorNo, Object returnObj) {
        super.dispatchNetResponse(state, requestCode, errorNo, returnObj);
        switch (requestCode) {
            case 4147:
                autorefreshLayout.onRefreshComplete();
                // Only a 500 state carrying a List counts as success. A 500 with anything else is
                // shown as no data, and other states as a failure, both for the current mPage.
                if ("500".equals(state)) {
                    if (returnObj != null && returnObj instanceof List<?>) {
                        loadSuccess();
                        setData((List<FindShopNewsDynamicBean>) returnObj);

                    } else {
                        autorefreshLayout.setLoadFailed();
                        loadNodata(mPage);
                    }
                } else {
                    autorefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return setContentView(inflater, container,
                R.layout.fragment_find_merchant_dynamic_item);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        autorefreshLayout = (AutoRefreshLayout) parentView
                .findViewById(R.id.autorefreshlayout);
        newsDynamicList = new ArrayList<FindShopNewsDynamicBean>();
        mDynamicAdapter = new FindMerchantDynamicAdapter(mContext,
                newsDynamicList, mAppcation.screenWidth);

        autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(mDynamicAdapter);
        autorefreshLayout
                .setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
                    @Override
                    public void onLoadMore() {
                        getDynamicThread();
                    }

                    @Override
                    public void onRefresh() {
                        pullDown();
                    }
                });
        mDynamicAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag holds the item's index in newsDynamicList and must be an
                // Integer, or the cast throws.
                int index = (Integer) v.getTag();

                Bundle uriBundle = new Bundle();
                // The detail address is AppConfig.DYNAMIC_DETAIL_URL with the item's id formatted
                // into it, passed under uri_key together with a title under name.
                uriBundle.putString(
                        "uri_key",
                        String.format(AppConfig.DYNAMIC_DETAIL_URL,
                                newsDynamicList.get(index).getId()));
                uriBundle.putString("name", "商家详情");
                IntentUtils.startActivityWithExtras(mContext,
                        WebViewActivity.class, uriBundle);
            }

        });
        loading();
        getDynamicThread();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before the fragment's view is created, so outShopBean is set before
        // initWidget makes the first request; with no arguments it stays null.
        if (getArguments() != null) {
            outShopBean = (TakeAwayOutShopBean) getArguments().getSerializable("item_key");
        }
    }
}
