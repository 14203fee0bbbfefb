/*
 * Shows a shop's products in a refreshable grid or list with four sort tabs. Inflation binds the
 * views, builds the adapter and selects the first tab, which restyles the tabs, shows the loading
 * view and requests page 0. Pull-to-refresh, load-more and tab clicks all lead back to the same
 * request. dispatchNetResponse handles the reply to request 4128 and hands results to setData,
 * which advances mPage only after a full page. levelStatus holds the sort value sent with each
 * request, typeItemStatus the chosen tab and changeMode the one- or two-column layout.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantProductScreenAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.listener.OnItemClickListener;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FindShopMenuFragment extends BaseFragment {
    private View mView;
    private Unbinder unbinder;
    /**
     * Shop id taken from the "merchant_id" argument in onAttach; it stays null when no arguments
     * were set and is sent as-is with every request.
     */
    private String mShopId;
    /**
     * Passed only to the adapter's constructor; later layout switches go through changeMode.
     */
    private int layoutMode = 0;
    /**
     * Selected tab, 0 to 3 matching the cases of typeItemSelect; it is -1 until initRecyclerView
     * selects tab 0.
     */
    private int typeItemStatus = -1;//筛选类型
    /**
     * Sort value sent with getProdList, set in typeItemSelect: 5, 8 or 1 for the first three tabs,
     * and 3 or 7 in turn for the price tab.
     */
    private int levelStatus;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Page index sent with the next request; pullUp resets it to 0 and setData raises it only
     * after a full page.
     */
    private int mPage;
    private MerchantProductScreenAdapter productAdapter;
    @BindView(R.id.rl_new_product)
    RelativeLayout newProductLayout;
    @BindView(R.id.v_new_product)
    View newProductView;
    @BindView(R.id.tv_new_product)
    TextView newProductTv;
    @BindView(R.id.rl_hot)
    RelativeLayout hotLayout;
    @BindView(R.id.v_hot)
    View hotView;
    @BindView(R.id.tv_hot)
    TextView hotTv;
    @BindView(R.id.rl_sale_num)
    RelativeLayout saleNumLayout;
    @BindView(R.id.v_sale_num)
    View saleNumView;
    @BindView(R.id.tv_sale_num)
    TextView saleNumTv;
    @BindView(R.id.rl_price_level)
    RelativeLayout pricetevelLayout;
    @BindView(R.id.v_price_level)
    View priceLevelView;
    @BindView(R.id.tv_price_level)
    TextView priceLevelTv;
    @BindView(R.id.ll_change_mode)
    LinearLayout changeModeLayout;
    @BindView(R.id.iv_change_mode)
    ImageView changeModeIv;
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    private int changeMode = 0;//布局展示方式
    private int levelPadding = 0;//排序图标与文字的间距
    List<FindProdListBean> prodBeanList;//商品数据

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_find_shop_menu, container, false);
        unbinder = ButterKnife.bind(this, mView);
        // Binding must come before initRecyclerView, which uses the bound views. levelPadding must
        // also be set first, because initRecyclerView already selects a tab and that sets the
        // price icon's padding.
        levelPadding = DensityUtils.dp2px(mContext, 5f);
        initRecyclerView();
        return mView;
    }

    @Override
    protected void dispatchNetResponse(String code, int what, String requestUrl, Object obj) {
        switch (what) {
            // Only the reply to request 4128 is handled; the refresh indicator is stopped whatever
            // the outcome.
            case 4128:
                mAutoRefreshLayout.onRefreshComplete();
                // Code "500" with a List body is the path that fills the list; a body that is not
                // a list ends loading as failed and shows no-data only on the first page.
                if ("500".equals(code)) {
                    if (obj != null && obj instanceof List) {
                        mLoadDataView.hide();
                        setData((List<FindProdListBean>) obj);
                    } else {
                        if (mPage == 0) {
                            mLoadDataView.showNoData();
                        }
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if ("-1".equals(code)) {
                    if (mPage == 0) {
                        mLoadDataView.showFailure();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // Any other code shows the body text as the empty message, but only on the
                    // first page and only when that text is non-empty.
                    if (mPage == 0 && obj != null && !StringUtils.isNullOrEmpty(obj.toString())) {
                        mLoadDataView.showNoData(obj.toString());
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    private void initRecyclerView() {
        // The adapter is built with this list, setData fills this same list, and item clicks index
        // into it by position.
        prodBeanList = new ArrayList<>();
        productAdapter = new MerchantProductScreenAdapter(mContext, layoutMode, prodBeanList, Constant.Location.latitude, Constant.Location.longitude);
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dp2px(mContext, 5f));
        // Two columns by default, matching changeMode 0.
        mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        productAdapter.setOnItemClickListener(new ProductItemClickListener(this));
        mAutoRefreshLayout.setOnRefreshListen(new ProductListRefreshListener(this));
        // Selecting tab 0 here sets levelStatus to 5 and starts the first load, so the list fills
        // without a refresh gesture.
        typeItemStatus = 0;
        typeItemSelect();
    }

    /**
     * 获取商品数据
     */
    final void loadData() {
        // Requests the page in mPage without changing it; mPage moves only in setData or pullUp.
        // Location is sent as longitude and then latitude strings.
        FindRequestHelper.getProdList(this, 0, mPage, mShopId, levelStatus, "", "", String.valueOf(Constant.Location.longitude), String.valueOf(Constant.Location.latitude));
    }

    /**
     * 下拉刷新
     */
    final void pullUp() {
        // Resetting to 0 makes setData clear the list when the reply arrives instead of appending
        // to it.
        mPage = 0;
        loadData();
    }

    /**
     * 添加数据到列表中
     *
     * @param beans 商品数据
     */
    private void setData(List<FindProdListBean> beans) {
        // Page 0 replaces the list; any later page appends.
        if (mPage == 0) {
            prodBeanList.clear();
        }
        if (beans != null && beans.size() > 0) {
            prodBeanList.addAll(beans);
        } else if (mPage == 0) {
            mLoadDataView.showNoData();
        }
        // A reply of 10 or more items counts as a full page. For example, 10 items on page 0 raise
        // mPage to 1 and re-enable load-more, while a later reply of 4 items leaves the page as it
        // is and stops further loading.
        if (beans != null && beans.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    private void changLayoutMode() {
        // Mode 1 is a single column with spacing 1 and mode 0 is two columns with spacing 5;
        // setting the adapter again applies the new column count.
        productAdapter.setViewType(changeMode);
        if (changeMode == 1) {
            mAutoRefreshLayout.setItemSpacing(1);
            mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 1);
        } else {
            mAutoRefreshLayout.setItemSpacing(5);
            mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        }
    }

    @Override
    @OnClick({R.id.rl_hot, R.id.rl_new_product, R.id.rl_sale_num, R.id.rl_price_level, R.id.ll_change_mode})
    public void onClick(View view) {
        // The first three tabs reload only when a different tab is chosen; the price case always
        // runs, so each repeated click flips the sort direction.
        switch (view.getId()) {
            case R.id.findshop_menu_hot_layout://人气
                if (typeItemStatus != 0) {
                    typeItemStatus = 0;
                    typeItemSelect();
                }
                break;
            case R.id.findshop_menu_newproduct_layout://最新
                if (typeItemStatus != 1) {
                    typeItemStatus = 1;
                    typeItemSelect();
                }
                break;
            case R.id.findshop_menu_salenum_layout://销量
                if (typeItemStatus != 2) {
                    typeItemStatus = 2;
                    typeItemSelect();
                }
                break;
            case R.id.findshop_menu_pricelevel_layout://价格排序
                typeItemStatus = 3;
                typeItemSelect();
                break;
            case R.id.findshop_menu_changemode_layout://切换展示模式
                // Swaps the mode icon and the column layout together.
                changeMode = changeMode == 0 ? 1 : 0;
                if (changeMode == 0) {
                    changeModeIv.setImageResource(R.drawable.ic_mode_grid);
                } else {
                    changeModeIv.setImageResource(R.drawable.ic_mode_list);
                }
                changLayoutMode();
                break;
        }
    }

    /**
     * 根据item选项上色
     */
    private void typeItemSelect() {
        // Each case sets levelStatus first, because setTypeTitleVisible reads it to pick the price
        // icon and then reloads; the last argument passed to both helpers is the selected tab.
        switch (typeItemStatus) {
            case 0:
                this.levelStatus = 5;
                setTypeTitleVisible(newProductView, saleNumView, priceLevelView, hotView);
                setTypeTitleColor(newProductTv, saleNumTv, priceLevelTv, hotTv);
                break;
            case 1:
                this.levelStatus = 8;
                setTypeTitleVisible(saleNumView, priceLevelView, hotView, newProductView);
                setTypeTitleColor(hotTv, saleNumTv, priceLevelTv, newProductTv);
                break;
            case 2:
                this.levelStatus = 1;
                setTypeTitleVisible(priceLevelView, newProductView, hotView, saleNumView);
                setTypeTitleColor(newProductTv, hotTv, priceLevelTv, saleNumTv);
                break;
            case 3:
                // On the price tab, 3 and 7 alternate with each click, and coming from another tab
                // always starts at 3. For example, from the hot tab (5) the first click gives 3,
                // the next 7, then 3 again.
                if (levelStatus == 3 || levelStatus == 7) {
                    levelStatus = levelStatus == 3 ? 7 : 3;
                } else {
                    levelStatus = 3;
                }
                setTypeTitleVisible(newProductView, hotView, saleNumView, priceLevelView);
                setTypeTitleColor(newProductTv, saleNumTv, hotTv, priceLevelTv);
                break;
            default:
                break;
        }
    }

    private void setTypeTitleColor(TextView itemTv0, TextView itemTv1, TextView itemTv2, TextView itemTv3) {
        // The fourth text view gets colorSuccess and the other three get black.
        int bgColor = getResources().getColor(R.color.black);
        int bgColorBank = getResources().getColor(R.color.colorSuccess);
        itemTv0.setTextColor(bgColor);
        itemTv1.setTextColor(bgColor);
        itemTv2.setTextColor(bgColor);
        itemTv3.setTextColor(bgColorBank);
    }

    /**
     * Hides the first three indicator views and shows the fourth, then sets the price tab's end
     * icon from levelStatus: down for 3, rise for 7, ranking otherwise. Finally it shows loading
     * and reloads from page 0, so every tab change starts a fresh request.
     */
    private void setTypeTitleVisible(View v0, View v1, View v2, View v3) {
        v0.setVisibility(View.GONE);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.VISIBLE);
        switch (levelStatus) {
            case 3:
                Drawable dawnDrawable = getResources().getDrawable(R.drawable.ic_sort_price_down);
                // setCompoundDrawables draws only within explicit bounds, so the drawable's
                // minimum size is set first.
                dawnDrawable.setBounds(0, 0, dawnDrawable.getMinimumWidth(), dawnDrawable.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, dawnDrawable, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            case 7:
                Drawable drawableRise = getResources().getDrawable(R.drawable.ic_sort_price_rise);
                drawableRise.setBounds(0, 0, drawableRise.getMinimumWidth(), drawableRise.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, drawableRise, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
            default:
                Drawable rankingDrawable = getResources().getDrawable(R.drawable.ic_sort_ranking);
                rankingDrawable.setBounds(0, 0, rankingDrawable.getMinimumWidth(), rankingDrawable.getMinimumHeight());
                priceLevelTv.setCompoundDrawables(null, null, rankingDrawable, null);
                priceLevelTv.setCompoundDrawablePadding(levelPadding);
                break;
        }
        mLoadDataView.showLoading();
        pullUp();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments are read here, before the fragment's view is created, so mShopId is already
        // set when the first request is made.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShopId = bundle.getString("merchant_id");
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings made in inflaterView before the base teardown.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Opens product details for the clicked item, using position as an index into prodBeanList.
     */
    static class ProductItemClickListener implements OnItemClickListener {
      final FindShopMenuFragment fragment;

      ProductItemClickListener(FindShopMenuFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onItemClick(int position) {
        ProductDetailsActivity.laucnher(fragment.mContext, fragment.prodBeanList.get(position).id);
      }
    }

    /**
     * Pull-down restarts from page 0; load-more requests the current mPage, which setData already
     * advanced after the last full page.
     */
    static class ProductListRefreshListener implements AutoRefreshLayout.RefreshListen {
      final FindShopMenuFragment fragment;

      ProductListRefreshListener(FindShopMenuFragment fragment) {
        this.fragment = fragment;
      }

      @Override
      public void onRefresh() {
        fragment.pullUp();
      }

      @Override
      public void onLoadMore() {
        fragment.loadData();
      }
    }
}
