/*
 * Shows the points-mall products in a pull-to-refresh layout with paging. pullDown resets the page
 * to 0 and requests it, while load-more requests the current page. Replies tagged 69633 replace
 * the list on page 0 or append to it on later pages. The page moves forward only when a full page
 * of at least 10 items arrives. Tapping an item opens its details, using the position stored in
 * the view's tag.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.find.IntegralShoppingAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.IntegralProductBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商城（extras intent.showtype、intent.parentId）。 Lists the points products (jifenprodindex),
 * in a grid for show type 0 and a list otherwise, and opens a product's details on tap.
 */
public class IntegralShoppingMallActivity extends BaseTitleBarActivity {

    private AutoRefreshLayout mAutoRefreshLayout;
    private IntegralShoppingAdapter adapter;
    /**
     * Shared with the adapter, which renders this list. It changes only in dispatchNetResponse,
     * after which the layout is told to refresh.
     */
    private final List<FindProdListBean> products = new ArrayList<>();
    /**
     * Holds the page to request next. It rises only after a full page, so a short page leaves it
     * unchanged and load-more stops.
     */
    private int mPage = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_integral_shopping_mall);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.shop_integral_title));
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.integral_mall_list);
        // The show type extra, which defaults to 0, goes to the adapter together with the stored
        // location in longitude, latitude order.
        adapter = new IntegralShoppingAdapter(mContext, getIntent().getIntExtra("intent.showtype", 0), products,
                Constant.Location.longitude, Constant.Location.latitude);
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks whose tag is an Integer count. That tag is used as the index into
                // products.
                if (v.getTag() instanceof Integer) {
                    ProductDetailsActivity.laucnher(mContext, products.get((Integer) v.getTag()).id);
                }
            }
        });
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(adapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // The last argument is always 0, both here and in pullDown.
                FindRequestHelper.getJifenProdList(IntegralShoppingMallActivity.this, mPage, 0);
            }
        });
        loading();
        pullDown();
    }

    final void pullDown() {
        mPage = 0;
        FindRequestHelper.getJifenProdList(this, mPage, 0);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String code, int actionId, String msg, Object data) {
        // The base class sees every reply first; this screen then handles only tag 69633.
        super.dispatchNetResponse(code, actionId, msg, data);
        if (actionId != 69633) {
            return;
        }
        mAutoRefreshLayout.onRefreshComplete();
        // A code other than "500", or a body of another type, counts as failure. loadFailure
        // receives the current page.
        if (!"500".equals(code) || !(data instanceof IntegralProductBean)) {
            mAutoRefreshLayout.setLoadFailed();
            loadFailure(mPage);
            return;
        }
        List<FindProdListBean> list = ((IntegralProductBean) data).getProdlist();
        if (mPage == 0) {
            products.clear();
        }
        if (list != null) {
            products.addAll(list);
        }
        if (products.isEmpty()) {
            loadNoData();
        } else {
            loadSuccess();
        }
        // Worked example: pages of 10, 10 and then 4 items move mPage 0→1→2 and leave 24 products,
        // after which the layout reports no more data. A null list also ends paging.
        if (list != null && list.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }
}
