/*
 * Searches one shop's products by name and lets the user change cart quantities directly from the
 * results. The shop bean arrives through the intent extra MARKET_KEY. The search button resets to
 * page 0 and sends the request, and pulling up fetches the next page for the same name.
 * dispatchNetResponse appends the results, reloads the shop's cart rows from the local database
 * and copies their quantities onto matching results. Plus and minus taps in a row go through
 * widgetClick; they are ignored while the shop is closed or outside its hours, and otherwise write
 * the new count to the database.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.SuperMarketSearchAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.database.TakeawayShopcartDB;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketProdListBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.view.EmptyLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 超市搜索
 */
public class SupermarketSearchActivity extends BaseActivity {
    /**
     * Intent extra key; its value is the serialized TakeAwayOutShopBean, not a bare id.
     */
    public static final String MARKET_KEY = "market_id";
    @BindView(id = R.id.title_common_left_iv, click = true)
    private ImageView backIv;
    private SuperMarketSearchAdapter marketSearchAdapter;
    @BindView(id = R.id.super_search_pull_refresh_list)
    private PullToRefreshListView pullToRefreshListView;
    @BindView(id = R.id.super_search_empty_layout)
    private EmptyLayout emptyLayout;
    @BindView(id = R.id.et_takeaway_common_edittext)
    private EditText searchEt;
    @BindView(id = R.id.takeaway_supper_search_iv, click = true)
    private TextView searchIv;

    private ListView mListView;
    /**
     * Next page to request; set to 0 by a new search and advanced only when a response brings at
     * least one item.
     */
    private int mPage = 0;
    TakeAwayOutShopBean shopBean;
    // 上下文数据
    List<TakeawayShopProdBean> shopProdBeanList;
    private String searchName;
    private String marketId;


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_supermarket_search);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        searchTitleBar = (RelativeLayout) findViewById(R.id.takeaway_supper_search_head_layout);
        shopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable(MARKET_KEY);
        marketId = "" + shopBean.id;
        shopProdBeanList = new ArrayList<TakeawayShopProdBean>();
        marketSearchAdapter = new SuperMarketSearchAdapter(shopProdBeanList);

        mListView = pullToRefreshListView.getRefreshableView();
        // Only pull-from-end is enabled, so pulling up triggers load-more; the pull-down handler
        // below only updates a label.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setAdapter(marketSearchAdapter);
        // The adapter gets this activity as its click listener; the row add and reduce button ids
        // are handled in widgetClick.
        marketSearchAdapter.setItemClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one ahead of the data index, so position 1 opens
                // shopProdBeanList.get(0).
                TakeawayShopProdBean data = shopProdBeanList.get(position - 1);
                TakeawayProdDetailsActivity.launcher(mContext, "" + shopBean.id, data.getI());
            }
        });

        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getUpdateTimeLabel(mContext));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                searchInfoThread();
            }
        });

        // Loads this shop's cart rows off the main thread at start; the response handler reloads
        // them again before merging.
        new Thread(new Runnable() {

            @Override
            public void run() {
                queryDBList();
            }
        }).start();

    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.title_common_left_iv:
                finish();
                break;
            case R.id.takeaway_supper_search_iv:
                // The trimmed text is kept in searchName so that later pull-up pages repeat the
                // same query.
                searchName = searchEt.getText().toString().trim();
                mPage = 0;
                if (!TextUtils.isEmpty(searchName)) {
                    showProgressDialog("正在努力搜索中...");
                    searchInfoThread();
                } else {
                    ToastUtils.showTextImmediately(mContext, "搜索条件不能为空!");
                }
                break;

            case R.id.super_item_reduce://减少商品
                if (!isoverwithshop()) {
                    // Each add or reduce button carries its row's product bean as the view tag.
                    bean = (TakeawayShopProdBean) v.getTag();
                    deleteFromShopcart(bean);
                }

                break;
            case R.id.super_item_add://添加商品
                if (!isoverwithshop()) {
                    bean = (TakeawayShopProdBean) v.getTag();
                    addToShopcart(bean);
                }

                break;
            default:
                break;
        }
    }

    private RelativeLayout searchTitleBar;
    private TakeawayShopProdBean bean;

    private boolean isoverwithshop() {
        // Cart edits are refused when isClose is 1 or the current time falls outside from_time to
        // to_time.
        if (shopBean.isClose == 1 || !DateUtils.isNowBetween(shopBean.from_time, shopBean.to_time)) {
            return true;
        }
        return false;
    }

    private void addToShopcart(TakeawayShopProdBean bean) {
        if (bean != null) {
            // Bumps the visible count first, then writes the whole row with that count to the
            // database.
            bean.setShopcartCount(bean.getShopcartCount() + 1);
            marketSearchAdapter.notifyDataSetChanged();
        }
        saveOrUpdateToLocal(bean);
    }

    private void deleteFromShopcart(TakeawayShopProdBean bean1) {
        int count = bean1.getShopcartCount();
        if (count > 0) {
            bean1.setShopcartCount(count - 1);
            marketSearchAdapter.notifyDataSetChanged();
        }
        // number is the count after the decrement. Example: a count of 3 becomes 2 and is saved, 1
        // becomes 0 and the row is deleted, and 0 stays 0 and the row is deleted too.
        int number = --count;
        if (number <= 0) {
            TakeawayShopcartDB.getInstance(mContext).delete(dataToTakeawayShopCartEntity(bean1));
        } else {
            saveOrUpdateToLocal(bean1);
        }
    }

    /**
     * 本地数据库
     */
    private List<TakeawayShopCartEntity> mShopCartBeanList;

    /**
     * Replaces mShopCartBeanList with every cart row stored for marketId; it is called both from
     * the startup thread and from the response handler.
     */
    final void queryDBList() {
        // 查询本地数据库
        mShopCartBeanList = TakeawayShopcartDB.getInstance(mContext).queryAll(marketId);
    }


    private void saveOrUpdateToLocal(TakeawayShopProdBean shopCartBean) {
        if (shopCartBean != null) {
            TakeawayShopCartEntity takeawayShopCartEntity = dataToTakeawayShopCartEntity(shopCartBean);
            TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(takeawayShopCartEntity);
        }
    }

    /**
     * 转换装置类
     */
    private TakeawayShopCartEntity dataToTakeawayShopCartEntity(TakeawayShopProdBean shopProdBean) {
        // Returns null for a null bean; otherwise an entity with category, product, price and
        // current count, tagged with this activity's shop id.
        TakeawayShopCartEntity takeawayShopCartEntity = null;
        if (shopProdBean != null) {
            takeawayShopCartEntity = new TakeawayShopCartEntity();
            /*商品类别id*/
            takeawayShopCartEntity.setProdCategoryId(String.valueOf(shopProdBean.getCategoryId()));
            takeawayShopCartEntity.setProdCategoryName(shopProdBean.getCategoryName());
            /*商品id*/
            takeawayShopCartEntity.setProdId(shopProdBean.getI());
            takeawayShopCartEntity.setProdName(shopProdBean.getN());
            takeawayShopCartEntity.setProdPic(shopProdBean.getP());
            // 商品的当前价格
            takeawayShopCartEntity.setProdPrice(shopProdBean.getC());
            // 门店id
            takeawayShopCartEntity.setShopId("" + shopBean.id);
            takeawayShopCartEntity.setShopCarCount(shopProdBean.getShopcartCount());

        }
        return takeawayShopCartEntity;
    }

    final void searchInfoThread() {
        // Sends the search for searchName at page mPage; results are handled in
        // dispatchNetResponse under id 5652.
        TakeAwayRequestHelper.outProdList(this, "" + marketId, 0, null, 0, searchName, mPage);
    }

    @Override
    protected void dispatchNetResponse(String resultCode, int id, String errorMsg, Object data) {
        super.dispatchNetResponse(resultCode, id, errorMsg, data);
        switch (id) {
            case 5652:
                cancelProgressDialog();
                pullToRefreshListView.onRefreshComplete();
                // Only code 500 is processed as a result; any other code shows the not-found
                // message and leaves the list untouched.
                if ("500".equals(resultCode)) {
                    MarketProdListBean prodListBean = (MarketProdListBean) data;
                    emptyLayout.setVisibility(View.GONE);
                    if (prodListBean.getP() != null) {
                        if (mPage == 0)
                            shopProdBeanList.clear();
                        // The page moves on only after a non-empty batch, so an empty reply leaves
                        // the same page to be requested again.
                        if (prodListBean.getP().size() > 0)
                            mPage++;
                        shopProdBeanList.addAll(prodListBean.getP());

                    /* 将购物车里的数量和搜索到的信息里的数量对比 */
                        queryDBList();
                        // Cart rows were just re-read. For each result, every matching cart row
                        // overwrites its count, so the last match wins; results with no match keep
                        // their current count.
                        if (mShopCartBeanList != null) {
                            for (int i = 0; i < shopProdBeanList.size(); i++) {
                                for (int l = 0; l < mShopCartBeanList.size(); l++) {
                                    if (shopProdBeanList.get(i).getI().equals(mShopCartBeanList.get(l).getProdId())) {
                                        shopProdBeanList.get(i).setShopcartCount(mShopCartBeanList.get(l).getShopCarCount());
                                    }
                                }
                            }
                        }

                        marketSearchAdapter.notifyDataSetChanged();
                    } else {
                        if (mPage == 0)
                            shopProdBeanList.clear();
                        marketSearchAdapter.notifyDataSetChanged();
                    }
                    // The empty state is shown only when the first page comes back with no items.
                    if (mPage == 0 && (prodListBean.getP() == null || prodListBean.getP().size() == 0)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyLayout.applyErrorType(3, "抱歉,找不到您要搜索的商品!");
                    }

                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.applyErrorType(3, "抱歉,找不到您要搜索的商品!");
                }
                break;
            default:
                break;
        }

    }

}
