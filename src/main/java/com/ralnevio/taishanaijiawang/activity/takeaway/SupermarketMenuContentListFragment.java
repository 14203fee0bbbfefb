/*
 * Shows one shop's products for one category in a two-column grid with pull-to-refresh and
 * load-more. newInstance stores the shop and category id as arguments, initData reads them back,
 * and initWidget builds the grid and requests page 0. Each response reaches dispatchNetResponse,
 * which hands the product list to displayData. That method replaces or appends rows, advances
 * page, and copies cart quantities from the local cart database onto the new rows. Adding to the
 * cart is passed up to the enclosing SupermarketMenuFragment.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.SuperMarketProListRecyclerAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.database.TakeawayShopcartDB;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketProdListBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailItem;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：超市 - 正文列表
 */
public class SupermarketMenuContentListFragment extends BaseFragment {

    @BindView(id = R.id.autoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(id = R.id.loaddataview)
    private LoadDataView loadDataView;

    private SuperMarketProListRecyclerAdapter mSuperMarketProListRecyclerAdapter;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<TakeawayShopProdBean> mDataList;

    // 参数
    TakeAwayOutShopBean shopBean;
    int typeId;

    /**
     * Zero-based page to request next; reset to 0 on refresh and advanced in displayData only
     * after a full page of 100 items.
     */
    int page = 0;

    /**
     * Arguments use the keys shop and typeid, which initData reads back. The shop bean must be
     * non-null because initWidget and the listeners dereference its id.
     */
    public static SupermarketMenuContentListFragment newInstance(TakeAwayOutShopBean shop, int typeId) {
        SupermarketMenuContentListFragment fragment = new SupermarketMenuContentListFragment();
        Bundle args = new Bundle();
        args.putSerializable("shop", shop);
        args.putInt("typeid", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.template_autorefreshlayout, container, false);
    }

    @Override
    protected void initData() {
        // Reads back what newInstance stored; without those arguments getArguments() returns null
        // here.
        shopBean = (TakeAwayOutShopBean) getArguments().getSerializable("shop");
        typeId = getArguments().getInt("typeid");
    }

    @Override
    protected void widgetClick(View v) {

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        intAutoRefreshLayout();

        // The loading view is hidden in dispatchNetResponse as soon as the first response arrives,
        // whatever its result code.
        loadDataView.showLoading();
        getProdListData("" + shopBean.id, "" + typeId, page);
    }

    private void intAutoRefreshLayout() {
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mDataList = new ArrayList<TakeawayShopProdBean>();
        // Cell size for the two-column grid: 70% of the screen width minus 3dp, cast to int, then
        // halved. With a 1080px screen and dip2px returning 9, 756 - 9 = 747, and 747 / 2 = 373px
        // for both width and height.
        int width = (int) (BaseApplication.screenWidth * 0.7 - DensityUtils.dip2px(mContext, 3)) / 2;
        mSuperMarketProListRecyclerAdapter = new SuperMarketProListRecyclerAdapter(mContext, mDataList, width, width);
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1));

        // 扩展的列表布局使用
        mAutoRefreshLayout.setAdapterWithLayout(mSuperMarketProListRecyclerAdapter, AutoRefreshLayout.Layout.Grid, 2);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 0, so displayData clears the old rows before adding
                // the new first page.
                page = 0;
                getProdListData("" + shopBean.id, "" + typeId, page);
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses the current page, which displayData already advanced after the
                // last full page.
                getProdListData("" + shopBean.id, "" + typeId, page);
            }
        });
        /** 适配器点击事件监听 */
        mSuperMarketProListRecyclerAdapter.setItemCallBack(new SuperMarketProListRecyclerAdapter.ItemCallBack() {

            @Override
            public void onItemClick(TakeawayShopProdBean data) {
                TakeAwayProdDetailBean prodDetailBean = new TakeAwayProdDetailBean();
                TakeAwayProdDetailItem prodDetail = new TakeAwayProdDetailItem();
                // Builds a detail bean from the list row's short-named fields; getCategoryId()
                // holds the typeId stamped on the row in displayData.
                prodDetail.setId(data.getI());
                prodDetail.setType("" + data.getCategoryId());
                prodDetail.setName(data.getN());
                prodDetail.setPic(data.getP());
                prodDetail.setSalecount(data.getS());
                prodDetail.setDesc(data.getD());
                prodDetail.setF(data.getF());
                // Price is parsed only when the string is non-empty; otherwise the detail item's
                // price is left unset.
                if (!StringUtils.isNullOrEmpty(data.getC()))
                    prodDetail.setPrice(Double.valueOf(data.getC()));
                prodDetailBean.setProdDetail(prodDetail);
                prodDetailBean.setOutShop(shopBean);
                // 跳转商品详情
                TakeawayProdDetailsActivity.launcher(mActivity, "" + shopBean.id, data.getI(), false, prodDetailBean);
            }

            @Override
            public void onReduceShopcar(TakeawayShopProdBean data, View shopCarImageView) {
            }

            @Override
            public void onAddShopcar(TakeawayShopProdBean data, View startImageView) {
                // Cart changes apply only when this fragment sits inside a
                // SupermarketMenuFragment; anywhere else the tap does nothing. The grid is redrawn
                // afterwards to show the new count.
                if (getParentFragment() instanceof SupermarketMenuFragment) {
                    ((SupermarketMenuFragment) getParentFragment()).addProToShopCar(data, startImageView);
                    mAutoRefreshLayout.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 分析数据
     */
    private void displayData(List<TakeawayShopProdBean> data) {
        // page is still the number that was requested, so 0 means this response is the first page
        // and replaces the list.
        if (page == 0) {
            mDataList.clear();
        }

        if (data != null && !data.isEmpty()) {
            for (TakeawayShopProdBean item : data) {
                // Each row is stamped with this fragment's typeId, which onItemClick later reads
                // back as the detail type.
                item.setCategoryId(typeId);
            }

            // 根据读取的数据做判断，所有的数据都读取出来了，不调用加载更多
            if (data.size() < 100) {
                // A page shorter than 100 rows is taken as the last one. Example: 100 rows on page
                // 0 move page to 1, then 37 rows on page 1 stop load-more and leave page at 1.
                mAutoRefreshLayout.setNoMoreData();
            } else {
                page++;
            }
            // Rows are appended before their cart counts are refreshed. Only these new rows are
            // updated, against every cart row saved for this shop.
            mDataList.addAll(data);
            // 更新购物车数据
            refreshProdListShopcarNumber(data, TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id));
        } else {
            // An empty or null list on the first page shows the empty state; on later pages it
            // only ends load-more.
            if (page == 0) {
                loadDataView.showNoData("暂无商品");
            } else {
                // 提示没有更多了
                mAutoRefreshLayout.setNoMoreData();
            }
        }

        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Passes null and 0 for the remaining filters; the reply is handled in dispatchNetResponse
     * under id 5652.
     */
    final void getProdListData(String marketId, String prodType, int page) {
        TakeAwayRequestHelper.outProdList1(this, marketId, prodType, null, 0, null, page);
    }


    @Override
    protected void dispatchNetResponse(String url, int id, String errorMsg, Object data) {
        switch (id) {

            /** 查询对应的商品列表 */
            case 5652: {
                // Both the refresh and load-more indicators are reset first for every outcome, so
                // neither stays spinning.
                mAutoRefreshLayout.onRefreshComplete();
                mAutoRefreshLayout.resetLoadState();
                loadDataView.hide();
                // The url argument carries the result code. With 500, the product list goes to
                // displayData. With -1, a failure is shown. With any other code on page 0, data's
                // text becomes the empty-state message.
                if ("500".equals(url)) {
                    if (data != null) {
                        displayData(((MarketProdListBean) data).getP());
                    } else {
                        if (page == 0) {
                            // 显示无数据
                            loadDataView.showNoData("暂无商品");
                        } else {
                            // 提示没有更多了
                            mAutoRefreshLayout.setNoMoreData();
                        }
                    }
                } else if ("-1".equals(url)) {
                    // 显示失败的View
                    if (page == 0) {
                        loadDataView.showFailure();
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }

                } else {
                    if (page == 0) {
                        if (data != null) {
                            loadDataView.showNoData(data.toString());
                        } else {
                            // 显示无数据
                            loadDataView.showNoData("暂无商品");
                        }
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }

            }
            break;
        }
    }

    public List<TakeawayShopProdBean> getmDataList() {
        return mDataList;
    }

    public void setmDataList(List<TakeawayShopProdBean> mDataList) {
        this.mDataList = mDataList;
    }

    /**
     * 请求参数
     */
    private JSONArray getShopCarJsonArray(List<TakeawayShopCartEntity> shopCars) {
        JSONArray jsonArray = null;
        if (shopCars == null || shopCars.isEmpty())
            return jsonArray;
        jsonArray = new JSONArray();
        try {
            for (int i = 0; i < shopCars.size(); i++) {
                TakeawayShopCartEntity cartEntity = shopCars.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", cartEntity.getProdId());
                jsonObject.put("pai1", cartEntity.getPoneId());
                jsonObject.put("ai1", cartEntity.getAoneId());
                jsonObject.put("pai2", cartEntity.getPtwoId());
                jsonObject.put("ai2", cartEntity.getAtwoId());
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Public so other code can push new cart contents in. Quantities are summed per product id,
     * because one product can have several cart rows; for example, rows (p7, 2) and (p7, 3) give
     * p7 a count of 5. Listed products absent from the cart are set to 0, and so is every product
     * when shopCars is null.
     */
    public void refreshProdListShopcarNumber(List<TakeawayShopProdBean> dataList, List<TakeawayShopCartEntity> shopCars) {
        if (dataList == null)
            return;
        if (shopCars != null) {
            Map<String, Integer> shopCar = new HashMap<>();
            for (TakeawayShopCartEntity entity : shopCars) {
                String prodId = entity.getProdId();
                int count = entity.getShopCarCount();
                if (shopCar.containsKey(prodId)) {
                    shopCar.put(prodId, shopCar.get(prodId).intValue() + count);
                } else {
                    shopCar.put(prodId, count);
                }
            }
            for (TakeawayShopProdBean prodBean : dataList) {
                // Cart rows are keyed by string id, so the product id goes through String.valueOf
                // before the lookup.
                String prodId = String.valueOf(prodBean.getI());
                if (shopCar.containsKey(prodId)) {
                    prodBean.setShopcartCount(shopCar.get(prodId));
                } else {
                    prodBean.setShopcartCount(0);
                }
            }
        } else {
            for (TakeawayShopProdBean prodBean : dataList) {
                prodBean.setShopcartCount(0);
            }
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    public void refreshData(Bundle args) {
        super.refreshData(args);
    }


}
