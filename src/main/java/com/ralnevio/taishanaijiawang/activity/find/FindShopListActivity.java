/*
 * Shows the products of one type and sub type, sorted by a tab and paged, with a drawer for
 * changing the type. initWidget reads both ids and sets up the adapter and list. It fills the
 * drawer's types either from the application's cached home result or by requesting them. selectTab
 * marks a tab and calls pullDown, which resets mPage and calls loadData. dispatchNetResponse
 * handles both replies: product pages append to products or replace them on page 0, and the type
 * list rebuilds the drawer through setTypes. onClick routes the header taps, and a confirmed
 * screen choice changes ptype and stype and reloads.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.listener.OnItemClickListener;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantProductScreenAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.ProductConditionScreenEntity;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppFindProductCategotyEntity;
import com.ralnevio.taishanaijiawang.mode.ProductInTypeScreenMode;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表 of a product type (extras PRODUCT_TYPE_ID, PRODUCT_SUB_TYPE_ID; 0 for none): the
 * products (prodlist), sorted by the tab chosen (推荐, 销量, 价格 high / low), in a grid or a
 * list, and a screening drawer that picks another type or sub type (the types come from
 * prodtypeall). A product opens its details.
 */
public class FindShopListActivity extends BaseActivity {

    public static final String PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
    public static final String PRODUCT_SUB_TYPE_ID = "PRODUCT_SUB_TYPE_ID";

    ImageView ivLeft;
    TextView tvCenterTitle;
    TextView screenTv;
    RelativeLayout titleBarLayout;
    LinearLayout headLayout;
    View recommendView;
    TextView recommendTv;
    RelativeLayout recommendLayout;
    View saleNumView;
    TextView saleNumTv;
    RelativeLayout saleNumLayout;
    View priceLevelView;
    TextView priceLevelTv;
    RelativeLayout priceLevelLayout;
    ImageView changeModeIv;
    LinearLayout changeModeLayout;
    AutoRefreshLayout mAutoRefreshLayout;
    LoadDataView mLoadDataView;
    DrawerLayout drawerLayout;
    RelativeLayout screenTypeWindowLayout;

    /**
     * Current type and sub type ids, sent with every page request; 0 when none was given.
     */
    private int ptype;
    private int stype;
    /** Sort code sent with each request, as the app numbers them: 5 推荐, 1 销量, 3 / 7 价格 high / low. */
    private int orderType = 5;
    /**
     * 0 shows a two-column grid, 1 a single-column list.
     */
    private int changeMode = 0;
    /**
     * Number of the next page to ask for; at 0 the next reply replaces the list.
     */
    private int mPage;
    private MerchantProductScreenAdapter productAdapter;
    private final List<FindProdListBean> products = new ArrayList<>();
    /**
     * The type tree, taken from the home result or from the type request; null until one of them
     * supplies it.
     */
    private List<AppFindProductCategotyEntity> categories;
    /**
     * These stay the same list objects for the whole life of the screen, because the screen mode
     * is built with them once.
     */
    private final List<ProductConditionScreenEntity> mainTypes = new ArrayList<>();
    private final List<ProductConditionScreenEntity> subTypes = new ArrayList<>();
    /**
     * Created by the first setTypes call; until then the drawer cannot be opened.
     */
    private ProductInTypeScreenMode screenMode;

    public static void launchActivity(Context context, int parentId, int typeId) {
        Intent intent = new Intent(context, FindShopListActivity.class);
        intent.putExtra(PRODUCT_TYPE_ID, parentId);
        intent.putExtra(PRODUCT_SUB_TYPE_ID, typeId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_shop_list);
        // Binding has to follow setContentView so that the layout's views exist.
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ptype = getIntent().getIntExtra(PRODUCT_TYPE_ID, 0);
        stype = getIntent().getIntExtra(PRODUCT_SUB_TYPE_ID, 0);
        // The adapter starts in the same mode as changeMode and gets the location held in
        // Constant.Location at this moment.
        productAdapter = new MerchantProductScreenAdapter(mContext, changeMode, products, Constant.Location.latitude, Constant.Location.longitude);
        productAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                ProductDetailsActivity.laucnher(mContext, products.get(position).id);
            }
        });
        mAutoRefreshLayout.setItemSpacing(DensityUtils.dp2px(mContext, 5f));
        // Two columns, to match changeMode 0.
        mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        // The drawer cannot be swiped open; onClick opens it from screenTv only.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        if (mAppcation.getHomeResult() != null) {
            categories = mAppcation.getHomeResult().getFindProductCategotyList();
        }
        // Without cached types they are requested, and setTypes runs when reply 4145 comes back.
        if (categories == null || categories.isEmpty()) {
            FindRequestHelper.getProdTypeAll(this);
        } else {
            setTypes();
        }
        // Runs with orderType still at 5, so the first load uses the 推荐 order from page 0.
        selectTab(recommendView, recommendTv);
    }

    /**
     * Sends the current page, sort code, sub type, type and location; the reply reaches
     * dispatchNetResponse as 4128.
     */
    final void loadData() {
        FindRequestHelper.getProdList(this, mPage, orderType, String.valueOf(stype), String.valueOf(ptype),
                String.valueOf(Constant.Location.latitude), String.valueOf(Constant.Location.longitude));
    }

    /**
     * The list itself is cleared only when the page-0 reply arrives, so the old items stay visible
     * until then.
     */
    final void pullDown() {
        mPage = 0;
        loadData();
    }

    /** Marks a sort tab as chosen (underline and colour) and reloads from the first page. */
    private void selectTab(View line, TextView text) {
        for (View v : new View[]{recommendView, saleNumView, priceLevelView}) {
            v.setVisibility(v == line ? View.VISIBLE : View.INVISIBLE);
        }
        for (TextView t : new TextView[]{recommendTv, saleNumTv, priceLevelTv}) {
            t.setTextColor(getResources().getColor(t == text ? R.color.colorSuccess : R.color.black));
        }
        // The price tab's icon follows orderType: 3 shows the down icon, 7 the rise icon, and any
        // other code the plain ranking icon. Choosing another tab therefore resets it.
        Drawable price = getResources().getDrawable(orderType == 3 ? R.drawable.ic_sort_price_down
                : orderType == 7 ? R.drawable.ic_sort_price_rise : R.drawable.ic_sort_ranking);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's own
        // size.
        price.setBounds(0, 0, price.getMinimumWidth(), price.getMinimumHeight());
        priceLevelTv.setCompoundDrawables(null, null, price, null);
        mLoadDataView.showLoading();
        pullDown();
    }

    /** The screening drawer's types: all first-level types, and the sub types of the current one. */
    private void setTypes() {
        mainTypes.clear();
        subTypes.clear();
        for (AppFindProductCategotyEntity c : categories) {
            // Ids arrive as strings and must be numeric, or parseInt throws. Entries with id 0 are
            // left out of the drawer.
            int id = Integer.parseInt(c.getId());
            if (id == 0) {
                continue;
            }
            mainTypes.add(screenEntity(c.getTitle(), id));
            if (id == ptype) {
                // The title shows the type's name, and a matching sub type then replaces it: with
                // ptype 3 and stype 12 it ends as sub type 12's title.
                tvCenterTitle.setText(c.getTitle());
                // A type without a sub list leaves subTypes empty.
                for (int i = 0; c.getSub() != null && i < c.getSub().size(); i++) {
                    AppFindProductCategotyEntity.ProductCategotySub sub = c.getSub().get(i);
                    subTypes.add(screenEntity(sub.getTitle(), Integer.parseInt(sub.getId())));
                    if (Integer.parseInt(sub.getId()) == stype) {
                        tvCenterTitle.setText(sub.getTitle());
                    }
                }
            }
        }
        // Later calls, such as after a confirmed choice or a late type reply, only move the
        // selection to the new ids. Note that the sub type is passed first.
        if (screenMode == null) {
            screenMode = new ProductInTypeScreenMode(screenTypeWindowLayout, mainTypes, subTypes, ptype, stype, BaseApplication.screenWidth);
            screenMode.setSureListener(new ProductInTypeScreenMode.ModeSureListener() {
                @Override
                public void onCancel() {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                }

                @Override
                public void onSure(int mainPosition, int subType) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                    // A negative position keeps the current type. Example: with ptype 3 and stype
                    // 12, choosing the type at position 1 whose id is 5, with sub type 8, gives
                    // ptype 5 and stype 0, because 8 was listed under type 3.
                    int main = mainPosition < 0 ? ptype : mainTypes.get(mainPosition).getType();
                    // a sub type belongs to the type it was listed under
                    stype = main == ptype ? subType : 0;
                    ptype = main;
                    // Rebuilds the lists and the title for the new type before the first page is
                    // requested again.
                    setTypes();
                    mLoadDataView.showLoading();
                    pullDown();
                }
            });
        } else {
            screenMode.selectTypes(stype, ptype);
        }
    }

    private static ProductConditionScreenEntity screenEntity(String title, int type) {
        ProductConditionScreenEntity e = new ProductConditionScreenEntity();
        e.setName(title);
        e.setFullName(title);
        e.setType(type);
        return e;
    }

    @Override
    protected void dispatchNetResponse(String code, int requestCode, String msg, Object data) {
        super.dispatchNetResponse(code, requestCode, msg, data);
        switch (requestCode) {
            case 4128:
                mAutoRefreshLayout.onRefreshComplete();
                // Any other code or payload counts as a failure. The full-screen failure view is
                // used only for a first page; a later page just stops loading more.
                if (!"500".equals(code) || !(data instanceof List)) {
                    mAutoRefreshLayout.setLoadFailed();
                    if (mPage == 0) {
                        mLoadDataView.showFailure();
                    }
                    return;
                }
                List<FindProdListBean> list = (List<FindProdListBean>) data;
                // Page 0 replaces the list; later pages append to it.
                if (mPage == 0) {
                    products.clear();
                }
                products.addAll(list);
                if (products.isEmpty()) {
                    mLoadDataView.showNoData();
                } else {
                    mLoadDataView.hide();
                }
                // A page of 10 or more items is taken as full. For example, 10 items on page 0
                // move mPage to 1 for the next load, while 7 items end paging.
                if (list.size() >= 10) {
                    mPage++;
                    mAutoRefreshLayout.resetLoadState();
                } else {
                    mAutoRefreshLayout.setNoMoreData();
                }
                mAutoRefreshLayout.notifyDataSetChanged();
                break;
            case 4145:
                // A failed type reply changes nothing, so screenMode stays null and the drawer
                // cannot be opened.
                if ("500".equals(code) && data instanceof List) {
                    // Also stored in the cached home result, so the check in initWidget can find
                    // the types next time.
                    categories = (List<AppFindProductCategotyEntity>) data;
                    if (mAppcation.getHomeResult() != null) {
                        mAppcation.getHomeResult().setFindProductCategotyList(categories);
                    }
                    setTypes();
                }
                break;
            default:
                break;
        }
    }

    public void onClick(View v) {
        if (v == ivLeft) {
            finish();
        } else if (v == screenTv) {
            // Ignored until the types have loaded and screenMode exists.
            if (screenMode != null) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        } else if (v == recommendLayout) {
            // Tapping the tab that is already chosen does nothing, so it causes no reload.
            if (orderType != 5) {
                orderType = 5;
                selectTab(recommendView, recommendTv);
            }
        } else if (v == saleNumLayout) {
            if (orderType != 1) {
                orderType = 1;
                selectTab(saleNumView, saleNumTv);
            }
        } else if (v == priceLevelLayout) {
            // each tap on the price tab turns the order round: high to low first
            orderType = orderType == 3 ? 7 : 3;
            selectTab(priceLevelView, priceLevelTv);
        } else if (v == changeModeLayout) {
            // Switching layout keeps the loaded products; only the view type, the spacing and the
            // column count change.
            changeMode = changeMode == 0 ? 1 : 0;
            changeModeIv.setImageResource(changeMode == 0 ? R.drawable.ic_mode_grid : R.drawable.ic_mode_list);
            productAdapter.setViewType(changeMode);
            mAutoRefreshLayout.setItemSpacing(changeMode == 1 ? 1 : 5);
            mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, changeMode == 1 ? 1 : 2);
        }
    }
}
