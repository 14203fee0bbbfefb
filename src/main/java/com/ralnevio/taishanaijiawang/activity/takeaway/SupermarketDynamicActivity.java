/*
 * Lists a shop's news items in an AutoRefreshLayout with pull-down refresh and load-more paging.
 * Tapping an item opens its detail page in WebViewActivity. initWidget reads the shop from the
 * "dynamic" intent extra and wires the adapter, the item listener and the refresh callbacks.
 * Pull-down and the failure-view callback reset mPage to 0 through pullDown, while load-more
 * reuses mPage. Replies tagged 4147 with result "500" and a List body go through setData, which
 * clears the list on page 0, appends the items, and advances mPage only after a batch of at least
 * 10.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.os.Bundle;
import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantDynamicAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.data.find.FindShopNewsDynamicBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 超市动态
 */
public class SupermarketDynamicActivity extends BaseTitleBarActivity {

    /**
     * Intent extra key under which the caller must put the TakeAwayOutShopBean this screen reads.
     */
    public static final String DYNAMIC_TYPE = "dynamic";

    private FindMerchantDynamicAdapter mDynamicAdapter;

    private AutoRefreshLayout autorefreshLayout;

    /**
     * Backing list shared with the adapter. Item tags index into it starting from 1.
     */
    List<FindShopNewsDynamicBean> newsDynamicList;

    private TakeAwayOutShopBean shopBean;

    /**
     * Page sent with the next request: 0 after pullDown, and one higher after each reply of 10 or
     * more items.
     */
    private int mPage = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_supermarket_dynamic);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleBar();
        autorefreshLayout = (AutoRefreshLayout) findViewById(R.id.autorefreshlayout);
        shopBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra(DYNAMIC_TYPE);
        newsDynamicList = new ArrayList<FindShopNewsDynamicBean>();
        mDynamicAdapter = new FindMerchantDynamicAdapter(mContext, newsDynamicList ,mAppcation.screenWidth);
        autorefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        autorefreshLayout.setItemSpacing(1);
        autorefreshLayout.setAdapter(mDynamicAdapter);
        mDynamicAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only views tagged with an Integer react. The tag is treated as 1-based, so tag 1
                // opens the first entry in newsDynamicList.
                if (v.getTag() != null && v.getTag() instanceof Integer) {
                    //处理子控件点击事件
                    int position = (Integer) v.getTag();
                    Bundle bundle = new Bundle();
                    // SHOP_DYNAMIC_DETAIL_URL is used as a format string and filled with the
                    // entry's id. WebViewActivity receives the result under "uri_key".
                    bundle.putString("uri_key", String.format(AppConfig.SHOP_DYNAMIC_DETAIL_URL, newsDynamicList.get(position-1).getId()));
                    bundle.putString("name","商家详情");
                    IntentUtils.startActivityWithExtras(mContext, WebViewActivity.class, bundle);
                }
            }
        });
        autorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getDynamicThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }

    private void setTitleBar() {
        setTitle("动态");
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    final void pullDown() {
        mPage = 0;
        getDynamicThread();
    }

    final void getDynamicThread() {
        // Without a shop from the intent, no request is sent.
        if (shopBean != null) {
            FindRequestHelper.getShopNewsDynamicList(this, shopBean.id + "", mPage);
        }
    }

    @Override
    protected void dispatchNetResponse(String result, int tag, String errMsg, Object response) {
        // The base class sees every reply first; only tag 4147 is handled here.
        super.dispatchNetResponse(result, tag, errMsg, response);
        switch (tag) {
            case 4147:
                // The refresh indicator is ended for every 4147 reply before the result is
                // inspected.
                autorefreshLayout.onRefreshComplete();
                if ("500".equals(result)) {
                    // A "500" reply whose body is missing or is not a List is treated as no data.
                    // Any other result goes to loadFailure with the current page.
                    if (response != null && response instanceof List) {
                        loadSuccess();
                        List<FindShopNewsDynamicBean> data = (List<FindShopNewsDynamicBean>) response;
                        setData(data);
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

    private void setData(List<FindShopNewsDynamicBean> data) {
        // Page 0 means a fresh load, so the old entries are dropped before the new ones are added.
        if (mPage == 0) {
            newsDynamicList.clear();
        }

        if (data != null && data.size() > 0) {
            newsDynamicList.addAll(data);
        } else {
            // An empty batch shows the no-data screen only on page 0. On later pages, the branch
            // below just marks the end of loading.
            loadNodata(mPage);
        }

        // A batch of 10 or more counts as a full page: mPage advances and loading more stays
        // enabled. For example, 10 items on page 0 make the next load-more ask for page 1, while 9
        // items mark the end.
        if (data != null && data.size() >= 10) {
            mPage++;
            autorefreshLayout.resetLoadState();
        } else {
            autorefreshLayout.setNoMoreData();
        }
        autorefreshLayout.notifyDataSetChanged();
    }

    /**
     * Only page 0 switches to the no-data screen, so an empty later page keeps the items already
     * shown.
     */
    private void loadNodata(int page) {
        if (0 == page) {
            loadNoData();
        }
    }


    /**
     * Same handling as the anonymous item listener in initWidget: it reads the 1-based Integer tag
     * and opens that entry's detail URL in WebViewActivity.
     */
    static class DynamicItemClickListener implements View.OnClickListener{
      final SupermarketDynamicActivity activity;

      DynamicItemClickListener(SupermarketDynamicActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onClick(View view)
      {
        if ((view.getTag() != null) && ((view.getTag() instanceof Integer)))
        {
          int position = ((Integer)view.getTag()).intValue();
          Bundle bundle = new Bundle();
          bundle.putString("uri_key", String.format(AppConfig.SHOP_DYNAMIC_DETAIL_URL, this.activity.newsDynamicList.get(position - 1).getId()));
          bundle.putString("name", "商家详情");
          IntentUtils.startActivityWithExtras(this.activity.mContext, WebViewActivity.class, bundle);
        }
      }
    }

    /**
     * Routes load-more to getDynamicThread and refresh to pullDown, the same as the anonymous
     * listener set in initWidget.
     */
    static class DynamicRefreshListener implements AutoRefreshLayout.RefreshListen{
      final SupermarketDynamicActivity activity;

      DynamicRefreshListener(SupermarketDynamicActivity activity)
      {
        this.activity = activity;
      }

      @Override
      public void onLoadMore()
      {
        this.activity.getDynamicThread();
      }

      @Override
      public void onRefresh()
      {
        this.activity.pullDown();
      }
    }
}
