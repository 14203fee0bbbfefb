/*
 * Searches one shop's products by keyword and lists them. The search button runs onClick, which
 * sends the keyword, the shop id from the intent and the signed-in user's id as a first-page
 * request. dispatchNetResponse replaces productList with the reply to request type 4105 and
 * refreshes the list. Tapping a row opens that product's details.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;
import android.widget.EditText;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.SearchProductAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.helper.SearchRequestHelper;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 店内搜索：在一个商家（extra "shop_id"）的商品里按关键字搜索（searchlist，带 shopid）。
 */
public class FindMerchantShopSearchActivity extends BaseTitleBarActivity implements View.OnClickListener {
    private EditText keywordEt;
    private AutoRefreshLayout mAutoRefreshLayout;
    private SearchProductAdapter productAdapter;
    /**
     * Shared with SearchProductAdapter, so it is cleared and refilled in place.
     */
    private List<FindProdListBean> productList = new ArrayList<FindProdListBean>();
    private String shopId;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_merchant_shop_search);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("店内搜索");
        shopId = getIntent().getStringExtra("shop_id");
        keywordEt = (EditText) findViewById(R.id.keyword_et);
        findViewById(R.id.search_btn).setOnClickListener(this);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.refresh_layout);
        productAdapter = new SearchProductAdapter(mContext, productList);
        mAutoRefreshLayout.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Rows carry their position as an Integer tag; views without one are ignored.
                if (v.getTag() instanceof Integer) {
                    ProductDetailsActivity.laucnher(mContext, productList.get((Integer) v.getTag()).id);
                }
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // The view argument is never read, so passing null simply repeats the search with the
        // current keyword.
        onClick(null);
    }

    @Override
    public void onClick(View v) {
        String keyword = keywordEt.getText().toString().trim();
        if (StringUtils.isEmpty(keyword)) {
            ViewInject.toast("请输入搜索内容");
            return;
        }
        // Without a stored user, the id "0" is sent.
        LoginBean loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // The page is always 0, so each search fetches a single page.
        SearchRequestHelper.getSearchProList(this, shopId, keyword, 0, loginBean == null ? "0" : loginBean.id);
    }

    @Override
    protected void dispatchNetResponse(String s, int type, String errorMessage, Object object) {
        super.dispatchNetResponse(s, type, errorMessage, object);
        // Replies to other requests are left to the base class alone.
        if (type != 4105) return;
        productList.clear();
        // The list is emptied first, so a failed search also clears earlier results. On failure, a
        // non-empty payload is shown as a toast.
        if ("500".equals(s) && object instanceof List) {
            productList.addAll((List<FindProdListBean>) object);
        } else if (object != null && !StringUtils.isNullOrEmpty(object.toString())) {
            ViewInject.toast(object.toString());
        }
        // Always marked as having no more data, since no later page is ever requested.
        mAutoRefreshLayout.setNoMoreData();
        mAutoRefreshLayout.notifyDataSetChanged();
    }
}
