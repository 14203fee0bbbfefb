/*
 * Shows search results for either shops or products in one paging list, starting from the first
 * page of results passed in through the launching intent and fetching later pages by keyword. The
 * intent's type extra picks which adapter and data list are used. Refresh resets the page counter
 * and load-more reuses it, both through searchInfoThread, with results handled in
 * dispatchNetResponse and passed on to setMerchantData or setProductData. Those two methods share
 * mPage: a full page of ten advances it, and a shorter one ends paging. Tapping a row opens a shop
 * or product page chosen by the item's type_id.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeawayProdDetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.SearchProductAdapter;
import com.ralnevio.taishanaijiawang.adapter.SearchShopStoreAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.helper.SearchRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseTitleBarActivity {
    /**
     * Intent extra keys: the type (1 for shops, 2 for products, read with 1 as default), the
     * serialized first page of results, and the keyword used for later page requests.
     */
    public static final String SEARCH_TYPE = "type";
    public static final String SEARCH_RESULT = "result";
    public static final String SEARCH_KEY_WORDS = "key_words";
    /**
     * Selects shop (1) or product (2) mode. It is set once in initWidget and read again by
     * searchInfoThread, where any value other than 2 falls back to the shop search.
     */
    private int type = 0;
    private Unbinder mUnbinder;
    @BindView(R.id.refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    private SearchProductAdapter productListAdapter;
    List<FindProdListBean> productList;
    private SearchShopStoreAdapter recomShopListAdapter;
    List<AppRecommendedShopEntity> shopList;
    /**
     * Page index sent with the next request; reset to 0 by pullDonw and advanced only when a page
     * arrives full.
     */
    private int mPage = 0;
    private LoginBean mLoginBean;
    private String searchKeyWord;

    public void setRootView() {
        setContentView(R.layout.activity_search_result);
        // Binds mAutoRefreshLayout. initWidget dereferences that field, so this must run first,
        // and the Unbinder kept here is released in onDestroy.
        this.mUnbinder = ButterKnife.bind(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        this.mUnbinder.unbind();
    }

    public void initWidget() {
        super.initWidget();
        setTitle("搜索结果");
        // May be null when no user is stored; searchInfoThread then sends user id "0".
        this.mLoginBean = (LoginBean) this.mUserPreference.getObject("APP_USER_KEY");
        this.productList = new ArrayList();
        this.shopList = new ArrayList();
        // A missing type extra gives 1, so the screen defaults to shop results; a type other than
        // 1 or 2 sets no adapter and no click handling.
        this.type = getIntent().getIntExtra(SEARCH_TYPE, 1);
        this.searchKeyWord = getIntent().getStringExtra(SEARCH_KEY_WORDS);
        loading();
        this.mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        this.mAutoRefreshLayout.setItemSpacing(1);
        List data;
        switch (this.type) {
            case 1:
                // The first page comes from the intent rather than the network. The adapter wraps
                // shopList itself, so rows appear only once setMerchantData fills that list.
                data = (List) getIntent().getExtras().getSerializable(SEARCH_RESULT);
                this.recomShopListAdapter = new SearchShopStoreAdapter(this.mContext, this.shopList, Constant.Location.longitude, Constant.Location.latitude);
                this.mAutoRefreshLayout.setAdapter(this.recomShopListAdapter);
                setMerchantData(data);
                this.recomShopListAdapter.setOnItemClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The adapter tags each row view with its position as an Integer; taps on
                        // views without such a tag are ignored.
                        if (v.getTag() != null && (v.getTag() instanceof Integer)) {
                            int index = ((Integer) v.getTag()).intValue();
                            AppRecommendedShopEntity merchantBean = SearchResultActivity.this.shopList.get(index);
                            // type_id 1 marks a takeaway shop, opened through the shop main page
                            // with a converted bean; every other value opens the general merchant
                            // page by shop id.
                            if (merchantBean.getType_id() == 1) {
                                TakeAwayOutShopBean outShopBean = SearchResultActivity.this.toTakeAwayBean(merchantBean);
                                // Replaces the prod_count copied from getProd_count with the
                                // product_count value before it is passed on.
                                outShopBean.prod_count = Integer.valueOf(merchantBean.getProduct_count());
                                IntentUtils.openShopMain(SearchResultActivity.this.mContext, outShopBean, outShopBean.prod_count, 0);
                                return;
                            }
                            FindMerchantMainActivity.launcher(SearchResultActivity.this.mContext, String.valueOf(merchantBean.getShopid()));
                        }
                    }
                });
                break;
            case 2:
                data = (List) getIntent().getExtras().getSerializable(SEARCH_RESULT);
                this.productListAdapter = new SearchProductAdapter(this.mContext, this.productList);
                this.mAutoRefreshLayout.setAdapter(this.productListAdapter);
                setProductData(data);
                this.productListAdapter.setOnItemClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (v.getTag() != null && (v.getTag() instanceof Integer)) {
                            int index = ((Integer) v.getTag()).intValue();
                            FindProdListBean findProdListBean = SearchResultActivity.this.productList.get(index);
                            // Products with type_id 1 open the takeaway product page, which also
                            // needs the shop id; others open the general product page by id alone.
                            if (findProdListBean.type_id == 1) {
                                TakeawayProdDetailsActivity.launcher(SearchResultActivity.this.mContext, findProdListBean.shopid, findProdListBean.id);
                            } else {
                                ProductDetailsActivity.laucnher(SearchResultActivity.this.mContext, findProdListBean.id);
                            }
                        }
                    }
                });
                break;
        }
        // Both gestures go through searchInfoThread; refresh first resets mPage to 0 so the list
        // is replaced, not appended to, when the response arrives.
        this.mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            public void onRefresh() {
                SearchResultActivity.this.pullDonw();
            }

            public void onLoadMore() {
                SearchResultActivity.this.searchInfoThread();
            }
        });
        // Results from the intent are already shown, so the loading state is dismissed without
        // waiting for a request.
        loadSuccess();
    }

    /**
     * Retrying after a failure reloads from the first page.
     */
    public void LoadingFarlureClickCallBack() {
        pullDonw();
    }

    final void pullDonw() {
        this.mPage = 0;
        searchInfoThread();
    }

    /**
     * Every response ends the refresh animation and loading state before its result is examined.
     * Status "500" carries the result list in object, and "-1" shows the failure state for the
     * current page. Any other status only matters on the first page, where a non-empty object
     * string is shown as the no-data message; on later pages it is dropped.
     */
    protected void dispatchNetResponse(String s, int type, String errorMessage, Object object) {
        super.dispatchNetResponse(s, type, errorMessage, object);
        loadSuccess();
        this.mAutoRefreshLayout.onRefreshComplete();
        switch (type) {
            // 4104 responses are handled as shop lists and 4105 as product lists, matching the two
            // adapters.
            case 4104:
                if ("500".equals(s)) {
                    setMerchantData((List) object);
                    return;
                } else if ("-1".equals(s)) {
                    loadFailure(this.mPage);
                    return;
                } else if (this.mPage == 0 && object != null && !StringUtils.isNullOrEmpty(object.toString())) {
                    loadNoData(object.toString());
                    return;
                } else {
                    return;
                }
            case 4105:
                if ("500".equals(s)) {
                    setProductData((List) object);
                    return;
                } else if ("-1".equals(s)) {
                    loadFailure(this.mPage);
                    return;
                } else if (this.mPage == 0 && object != null && !StringUtils.isNullOrEmpty(object.toString())) {
                    loadNoData(object.toString());
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    final void searchInfoThread() {
        // Anonymous users are sent as "0".
        String userId = "0";
        if (this.mLoginBean != null) {
            userId = this.mLoginBean.id;
        }
        // The keyword, page and user id are sent with a fixed last argument of 1; the result is
        // not returned here but arrives later in dispatchNetResponse.
        if (this.type == 2) {
            SearchRequestHelper.getSearchProList(this, this.searchKeyWord, this.mPage, userId, 1);
        } else {
            SearchRequestHelper.getSearchShopList(this, this.searchKeyWord, this.mPage, userId, 1);
        }
    }

    /**
     * Merges one page of shops into shopList. Page 0 replaces the list and later pages append. Ten
     * counts as a full page: with mPage 0 and 10 items the list holds 10 and mPage becomes 1, so
     * load-more asks for page 1; with 7 items paging stops and mPage stays 0. A null or empty list
     * also shows the failure state.
     */
    private void setMerchantData(List<AppRecommendedShopEntity> list) {
        if (this.mPage == 0) {
            this.shopList.clear();
        }
        if (list != null && list.size() > 0) {
            this.shopList.addAll(list);
        }
        // A short or missing page disables load-more; a full one re-enables it after an earlier
        // setNoMoreData.
        if (list == null || list.size() < 10) {
            this.mAutoRefreshLayout.setNoMoreData();
        } else {
            this.mPage++;
            this.mAutoRefreshLayout.resetLoadState();
        }
        if (list == null || list.size() == 0) {
            loadFailure(this.mPage);
        }
        this.mAutoRefreshLayout.notifyDataSetChanged();
    }

    /**
     * Same paging rules as setMerchantData, applied to productList: page 0 replaces, ten items
     * advance mPage, fewer end paging, and none shows the failure state.
     */
    private void setProductData(List<FindProdListBean> list) {
        if (this.mPage == 0) {
            this.productList.clear();
        }
        if (!(list == null || list.size() <= 0)) {
            this.productList.addAll(list);
        }
        if (list == null || list.size() < 10) {
            this.mAutoRefreshLayout.setNoMoreData();
        } else {
            this.mPage++;
            this.mAutoRefreshLayout.resetLoadState();
        }
        if (list == null || list.size() == 0) {
            loadFailure(this.mPage);
        }
        this.mAutoRefreshLayout.notifyDataSetChanged();
    }

    private TakeAwayOutShopBean toTakeAwayBean(FindProdListBean bean) {
        TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
        if (!(bean == null || StringUtils.isNullOrEmpty(bean.shopid))) {
            shopBean.id = Integer.valueOf(bean.shopid);
        }
        return shopBean;
    }

    /**
     * Copies a recommended-shop entity into the bean the takeaway shop page takes; a null argument
     * yields an empty bean. The nested deduct, give and return lists are rebuilt element by
     * element, and each is set to an empty list rather than null when its source list is null or
     * empty.
     */
    private TakeAwayOutShopBean toTakeAwayBean(AppRecommendedShopEntity merchantBean) {
        ArrayList<TakeAwayOutShopBean.ReturnEntity> retrunEntities;
        TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
        if (merchantBean != null) {
            int i;
            takeAwayOutShopBean.id = merchantBean.getShopid();
            takeAwayOutShopBean.name = merchantBean.getShopname();
            takeAwayOutShopBean.picture = merchantBean.getLogoImage();
            takeAwayOutShopBean.userid = merchantBean.getUserid();
            takeAwayOutShopBean.nickname = merchantBean.getNickname();
            takeAwayOutShopBean.headimage = merchantBean.getHeadimage();
            takeAwayOutShopBean.score = merchantBean.getScore();
            takeAwayOutShopBean.sale_count = merchantBean.getSale_count();
            takeAwayOutShopBean.longitude = merchantBean.getLongitude();
            takeAwayOutShopBean.latitude = merchantBean.getLatitude();
            takeAwayOutShopBean.transit_time = merchantBean.getTransit_time();
            takeAwayOutShopBean.least_money = merchantBean.getLeast_money();
            takeAwayOutShopBean.shipping_fee = merchantBean.getShipping_fee();
            takeAwayOutShopBean.telephone = merchantBean.getPhone();
            takeAwayOutShopBean.from_time = merchantBean.getForm_time();
            takeAwayOutShopBean.to_time = merchantBean.getTo_time();
            takeAwayOutShopBean.certpicture = merchantBean.getCertpicture();
            takeAwayOutShopBean.address = merchantBean.getAddress();
            takeAwayOutShopBean.avg_transit_time = merchantBean.getAvg_transit_time();
            takeAwayOutShopBean.notice = merchantBean.getNotice();
            takeAwayOutShopBean.invoice = merchantBean.getInvoice();
            takeAwayOutShopBean.quality_score = merchantBean.getQuality_score();
            takeAwayOutShopBean.transit_score = merchantBean.getTransit_score();
            takeAwayOutShopBean.shipping_scope = merchantBean.getShipping_scope();
            takeAwayOutShopBean.collect_flag = merchantBean.getCollect_flag();
            takeAwayOutShopBean.isClose = merchantBean.getIsClose();
            takeAwayOutShopBean.coupon = merchantBean.getCoupon();
            takeAwayOutShopBean.prod_count = merchantBean.getProd_count();
            takeAwayOutShopBean.cash_flag = merchantBean.getCash_flag();
            takeAwayOutShopBean.clerk_cnt = merchantBean.getClerk_cnt();
            takeAwayOutShopBean.rest_from = merchantBean.getRest_from();
            takeAwayOutShopBean.rest_to = merchantBean.getRest_to();
            takeAwayOutShopBean.wifi = merchantBean.getWifi();
            takeAwayOutShopBean.wifilist = merchantBean.getWifilist();
            List<DeductEntity> deducts = merchantBean.getDeduct();
            ArrayList<TakeAwayOutShopBean.DeductEntity> deductEntities = new ArrayList();
            if (deducts != null && deducts.size() > 0) {
                for (i = 0; i < deducts.size(); i++) {
                    // DeductEntity, GiveEntity and ReturnEntity are inner classes, so each element
                    // needs an enclosing TakeAwayOutShopBean instance; a fresh one is created per
                    // element, separate from the bean being returned.
                    TakeAwayOutShopBean.DeductEntity deductEntity = new TakeAwayOutShopBean().new DeductEntity();
                    deductEntity.money = deducts.get(i).getMoney();
                    deductEntity.cost = deducts.get(i).getCost();
                    deductEntities.add(deductEntity);
                }
            }
            takeAwayOutShopBean.deduct = deductEntities;
            List<GiveEntity> givingEntities = merchantBean.getGive();
            ArrayList<TakeAwayOutShopBean.GiveEntity> giveEntities = new ArrayList();
            if (givingEntities != null && givingEntities.size() > 0) {
                for (i = 0; i < givingEntities.size(); i++) {
                    TakeAwayOutShopBean.GiveEntity givingEntity = new TakeAwayOutShopBean().new GiveEntity();
                    givingEntity.name = givingEntities.get(i).getName();
                    givingEntity.count = givingEntities.get(i).getCount();
                    givingEntity.id = givingEntities.get(i).getId();
                    givingEntity.cost = givingEntities.get(i).getCost();
                    giveEntities.add(givingEntity);
                }
            }
            takeAwayOutShopBean.giveEntity = giveEntities;
            List<ReturnEntity> returnList = merchantBean.getRetrunArr();
            retrunEntities = new ArrayList();
            if (returnList != null && returnList.size() > 0) {
                for (i = 0; i < returnList.size(); i++) {
                    TakeAwayOutShopBean.ReturnEntity returnEntity = new TakeAwayOutShopBean().new ReturnEntity();
                    returnEntity.money = returnList.get(i).getMoney();
                    returnEntity.max_money = returnList.get(i).getMax_money();
                    returnEntity.cost = returnList.get(i).getCost();
                    retrunEntities.add(returnEntity);
                }
            }
            takeAwayOutShopBean.returnEntity = retrunEntities;
            takeAwayOutShopBean.send_flag = merchantBean.send_flag;
            takeAwayOutShopBean.send_fee = merchantBean.send_fee;
            takeAwayOutShopBean.nextday_flag = merchantBean.nextday_flag;
            // collect_count is parsed into an integer only when the source value is neither null
            // nor empty; otherwise the bean keeps its default.
            if (!StringUtils.isNullOrEmpty(merchantBean.getCollect_count())) {
                takeAwayOutShopBean.collect_count = Integer.valueOf(merchantBean.getCollect_count());
            }
        }
        return takeAwayOutShopBean;
    }
}
