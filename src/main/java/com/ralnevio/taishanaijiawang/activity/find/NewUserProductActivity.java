/*
 * Shows the new-product list as a paged two-column grid. initWidget sets up the adapter and the
 * refresh callbacks, then loads page 0. Pull-to-refresh goes through pullDown, and loading more
 * requests the page held in mPage. Both replies arrive in dispatchNetResponse as action 69633,
 * which replaces or extends products and moves mPage on. Tapping a product opens its details.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.NewUserProductAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.IntegralProductBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 新品上市(映射 27)：新品(newprodindex)两列网格，分页，点商品看详情。
 */
public class NewUserProductActivity extends BaseTitleBarActivity {

    private AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Backing list of the adapter, changed in place.
     */
    private final List<FindProdListBean> products = new ArrayList<FindProdListBean>();
    /**
     * Next page to request; at 0 the next reply replaces the list.
     */
    private int mPage = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_new_user_product);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("新品上市");
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.new_user_product_list);
        NewUserProductAdapter adapter = new NewUserProductAdapter(mContext, 0, products,
                Constant.Location.longitude, Constant.Location.latitude);
        adapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position travels as an Integer tag; other tags are ignored.
                if (v.getTag() instanceof Integer) {
                    ProductDetailsActivity.laucnher(mContext, products.get((Integer) v.getTag()).id);
                }
            }
        });
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapterWithLayout(adapter, AutoRefreshLayout.Layout.Grid, 2);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Requests mPage as it stands, which already points past the last full page.
                FindRequestHelper.getNewProdIndex(NewUserProductActivity.this, mPage, 0);
            }
        });
        // Shows the loading state before the first page is asked for.
        loading();
        pullDown();
    }

    final void pullDown() {
        mPage = 0;
        FindRequestHelper.getNewProdIndex(this, mPage, 0);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retries from the first page.
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String code, int actionId, String msg, Object data) {
        super.dispatchNetResponse(code, actionId, msg, data);
        if (actionId != 69633) {
            return;
        }
        mAutoRefreshLayout.onRefreshComplete();
        // A reply counts only with code "500" and an IntegralProductBean payload. Otherwise the
        // current page number is handed to loadFailure.
        if (!"500".equals(code) || !(data instanceof IntegralProductBean)) {
            mAutoRefreshLayout.setLoadFailed();
            loadFailure(mPage);
            return;
        }
        List<FindProdListBean> list = ((IntegralProductBean) data).getProdlist();
        if (mPage == 0) {
            products.clear();
        }
        // A missing product list is treated as an empty page.
        if (list != null) {
            products.addAll(list);
        }
        if (products.isEmpty()) {
            loadNoData();
        } else {
            loadSuccess();
        }
        // 10 or more items means another page may follow; a null or shorter list ends paging.
        if (list != null && list.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }
}
