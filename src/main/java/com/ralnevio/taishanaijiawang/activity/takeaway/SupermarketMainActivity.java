/*
 * Shows one supermarket's products in a paged three-column grid, filtered by category, and keeps a
 * per-shop cart in TakeawayShopcartDB that leads to order confirmation. The shop arrives as the
 * SUPERMARKET_INFO_DATA extra. When it lacks a name and closing time, its details are fetched
 * first and flag 5641 calls typeShowView. Otherwise typeShowView runs at once. Product pages come
 * back on flag 5652, which merges them into shopProdBeanList, builds the category tabs and popup
 * on the first load, and reconciles the stored cart with server data once. Every cart change
 * writes the database first, and caluteShopcartCount then re-reads it to redraw the bottom bar.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.adapter.takeaway.SuperMarketProListRecyclerAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.SuperMarketShopeTypeAdapter;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayShopcartPopListAdater;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.ui.ViewInject;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.database.TakeawayShopcartDB;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketProdListBean;
import com.ralnevio.taishanaijiawang.data.takeaway.MarketTypeEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayCommitOrderEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailItem;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdShopcarItem;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopCartEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeawayShopProdBean;
import com.ralnevio.taishanaijiawang.listener.MarketTypeItemClickListener;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.MathExtendUtil;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.MarketInfoGridWindow;
import com.ralnevio.taishanaijiawang.view.popwindow.MarketNoticeWindow;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 超市外卖
 */
public class SupermarketMainActivity extends BaseActivity {

    @BindView(R.id.mTitleBarLayout)
    RelativeLayout mTitleBarLayout;
    @BindView(R.id.mShopTypeRv)
    RecyclerView mShopTypeRv;
    @BindView(R.id.pullToRefreshGridView)
    AutoRefreshLayout pullToRefreshGridView;
    @BindView(R.id.parentLayout)
    RelativeLayout parentLayout;
    /**
     * Full-screen load view, used for the first load and for fetching shop details; item_loadview
     * covers only the product area and is used after a category switch.
     */
    @BindView(R.id.loadView)
    LoadDataView loadView;
    @BindView(R.id.bottomShopCartLayout)
    RelativeLayout bottomShopCartLayout;
    @BindView(R.id.bottomShopCartIv)
    ImageView bottomShopCartIv;
    @BindView(R.id.bottomShopCartNumTv)
    TextView bottomShopCartNumTv;
    @BindView(R.id.bottomTotalPriceTv)
    TextView bottomTotalPriceTv;
    @BindView(R.id.bottomStartPriceTv)
    TextView bottomStartPriceTv;
    @BindView(R.id.shopBottomTipLayout)
    LinearLayout shopBottomTipLayout;
    /**
     * Its click listener is switched on or off by setShopcartView, depending on the minimum order
     * amount and the item count.
     */
    @BindView(R.id.bottommenu_okTv)
    TextView bottommenu_okTv;
    @BindView(R.id.bottommenuShowLayout)
    RelativeLayout bottommenuShowLayout;
    @BindView(R.id.selectTypeIv)
    ImageView selectTypeIv;
    @BindView(R.id.selectTypeTv)
    TextView selectTypeTv;
    @BindView(R.id.shopeTypeLayout)
    RelativeLayout shopeTypeLayout;
    @BindView(R.id.item_loadview)
    LoadDataView item_loadview;
    @BindView(R.id.shopmenuTipTv)
    TextView shopmenuTipTv;
    @BindView(R.id.market_shopmenu_tip_ly)  //公告
            LinearLayout market_shopmenu_tip_ly;

    /**
     * Read only once, as the starting selection of the category tab adapter; 0 selects the first
     * tab, which setTypeGridWindow fills with the synthetic all-categories entry.
     */
    private int mSelectTypePosition = 0;

    /**
     * Image loader used to fill the product detail popup.
     */
    private BitmapManager mImageLoader = new BitmapManager();

    /**
     * Rebuilt on each startPathAnim call; the running animator's update listener reads
     * mPathMeasure through the field, so each new call replaces what is sampled.
     */
    private Path mPath;
    PathMeasure mPathMeasure;
    /**
     * Created together with cartAdapter in showShopCartListPopWindow, so whenever cartAdapter is
     * non-null this window exists too, and the delete paths rely on that when they call isShowing.
     */
    PopupWindow shopCartWindow;
    PopupWindow mMenuWindow;
    /**
     * Null until the cart popup is first opened. It stays set after the popup closes, so later
     * cart changes keep notifying it.
     */
    TakeAwayShopcartPopListAdater cartAdapter;

    private PublicTitleBarBuilder mTitleBar;

    /**
     * Last unread count received, kept even before the title bar exists so showMoreItem can put it
     * on its menu item.
     */
    private int msgNumber;

    private LoginBean loginBean;

    /**
     * Set in oneComeGetData only when a non-empty cart is sent with the first request;
     * updateLocalShopcarData clears it on use, so reconciliation happens at most once for each
     * time it is set.
     */
    private boolean shopCarPramflag; //购物车数添加判断
    /**
     * The same list instance is handed to marketShopAdapter, so editing its entries and then
     * notifying is how the grid changes.
     */
    List<TakeawayShopProdBean> shopProdBeanList;
    /**
     * Shared by the tab adapter and the category popup, so one index means the same category in
     * both; index 0 is the synthetic entry with id 0.
     */
    List<MarketTypeEntity> marketTypeEntityList;

    SuperMarketProListRecyclerAdapter marketShopAdapter;
    SuperMarketShopeTypeAdapter marketShopeTypeAdapter;

    MarketInfoGridWindow mMarketTypeGridWindow;

    /**
     * Zero-based page index sent with each product request. It is reset to 0 on refresh and on
     * category switch, and is raised only when a page returns 100 or more items.
     */
    int mPage = 0;
    /**
     * 1 until the first successful product response or a category switch. It is sent with each
     * request, decides whether categories get built, and picks loadView or item_loadview for empty
     * and failure states.
     */
    private int isFirst = 1;

    private Unbinder binder;

    /**
     * Built in initData, registered in onStart and unregistered in onDestroy.
     */
    private IntentFilter intentFilter; // 广播接收动态添加

    public final static String SUPERMARKET_INFO_DATA = "marekt_data";
    /**
     * Category id sent with every product request; 0 matches the synthetic all-categories entry at
     * index 0.
     */
    private int typeId;  //超市一级菜单id  默认[0]->全部分类
    TakeAwayOutShopBean shopBean; //需要的商家信息

    /**
     * Created as a field on the activity's thread, so its messages run there. Any message recounts
     * the cart from the database and redraws the grid; queryDBList sends one after copying counts.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            caluteShopcartCount();
            marketShopAdapter.notifyDataSetChanged();
        }
    };

    /**
     * For both flags the url argument carries a status: "500" means the object holds the payload,
     * "-1" means the request failed, and any other value means no data, with an optional message
     * in object.
     */
    @Override
    protected void dispatchNetResponse(String url, int flag, String result, final Object object) {
        super.dispatchNetResponse(url, flag, result, object);
        switch (flag) {
            case 5641: //获取商家信息

                item_loadview.hide();
                loadView.hide();
                // Success calls typeShowView(false), because initWidget already built the title
                // bar, tabs and grid before starting this request.
                if (url.equals("500")) { //获取信息成功
                    shopBean = (TakeAwayOutShopBean) object;
                    typeShowView(false);
                } else if (url.equals("-1")) {
                    loadView.showFailure();
                } else {
                    if (null != object) {
                        loadView.showNoData(object.toString());
                    } else {
                        loadView.showNoData();
                    }
                }
                break;
            // Handles a product page. It stops the refresh and load-more indicators first, then
            // fills or extends the list and picks which empty, failure or end state to show.
            case 5652:
                pullToRefreshGridView.onRefreshComplete();
                pullToRefreshGridView.resetLoadState();

                item_loadview.hide();
                loadView.hide();
                if ("500".equals(url)) {
                    MarketProdListBean marketProdListBean = (MarketProdListBean) object;
                    // Page 0 replaces the list, which covers refresh, category switch and first
                    // load; later pages append.
                    if (0 == mPage) {
                        shopProdBeanList.clear(); //清除上一个分类
                    }
                    if (null != marketProdListBean) {

                        //更新本地的商品数据
                        updateLocalShopcarData(String.valueOf(shopBean.id), marketProdListBean.getC());

                        // Categories are built only on the first load, so switching category keeps
                        // the tabs and popup already shown.
                        if (null != marketProdListBean.getT() && 1 == isFirst) {
                            setTypeGridWindow(marketProdListBean);
                        }
                        // queryDBList reads the database on another thread and posts its copy back
                        // to mHandler, so the copy runs after addAll below and the newly added
                        // items get their stored cart counts.
                        if (null != marketProdListBean.getP()) {
                            queryDBList();
                            shopProdBeanList.addAll(marketProdListBean.getP());
                        }
                        // Only a fresh first page jumps back to the top; appended pages keep the
                        // scroll position.
                        if (0 == mPage) {
                            pullToRefreshGridView.scrollToPosition(0);
                        }
                        if (null == marketProdListBean.getP() || marketProdListBean.getP().isEmpty()) { //为空分两种
                            if (0 == mPage) { //为空
                                if (1 == isFirst) { //第一次进入
                                    loadView.showNoData();
                                } else { //切换分类进入
                                    item_loadview.showNoData();
                                }
                            } else {
                                pullToRefreshGridView.setNoMoreData();
                            }
                        } else if (marketProdListBean.getP().size() >= 100) {
                            mPage++;
                        } else {
                            pullToRefreshGridView.setNoMoreData();
                        }
                    } else {
                        // A null payload is handled exactly like an empty product list.
                        if (0 == mPage) { //为空
                            if (1 == isFirst) { //第一次进入
                                loadView.showNoData();
                            } else { //切换分类进入
                                item_loadview.showNoData();
                            }
                        } else {
                            pullToRefreshGridView.setNoMoreData();
                        }
                    }
                    // isFirst is cleared only after a successful response, so empty states from
                    // later responses show in item_loadview.
                    pullToRefreshGridView.notifyDataSetChanged();
                    isFirst = 0;
                } else if ("-1".equals(url)) {
                    if (0 == mPage) { //为空
                        if (1 == isFirst) { //第一次进入
                            loadView.showFailure();
                        } else {
                            item_loadview.showFailure();
                        }
                    } else {
                        pullToRefreshGridView.setLoadFailed();
                    }
                } else {  //无数据  亦展示无数据界面
                    if (0 == mPage) { //为空
                        if (1 == isFirst) { //第一次进入
                            loadView.showNoData();
                        } else {
                            item_loadview.showNoData();
                        }
                    } else {
                        pullToRefreshGridView.setLoadFailed();
                    }
                }
                break;
        }
    }

    /**
     * 获取定位权限
     */
    private void getLocationData() {
        // Asks for location permission through the base class; both callbacks are empty, so the
        // answer does not change anything on this screen.
        requestLBS(new PermissCallback() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied() {
                //权限已被拒绝
            }
        });
    }

    /**
     * Allocates the coordinate buffer for the fly-to-cart animation and builds the intent filter
     * that onStart registers.
     */
    @Override
    public void initData() {
        initpath();
        initFilter();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The extra must be present and hold the shop. If both name and to_time are empty, only
        // the id is treated as known: details are requested by id and the widgets are built now so
        // the response can fill them. Otherwise typeShowView(true) builds the widgets and starts
        // loading products.
        shopBean = (TakeAwayOutShopBean) getIntent().getExtras().getSerializable(SUPERMARKET_INFO_DATA);
        if (TextUtils.isEmpty(shopBean.name) && TextUtils.isEmpty(shopBean.to_time)) { //自动从无商家数据状态获取信息
            scanTakeawayOrSuperMarketThread("" + shopBean.id);
            initTitleBar();
            initShopeMenuType();
            initMarketShop();
        } else {
            typeShowView(true);
        }
        getLocationData();//获取定位权限
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_supermarket_main);
        // Binds after setContentView so the bound views exist; the returned binder is released in
        // onDestroy.
        binder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so a queued recount does not touch the grid after destruction.
        mHandler.removeCallbacksAndMessages(null);  //destroy消息
        // Pairs with the registration in onStart; unregistering only here means the receiver stays
        // active while the activity is stopped.
        mContext.unregisterReceiver(msgReceiver);
        binder.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mContext.registerReceiver(this.msgReceiver, intentFilter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads the counts, so the grid matches whatever the
        // cart table holds now.
        queryDBList();//同步购物车数量
    }

    @Override
    public void onMessageNumberLisener(int number) {
        this.msgNumber = number;
        if (mTitleBar != null) {
            if (number > 0) {
                mTitleBar.showMessageNumber(true, msgNumber);
            } else {
                mTitleBar.hideMessageNumber();
            }
        }
    }

    /**
     * Reached through the bound view ids and through bottommenu_okTv when setShopcartView sets
     * this activity as its listener.
     */
    @OnClick({R.id.selectTypeIv, R.id.bottomShopCartLayout, R.id.bottommenu_okTv, R.id.market_shopmenu_tip_ly, R.id.bottom_shopcart_ly})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.id_takeaway_arrow_bt: //下拉选择一级分类
                if (null != mMarketTypeGridWindow) {
                    mMarketTypeGridWindow.toggle(shopeTypeLayout);
                }
                break;
            // Checkout: refused while the shop is closed, then login is required, then every
            // stored cart row with a positive count becomes one TakeAwaySubEntity.
            case R.id.bottommenu_ok_tv://结账
                if (isoverwithshop()) {
                    break;
                }
                //如果已登录， 则跳转到确认订单界面
                if (isLogined()) {
                    TakeAwayCommitOrderEntity commitOrderEntity = new TakeAwayCommitOrderEntity();
                    commitOrderEntity.shopInfoBean = shopBean;
                    List<TakeAwaySubEntity> subEntities = new ArrayList<>();
                    List<TakeawayShopCartEntity> takeawayShopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id);

                    if (null != takeawayShopCartList) {
                        for (TakeawayShopCartEntity cartEntity : takeawayShopCartList) {
                            if (cartEntity.getShopCarCount() > 0) {
                                TakeAwaySubEntity takeAwaySubEntity = new TakeAwaySubEntity();
                                takeAwaySubEntity.goods_name = cartEntity.getProdName();
                                takeAwaySubEntity.goods_number = "" + cartEntity.getShopCarCount();
                                takeAwaySubEntity.goods_price = cartEntity.getProdPrice();
                                // Integer.valueOf throws NumberFormatException when the stored
                                // product id is not a decimal integer.
                                takeAwaySubEntity.goods_id = Integer.valueOf(cartEntity.getProdId());
                                List<TakeawayCheckAttrNodeEntity> goods_attrs = null;
                                TakeawayCheckAttrParamsEntity checkAttr = null;
                                // Attributes are sent only when the first attribute id is present.
                                // The first property and value go into AttrId, AttrValue, AttrCode
                                // and AttrLabel; the second pair, checked only inside this branch,
                                // goes into AttrType, AttrUnit, AttrDefault and AttrHint.
                                if (!StringUtils.isNullOrEmpty(cartEntity.getPoneId())) {
                                    checkAttr = new TakeawayCheckAttrParamsEntity();  //第一项
                                    goods_attrs = new ArrayList<>();
                                    TakeawayCheckAttrNodeEntity oneCheckAttrNode = new TakeawayCheckAttrNodeEntity();
                                    oneCheckAttrNode.setName(cartEntity.getPoneName());
                                    oneCheckAttrNode.setValue(cartEntity.getAoneName());
                                    goods_attrs.add(oneCheckAttrNode);
                                    checkAttr.setAttrId(cartEntity.getPoneId());
                                    checkAttr.setAttrValue(cartEntity.getPoneName());
                                    checkAttr.setAttrCode(cartEntity.getAoneId());
                                    checkAttr.setAttrLabel(cartEntity.getAoneName());

                                    if (!StringUtils.isNullOrEmpty(cartEntity.getPtwoId())) {//属性
                                        TakeawayCheckAttrNodeEntity twoCheckAttrNode = new TakeawayCheckAttrNodeEntity();
                                        twoCheckAttrNode.setName(cartEntity.getPtwoName());
                                        twoCheckAttrNode.setValue(cartEntity.getAtwoName());
                                        goods_attrs.add(twoCheckAttrNode);
                                        checkAttr.setAttrType(cartEntity.getPtwoId());
                                        checkAttr.setAttrUnit(cartEntity.getPtwoName());
                                        checkAttr.setAttrDefault(cartEntity.getAtwoId());
                                        checkAttr.setAttrHint(cartEntity.getAtwoName());
                                    }
                                }
                                // For products without attributes both fields stay null.
                                takeAwaySubEntity.goods_attr = goods_attrs;
                                takeAwaySubEntity.checkAttr = checkAttr;
                                subEntities.add(takeAwaySubEntity);
                            }
                        }
                    }
                    // An empty list here means every stored row had a count of zero or less, or no
                    // row existed.
                    if (subEntities.isEmpty()) {
                        ViewInject.toast("请至少选择一件商品");
                    } else {
                        commitOrderEntity.buySubList = subEntities;
                        TakeAwayCommitOrderActivity.launcher(this, commitOrderEntity);//跳转确认
                    }
                }
                break;
            case R.id.market_shopmenu_tip_ly: //公告
                // Constructing the window is the whole action; the instance is not kept.
                new MarketNoticeWindow(this, shopBean, parentLayout);
                break;
            case R.id.remark_top_layout:
            case R.id.bottom_layout://打开购物车页面
                showShopCartListPopWindow();
                break;
            case R.id.shop_item_reduce_ly:// 菜品数量减1
                if (isoverwithshop()) {
                    break;
                }
                // The tag holds the cart row entity that belongs to the tapped control.
                TakeawayShopCartEntity shopCartEntity = (TakeawayShopCartEntity) v.getTag();
                deleteFromShopcart(shopCartEntity);
                break;
            case R.id.shop_item_add_ly://菜品数量加1
                if (isoverwithshop()) {
                    break;
                }
                TakeawayShopCartEntity shopCartEntity1 = (TakeawayShopCartEntity) v.getTag();
                addToShopcart(shopCartEntity1);
                break;
        }
    }

    /**
     * 下单成功广播接收者
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        // Any order-success broadcast with a non-empty shop id triggers the clear; the id itself
        // is not compared with shopBean.id.
        @Override
        public void onReceive(Context context, Intent intent) {

            if ("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.broadcast".equals(intent.getAction())) {
                String shopId = intent.getExtras().getString("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.data.shopid");
                if (!StringUtils.isNullOrEmpty(shopId)) {
                    // Resets only in-memory counts and the bottom bar; the database is not touched
                    // here.
                    clearMainShopcart();
                }
            }
        }
    };



    /**
     * 初始化  广播接收者
     */
    private void initFilter() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.taishanaijiawang.takeaway.ordersuccess.broadcast");
    }

    private void initpath() {
        // Two-slot buffer that getPosTan refills with x and y on every animation frame.
        mCurrentPosition = new float[2];
    }

    private void initTitleBar() {
        // Left button closes the screen, center opens search with the shop passed as "market_id",
        // and right opens the more menu anchored to the title bar.
        mTitleBar = TitleBarUtils.createSearchTitleBar(mActivity, mTitleBarLayout);
        mTitleBar.setOnLeftClickListener(new PublicTitleBarBuilder.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, Object... args) {
                finish();
            }
        });
        mTitleBar.setOnCenterClickListener(new PublicTitleBarBuilder.OnCenterClickListener() {
            @Override
            public void onCenterClick(View v, Object... args) {  //去搜索界面
                Bundle bundle = new Bundle();
                bundle.putSerializable("market_id", shopBean);
                IntentUtils.startActivityWithExtras(SupermarketMainActivity.this, SupermarketSearchActivity.class, bundle);
            }
        });
        mTitleBar.setOnRightClickListener(new PublicTitleBarBuilder.OnRightClickListener() {
            @Override
            public void onRightClick(View v, Object... args) {
                showMoreItem(mTitleBarLayout);
            }
        });
    }

    /**
     * 设置选择类别布局
     */
    private void initShopeMenuType() {
        // Horizontal tab strip over marketTypeEntityList, which stays empty until
        // setTypeGridWindow fills it from the first product response.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);  //设置布局管理器的横向还是纵向
        mShopTypeRv.setHasFixedSize(true);
        mShopTypeRv.setItemAnimator(new DefaultItemAnimator()); //设置增加或删除条目的动画
        mShopTypeRv.setLayoutManager(linearLayoutManager);
        marketTypeEntityList = new ArrayList<>();
        // Three tabs share the width left after a 50dp margin; for example a 1080px screen at 3x
        // density gives (1080 - 150) / 3 = 310px per tab.
        int itemWidth = (BaseApplication.screenWidth - DensityUtils.dip2px(this, 50)) / 3;
        marketShopeTypeAdapter = new SuperMarketShopeTypeAdapter(itemWidth, mSelectTypePosition, marketTypeEntityList);
        mShopTypeRv.setAdapter(marketShopeTypeAdapter);
        // A tab click selects the tab, reloads products for that category from page 0 and moves
        // the popup's selection to match.
        marketShopeTypeAdapter.setItemClickListener(new MarketTypeItemClickListener() {
            @Override
            public void onMarketTypeClick(int position) {
                marketShopeTypeAdapter.setSelectedPosition(position);
                setOtherTypeGetInfo(position);
                //同步分类弹窗的选中项
                if (null != mMarketTypeGridWindow) {
                    mMarketTypeGridWindow.setSelectedIndex(position);
                }
            }
        });
    }

    /**
     * 设置超市商品信息布局
     */
    private void initMarketShop() {
        // Square cells a third of the screen wide, matching the three grid columns; for example
        // 1080 / 3 = 360px.
        shopProdBeanList = new ArrayList<>();
        int itemWidth = BaseApplication.screenWidth / 3;
        marketShopAdapter = new SuperMarketProListRecyclerAdapter(this, shopProdBeanList, itemWidth, itemWidth);
        pullToRefreshGridView.setItemSpacing(DensityUtils.dip2px(this, 1));
        pullToRefreshGridView.setAdapterWithLayout(marketShopAdapter, AutoRefreshLayout.Layout.Grid, 3);
        marketShopAdapter.setItemCallBack(new SuperMarketProListRecyclerAdapter.ItemCallBack() {
            @Override
            public void onItemClick(TakeawayShopProdBean shopProdBean) { //去详情
                TakeAwayProdDetailBean prodDetailBean = new TakeAwayProdDetailBean();
                TakeAwayProdDetailItem prodDetailItem = new TakeAwayProdDetailItem();
                prodDetailItem.setId(shopProdBean.getI());
                prodDetailItem.setType(String.valueOf(shopProdBean.getCategoryId()));
                prodDetailItem.setName(shopProdBean.getN());
                prodDetailItem.setPic(shopProdBean.getP());
                prodDetailItem.setSalecount(shopProdBean.getS());
                prodDetailItem.setDesc(shopProdBean.getD());
                prodDetailItem.setF(shopProdBean.getF());
                if (!StringUtils.isNullOrEmpty(shopProdBean.getC()))
                    prodDetailItem.setPrice(Double.valueOf(shopProdBean.getC()));
                prodDetailBean.setProdDetail(prodDetailItem);
                prodDetailBean.setOutShop(shopBean);
                TakeawayProdDetailsActivity.launcher(mActivity, String.valueOf(shopBean.id), shopProdBean.getI(), false, prodDetailBean);
            }

            @Override
            public void onAddShopcar(TakeawayShopProdBean shopProdBean, View v) {//购物车加1  传入视图用于获取动画起点
                if (isoverwithshop()) {
                    return;
                }
                addToShopcart(shopProdBean, v, false);
            }

            @Override
            public void onReduceShopcar(TakeawayShopProdBean shopProdBean, View v) {//购物车减1
                if (isoverwithshop()) {
                    return;
                }
                deleteFromShopcart(shopProdBean, false);
            }
        });
        //下拉刷新
        pullToRefreshGridView.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() { //加载更多
                requestMarketData(null);
            }

            @Override
            public void onRefresh() { //更新商品信息
                mPage = 0;
                requestMarketData(null);
            }
        });
    }

    /**
     * 商家休息或不在营业时间内时提示并返回true
     */
    final boolean isoverwithshop() {
        // Closed means isClose is 1 or the current time is outside from_time to to_time. Each call
        // that finds the shop closed shows a toast, including calls from setShopcartView.
        boolean resultIsOver = false;
        if (shopBean.isClose == 1) {
            ViewInject.toast("抱歉,商家休息中");
            resultIsOver = true;
        } else {
            if (!DateUtils.isInTimeRange(shopBean.from_time, shopBean.to_time)) {
                ViewInject.toast("抱歉,商家休息中");
                resultIsOver = true;
            }
        }
        return resultIsOver;
    }

    private boolean isLogined() {
        // The stored user object decides login; when it is missing, the login screen opens and
        // false tells the caller to stop.
        loginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (null == loginBean) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * 购物车增加
     */
    final void addToShopcart(TakeawayShopProdBean shopProdBean, final View v, boolean syncList) {
        // Raises the in-memory count and persists it. When a view is given, the recount is
        // deferred to the animation's end so the badge changes as the dot lands; otherwise it is
        // recounted immediately. Every caller here passes false for syncList.
        if (null != shopProdBean) {
            int count = shopProdBean.getShopcartCount();
            shopProdBean.setShopcartCount(count + 1);
            if (syncList) {
                for (int i = 0; i < shopProdBeanList.size(); i++) { //菜品集合保持同步
                    if (shopProdBean.getI().equals(shopProdBeanList.get(i).getI())) {
                        shopProdBeanList.get(i).setShopcartCount(count + 1);
                        break;
                    }
                }
            }
            marketShopAdapter.notifyDataSetChanged();//列表刷新数量
            // Builds a fresh cart row from the product without attribute fields and saves or
            // deletes it by its count.
            saveOrUpdateToLocal(shopProdBean);//本地更新
            if (null != cartAdapter) {  //购物车列表刷新
                cartAdapter.notifyDataSetChanged();
            }
            if (null != v) {
                View dropIcon = createMoveView();
                parentLayout.addView(dropIcon);
                startPathAnim(v, 500, dropIcon);
            } else {
                caluteShopcartCount();
            }
        }
    }

    /**
     * Used by the cart popup. The first grid product with the same product id gets this row's new
     * count, so rows of one product with different attributes each overwrite that single grid
     * count.
     */
    final void addToShopcart(TakeawayShopCartEntity shopProdBean) {
        if (null != shopProdBean) {
            int count = shopProdBean.getShopCarCount();
            shopProdBean.setShopCarCount(count + 1);
            for (int i = 0; i < shopProdBeanList.size(); i++) { // 菜品集合集合状态同步
                if (shopProdBean.getProdId().equals(shopProdBeanList.get(i).getI())) {
                    shopProdBeanList.get(i).setShopcartCount(count + 1);
                    break;
                }
            }
            marketShopAdapter.notifyDataSetChanged();
            saveOrUpdateToLocal(shopProdBean);//保存数据
            if (null != cartAdapter) {
                cartAdapter.notifyDataSetChanged();
            }
            caluteShopcartCount();
        }
    }

    /**
     * 购物车减少
     */
    final void deleteFromShopcart(TakeawayShopCartEntity shopProdBean) {
        // Lowers the count. At zero the row leaves the database and the popup's list, and the
        // popup closes once that list is empty. The resulting count is then copied to the matching
        // grid product before a recount.
        shopProdBean.setShopCarCount(shopProdBean.getShopCarCount() - 1);
        if (shopProdBean.getShopCarCount() > 0) {
            saveOrUpdateToLocal(shopProdBean);
        } else {
            // Clamps at zero, so a row already at 0 goes to -1 and back to 0 before it is deleted.
            shopProdBean.setShopCarCount(0);
            TakeawayShopcartDB.getInstance(mContext).delete(shopProdBean);
            if (cartAdapter != null) //删除数据后刷新列表
                cartAdapter.getData().remove(shopProdBean);
        }
        if (null != cartAdapter) {
            cartAdapter.notifyDataSetChanged();//刷新，已有数据更新
            if (cartAdapter.getData().isEmpty() && shopCartWindow.isShowing()) { //刷新，最底清空数据
                shopCartWindow.dismiss();//关闭
            }
        }

        for (int i = 0; i < shopProdBeanList.size(); i++) {
            if (shopProdBean.getProdId().equals(shopProdBeanList.get(i).getI())) {
                shopProdBeanList.get(i).setShopcartCount(shopProdBean.getShopCarCount());
                break;
            }
        }
        marketShopAdapter.notifyDataSetChanged();
        caluteShopcartCount();//计算购物车数量
    }

    /**
     * Grid minus button. Only a positive count is lowered; for example 1 becomes 0,
     * saveOrUpdateToLocal deletes the row, and the popup drops the item. A count already at zero
     * clears the popup's whole list and writes the zero, which deletes the row.
     */
    final void deleteFromShopcart(TakeawayShopProdBean shopProdBean, boolean fromShopcart) {
        int counts = shopProdBean.getShopcartCount();
        if (counts > 0) {
            shopProdBean.setShopcartCount(counts - 1);
            for (int i = 0; i < shopProdBeanList.size(); i++) {
                if (shopProdBean.getI().equals(shopProdBeanList.get(i).getI())) {
                    shopProdBeanList.get(i).setShopcartCount(counts - 1);
                    break;
                }
            }
            marketShopAdapter.notifyDataSetChanged();
            saveOrUpdateToLocal(shopProdBean);
            if (null != cartAdapter) {
                if ((counts - 1) <= 0) {
                    cartAdapter.getData().remove(shopProdBean);
                    cartAdapter.notifyDataSetChanged();
                    if (cartAdapter.getData().isEmpty() && shopCartWindow.isShowing()) {
                        shopCartWindow.dismiss();
                    }
                }
                cartAdapter.notifyDataSetChanged();
            }
            caluteShopcartCount();
        } else {
            if (null != cartAdapter) {//清空所有款项
                cartAdapter.getData().clear();
                cartAdapter.notifyDataSetChanged();
            }
            saveOrUpdateToLocal(shopProdBean);
        }
    }

    /**
     * 计算购物车数据
     */
    final void caluteShopcartCount() {
        // Sums counts and count times price over every stored row of this shop, for example 2 ×
        // "3.5" plus 1 × "10" gives 3 items and 17.0. A row whose price cannot be multiplied still
        // adds to the count but not the price. The result of queryAll is used without a null
        // check.
        List<TakeawayShopCartEntity> shopCartEntities = TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id);
        int totalCount = 0;
        double totalPrice = 0;
        for (int i = 0; i < shopCartEntities.size(); i++) {
            TakeawayShopCartEntity shopCartEntity = shopCartEntities.get(i);
            totalCount += shopCartEntity.getShopCarCount();
            try {
                totalPrice = MathExtendUtil.add2(totalPrice, MathExtendUtil.multiplyIntByString(shopCartEntity.getShopCarCount(), shopCartEntity.getProdPrice()));
            } catch (Exception e) {

            }
        }
        setShopcartView(totalCount, totalPrice);
    }

    /**
     * 计算配送费
     */
    private void calculateMoneyShowFee() {
        // With delivery tiers the lowest fee is shown as a starting price; for example fees 5, 3
        // and 8 show 3 with trailing zeros trimmed. Without tiers, shipping_fee is shown as a flat
        // fee.
        if (shopBean != null) {
            if (null != shopBean.send_fee && shopBean.send_fee.size() > 0) {//起送价显示
                double freePrice = shopBean.send_fee.get(0).fee;
                for (int i = 1; i < shopBean.send_fee.size(); i++) {
                    if (freePrice > shopBean.send_fee.get(i).fee) {
                        freePrice = shopBean.send_fee.get(i).fee;
                    }
                }
                bottomStartPriceTv.setText("(配送费" + getString(R.string.RMB_Symbol) + MathExtendUtil.trimTrailingZeros(freePrice + "") + "元起)");
            } else {
                bottomStartPriceTv.setText("(配送费" + getString(R.string.RMB_Symbol) + MathExtendUtil.trimTrailingZeros(shopBean.shipping_fee + "") + ")");
            }
        }
    }

    /**
     * 清除主页商品的购物车数量
     */
    final void clearMainShopcart() {
        // Works on the adapter's own product list and leaves the database alone; the clear-cart
        // button deletes the rows separately.
        List<TakeawayShopProdBean> shopProdBeanlists = marketShopAdapter.getProdList();
        for (int i = 0; i < shopProdBeanlists.size(); i++) {
            shopProdBeanlists.get(i).setShopcartCount(0);
        }
        pullToRefreshGridView.notifyDataSetChanged();
        setShopcartView(0, 0);
    }

    /**
     * 虚拟移动的view
     */
    private View createMoveView() {
        // A 20dp round dot built on the application context. The caller adds it to parentLayout
        // and the animation's end listener removes it.
        TextView moveView = new TextView(BaseApplication.getInstance());
        int widthPixels = DensityUtils.dip2px(mContext, 20);
        int heightPixels = DensityUtils.dip2px(mContext, 20);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
        moveView.setLayoutParams(params2);//设置宽高
        moveView.setBackgroundResource(R.drawable.shopcart_pro_oval_icon);//设置背景
        moveView.setTextColor(getResources().getColor(R.color.white));
        return moveView;
    }


    /**
     * 购物车缩放动画
     */
    final void shopcartanim() {

        // AnimatorSet plays the 1.0 to 1.2 animator fully before the 1.0 to 0.8 animator, each
        // 100ms. The update listeners apply the animated value as both X and Y scale of the cart
        // layout.
        ObjectAnimator anim = ObjectAnimator.ofFloat(bottomShopCartLayout, "zhy", 1.0f, 1.2f);
        anim.setDuration(100);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                bottomShopCartLayout.setScaleX(currentValue);
                bottomShopCartLayout.setScaleY(currentValue);
            }
        });
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottomShopCartLayout, "zhy", 1.0f, 0.8f);
        anim2.setDuration(100);
        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                bottomShopCartLayout.setScaleX(currentValue);
                bottomShopCartLayout.setScaleY(currentValue);
            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(anim).before(anim2);
        set.start();
    }

    /**
     * Reused by startPathAnim's update listener for every frame.
     */
    float[] mCurrentPosition;

    /**
     * 加入购物车的抛物线动画
     *
     * @param startView
     * @param duration
     * @param moveView
     */
    public void startPathAnim(final View startView, long duration, final View moveView) {

        // Moves the dot along a quadratic curve from the tapped view to 50dp above the cart icon.
        // For example a start of (600, 400) and an end of (100, 1700) give a control point of 600
        // - 500 / 3 = 434 and 400 - 1300 / 5 = 140, which puts the peak above and left of the
        // start.
        int screenWidth = DensityUtils.getDisplayMetrics(mContext).widthPixels;//最大宽度
        int screenHeigth = DensityUtils.getDisplayMetrics(mContext).heightPixels;//最大高度
        int statusBarHeigth = DensityUtils.getStatusBarHeight(mContext);//状态栏高度

        final int maxEndy = screenHeigth - DensityUtils.dip2px(mContext, 100) - statusBarHeigth;//最大终点Y轴
        final int minEndy = DensityUtils.dip2px(mContext, 50);//最小流通范围Y轴

        // 起点的参数
        int[] position = new int[2];// 获取起点控件坐标数组 --> 获取位置的方法
        startView.getLocationInWindow(position);
        final int startx = position[0];
        // Window coordinates include the status bar, so its height is subtracted from the start y.
        final int starty = position[1] - statusBarHeigth;
        int endx;
        int endy;
        int imageWidth = DensityUtils.dip2px(mContext, 150);

        // 控制点参数
        final int controllx;
        final int controlly;
        mPath = new Path();// 动画路线
        mPath.moveTo(startx, starty);// 移动到起点 - 认为是起点在左上角
        // The same array is reused to read the cart icon's window position, which is the end
        // point.
        bottomShopCartIv.getLocationInWindow(position);// 获取终点控件坐标数组
        endx = position[0] + 0;// 终点的X坐标
        endy = position[1];// 终点的Y坐标
        int imageHeight;
        if (bottomShopCartIv.getLayoutParams().width <= 0) {
            imageHeight = DensityUtils.dip2px(this, 45);
        }

        controllx = startx - (Math.abs(startx - endx) / 3);// 控制点的X坐标也就是开口大小
        controlly = starty - (Math.abs(endy - starty)) / 5;// 控制点的Y坐标 --> 抛物线的顶点Y坐标

        mPath.quadTo(controllx, controlly, endx, endy - DensityUtils.dip2px(mContext, 50)); // 二次贝塞尔曲线路线

        // Passing true measures the contour as closed, so the length includes a straight line back
        // to the start; the animator therefore runs only from 0 to half of that length.
        mPathMeasure = new PathMeasure(mPath, true);

        //属性动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength() / 2);//浮点型数据变化过程 --> 先只执行一半
        final int x = Math.abs(startx - endx);
        final int y = Math.abs(starty - endy);
        int aniDuration = 0;
        // Duration scales with the longer axis. For example x 500 and y 1300 on a 1920px screen at
        // 3x with a 75px status bar gives maxEndy 1920 - 300 - 75 = 1545 and 800 × 1300 / 1545 ≈
        // 673ms; anything under 200ms is raised to 200.
        if (x > y) {
            aniDuration = (int) (500f * x / screenWidth);
        } else {
            aniDuration = (int) (800f * y / maxEndy);
        }

        if (aniDuration < 200) {
            aniDuration = 200;
        }

        valueAnimator.setInterpolator(new AccelerateInterpolator());// --> 加速器
        valueAnimator.setDuration(aniDuration);
        // 更新动画
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {// 动画数值改变时回调
                float value = (float) animation.getAnimatedValue();// 获取当前的 --> 0 --> length / 2

                // Samples the point at the current distance along the path and moves the dot
                // there, relative to its parent.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);// 获取当前 x,y 坐标值
                moveView.setX(mCurrentPosition[0]);
                moveView.setY(mCurrentPosition[1]);

            }
        });
        // 动画的监听事件
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) { //当动画结束时调用该函数
                // Recounting only here makes the badge and total change as the dot arrives. The
                // dot is then removed so repeated taps do not leave views behind.
                caluteShopcartCount();//数据
                moveView.setVisibility(View.GONE);//动画的view
                parentLayout.removeView(moveView);
                shopcartanim(); //购物车缩放
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置购物车数量 当前总数 与总价
     */
    @SuppressLint("StringFormatMatches")
    private void setShopcartView(final int totalCount, final double totalPrice) {
        // A closed shop swaps the whole bar for the tip layout. An open one shows the badge only
        // for positive counts and sets the button state: least_money 20 with total 12.5 shows
        // "还差¥7.5起送" and disables it, a zero count shows "选好了" disabled, and otherwise "选好了" is
        // enabled and sends clicks to widgetClick.
        if (isoverwithshop()) { //休息
            shopBottomTipLayout.setVisibility(View.VISIBLE);
            bottommenuShowLayout.setVisibility(View.GONE);
        } else {//营业
            shopBottomTipLayout.setVisibility(View.GONE);
            bottommenuShowLayout.setVisibility(View.VISIBLE);

            if (totalCount > 0) { //数目展示
                bottomShopCartNumTv.setVisibility(View.VISIBLE);
                bottomShopCartNumTv.setText(Util.formatBadgeCount(totalCount));
            } else {
                bottomShopCartNumTv.setVisibility(View.GONE);
            }

            String temStr = String.format(getString(R.string.shop_car_price_fmt), MathExtendUtil.trimTrailingZeros(String.valueOf(totalPrice)));
            bottomTotalPriceTv.setVisibility(View.VISIBLE);
            bottomTotalPriceTv.setText(temStr); //价钱展示
            bottommenu_okTv.setVisibility(View.VISIBLE);

            double leastMoney = MathExtendUtil.subtract2(shopBean.least_money, totalPrice);
            if (leastMoney > 0) {//差多少起送
                bottommenu_okTv.setText("  还差¥" + MathExtendUtil.trimTrailingZeros(leastMoney + "") + "起送  ");
                bottommenu_okTv.setBackgroundResource(R.drawable.ic_shopcart_button_manager_nocheck);
                bottommenu_okTv.setOnClickListener(null);
            } else if (totalCount <= 0) {
                bottommenu_okTv.setText("选好了");
                bottommenu_okTv.setBackgroundResource(R.drawable.ic_shopcart_button_manager_nocheck);
                bottommenu_okTv.setOnClickListener(null);
            } else {
                bottommenu_okTv.setText("选好了");
                bottommenu_okTv.setBackgroundResource(R.drawable.shopmenu_bottom_good_item_numback);
                bottommenu_okTv.setOnClickListener(this);
            }

            bottomStartPriceTv.setVisibility(View.VISIBLE);
            calculateMoneyShowFee();//计算配送费
        }
    }

    /**
     * 设置分类列表及分类弹窗
     *
     * @param marketProdListBean
     */
    private void setTypeGridWindow(MarketProdListBean marketProdListBean) {
        // Replaces the categories with the server list plus an entry with id 0 at index 0, so tab
        // and popup positions line up and position 0 loads everything.
        marketTypeEntityList.clear();
        marketTypeEntityList.addAll(marketProdListBean.getT());
        //手动去加入全部分类
        MarketTypeEntity all = new MarketTypeEntity();
        all.setI(0);
        all.setN("全部分类");
        marketTypeEntityList.add(0, all);
        // The popup is created once, in a runnable posted to a new Handler so it runs after the
        // current work; later calls only hand it the refreshed list.
        if (null == mMarketTypeGridWindow) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mMarketTypeGridWindow = new MarketInfoGridWindow(SupermarketMainActivity.this, selectTypeIv, selectTypeTv, marketTypeEntityList);
                    mMarketTypeGridWindow.setItemClickListener(new MarketTypeItemClickListener() {
                        @Override
                        public void onMarketTypeClick(int position) {
                            setOtherTypeGetInfo(position);
                            mShopTypeRv.scrollToPosition(position);
                            marketShopeTypeAdapter.setSelectedPosition(position);
                        }
                    });
                }
            });
        } else {
            mMarketTypeGridWindow.setItems(marketTypeEntityList);
        }
        marketShopeTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化界面并加载数据
     */
    private void typeShowView(boolean isNoDataLogic) {
        // Passing true builds the title bar, tabs and grid, because the shop came complete in the
        // intent; the fetched-details path passes false since initWidget already built them. Both
        // paths then draw the notice and bottom bar and start the first product request.
        if (null == shopBean) {
            loadView.showNoData();
        }
        if (isNoDataLogic) {
            initTitleBar();
            initShopeMenuType();
            initMarketShop();
        }
        initDownOrder();//下单必读
        oneComeGetData();//首次进入
    }

    private void showMenuDetailWindow(final TakeawayShopProdBean shopProdBean) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cs_supermarket_prodshow_detail_popwin, null);
        mMenuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMenuWindow.setFocusable(true);
        mMenuWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        // 刷新状态
        mMenuWindow.update();
        // 设置一个透明的背景
        mMenuWindow.setBackgroundDrawable(new BitmapDrawable());

        ImageView closeIv = (ImageView) view.findViewById(R.id.prodile_close_iv);
        LinearLayout addshopcartLayout = (LinearLayout) view.findViewById(R.id.prodile_add_shopcar);
        TextView shopcartNameTv = (TextView) view.findViewById(R.id.shopcart_item_name);
        TextView shopcartPriceTv = (TextView) view.findViewById(R.id.shopcart_item_price);
        ImageView shopcartItemIv = (ImageView) view.findViewById(R.id.shopcart_item_iv);
        TextView item_desc = (TextView) view.findViewById(R.id.market_prod_detail_desc);
        int imageWidth = BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 90);
        shopcartItemIv.getLayoutParams().width = imageWidth;
        shopcartItemIv.getLayoutParams().height = imageWidth;

        if (!StringUtils.isNullOrEmpty(shopProdBean.getD())) {
            item_desc.setText(shopProdBean.getD());
        }

        mImageLoader.display(shopcartItemIv, shopProdBean.getP() + ".middle.jpg", R.drawable.ic_imgloading_small);
        mImageLoader.displayOriginal(shopcartItemIv, shopProdBean.getP());

        shopcartNameTv.setText(shopProdBean.getN());

        shopcartPriceTv.setText(String.format(getString(R.string.shop_car_price_fmt), shopProdBean.getC()));

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuWindow.dismiss();
                System.gc();
            }
        });

        addshopcartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//加1
                if (isoverwithshop()) {
                    return;
                }
                addToShopcart(shopProdBean, null, false);
            }
        });
        mMenuWindow.showAtLocation(parentLayout, Gravity.CENTER, 0, 0);
    }

    /**
     * 从本地数据库同步商品的购物车数量
     */
    private void queryDBList() {
        // 从本地读取超市订货列表
        new Thread(new Runnable() {
            // Runs on a plain thread, so only the database read happens here; the list and view
            // work is posted back to mHandler.
            public void run() {
                // Reads the database off the main thread, then copies counts into shopProdBeanList
                // on the main thread through mHandler, which also refreshes the screen.
                final List<TakeawayShopCartEntity> shopCartEntities = TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id);
                mHandler.post(new Runnable() {
                    public void run() {
                        // An empty or null cart zeroes every grid count instead of leaving stale
                        // numbers.
                        if (shopCartEntities != null && !shopCartEntities.isEmpty()) {
                            for (int i = 0; i < shopCartEntities.size(); i++) {
                                // Compares every stored row with every product by id. When several
                                // rows share a product id, the last one read sets that product's
                                // count.
                                for (int j = 0; j < shopProdBeanList.size(); j++) {
                                    if (shopCartEntities.get(i).getProdId().equals(shopProdBeanList.get(j).getI())) {
                                        shopProdBeanList.get(j).setShopcartCount(shopCartEntities.get(i).getShopCarCount());
                                    }
                                }
                            }
                        } else {
                            for (int i = 0; i < shopProdBeanList.size(); i++) {
                                shopProdBeanList.get(i).setShopcartCount(0);
                            }
                        }
                        // This message makes handleMessage recount totals and refresh the grid
                        // after the counts are copied.
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }
        }).start();
    }

    /**
     * 首次进入 查询
     */
    private void oneComeGetData() {
        // Sends the stored cart as JSON with the first request. shopCarPramflag is set only when
        // that array exists, so updateLocalShopcarData reconciles only when there was something to
        // reconcile.
        loadView.showLoading();
        JSONArray shopCartEntities = getShopCarJsonArray(TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id));
        if (null != shopCartEntities)
            shopCarPramflag = true;
        requestMarketData(shopCartEntities);
    }

    /**
     * 扫码  请求商家信息
     *
     * @param shopId
     */
    private void scanTakeawayOrSuperMarketThread(String shopId) {
        // The result comes back through dispatchNetResponse as flag 5641.
        loadView.showLoading();
        TakeAwayRequestHelper.outShopDetail(this, shopId);
    }


    /**
     * 请求超市商品数据
     */
    final void requestMarketData(JSONArray shopCartEntities) {
        // Each request carries the shop id, the current typeId, the optional cart array, isFirst
        // and mPage; the result is handled in dispatchNetResponse.
        TakeAwayRequestHelper.outProdList(this, "" + shopBean.id, typeId, shopCartEntities, isFirst, null, mPage);
    }

    /**
     * 切换菜单时查询
     */
    final void setOtherTypeGetInfo(int position) {
        // The position indexes marketTypeEntityList, so position 0 sets typeId to 0. isFirst is
        // forced to 0 so empty and failure states show in item_loadview rather than over the whole
        // screen.
        mPage = 0;
        isFirst = 0;
        typeId = marketTypeEntityList.get(position).getI();
        item_loadview.showLoading();
        requestMarketData(null);
    }

    /**
     * 底部提示，下单必读
     */
    private void initDownOrder() {
        // Draws the bar with zero totals at first; real totals appear when the first product page
        // arrives and queryDBList's message triggers a recount.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("下单必读: ");
        if (!StringUtils.isNullOrEmpty(shopBean.notice)) {//公告信息
            stringBuffer.append(shopBean.notice);
        }
        shopmenuTipTv.setText(stringBuffer.toString());
        setShopcartView(0, 0);
    }


    /**
     * Height is the screen minus 110dp and the status bar, for example 1920 - 330 - 75 = 1515px,
     * and the window is placed 50dp plus the status bar from the top. A new window and adapter are
     * made on each open, over the list the database query returns.
     */
    private void showShopCartListPopWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cs_shopcart_listdetail_popwin, null);
        int windowsHeight = ((DensityUtils.getDisplayMetrics(mContext).heightPixels - DensityUtils.dip2px(mContext, 110)) - DensityUtils.getStatusBarHeight(mContext));
        shopCartWindow = new PopupWindow(view, DensityUtils.getDisplayMetrics(mContext).widthPixels, windowsHeight);
        shopCartWindow.setFocusable(true);
        shopCartWindow.setOutsideTouchable(true); // 设置允许在外点击消失
        // 刷新状态
        shopCartWindow.update();
        // 设置一个透明的背景

        shopCartWindow.setBackgroundDrawable(new BitmapDrawable());
        // Tapping the background area closes the popup.
        view.findViewById(R.id.parent_rela).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopCartWindow.dismiss();//关闭
            }
        });

        LinearLayout itemLayout = (LinearLayout) view.findViewById(R.id.parent_ly);
        final ListView shopcartListView = (ListView) view.findViewById(R.id.shopcart_detail_listview);
        final List<TakeawayShopCartEntity> takeawayShopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll("" + shopBean.id);
        cartAdapter = new TakeAwayShopcartPopListAdater(shopcartListView, takeawayShopCartList);
        cartAdapter.setClickListener(new View.OnClickListener() { //列表内数量加减
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.shop_item_reduce_ly:
                        if (!isoverwithshop()) {
                            TakeawayShopCartEntity tag = (TakeawayShopCartEntity) v.getTag();
                            deleteFromShopcart(tag);
                        }
                        break;
                    case R.id.shop_item_add_ly:
                        if (!isoverwithshop()) {
                            TakeawayShopCartEntity tag = (TakeawayShopCartEntity) v.getTag();
                            addToShopcart(tag);
                        }
                        break;
                }
            }
        });
        shopcartListView.setAdapter(cartAdapter);
        View clearShopcarView = view.findViewById(R.id.shopcart_detail_clear);
        // The clear button is shown only when the cart has rows.
        if (takeawayShopCartList != null && !takeawayShopCartList.isEmpty()) {
            clearShopcarView.setVisibility(View.VISIBLE);
        } else {
            clearShopcarView.setVisibility(View.GONE);
        }

        clearShopcarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //点击清空购物车
                // Clears the adapter's list, zeroes the grid counts and bottom bar, deletes this
                // shop's rows from the database, then closes the popup.
                takeawayShopCartList.clear();
                cartAdapter.notifyDataSetChanged();  //清空
                clearMainShopcart();//清空主页  View
                deleteAll(String.valueOf(shopBean.id));//删除所有数据
                shopCartWindow.dismiss();//关闭
            }
        });
        RelativeLayout.LayoutParams para0 = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
        // The list panel starts a third of the way down the window, for example 1515 / 3 = 505px.
        para0.setMargins(0, windowsHeight / 3, 0, 0);
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.item_show);
        itemLayout.setAnimation(animation);
        shopCartWindow.showAtLocation(pullToRefreshGridView, Gravity.NO_GRAVITY, 0, DensityUtils.dip2px(mContext, 50) + DensityUtils.getStatusBarHeight(mContext));
    }

    /**
     * 删除对应ID所有栏位数据
     */
    final void deleteAll(String shopId) {
        // Removes every stored cart row that belongs to the given shop id.
        TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId);
    }


    /**
     * 显示右上角更多菜单
     */
    final void showMoreItem(View view) {
        // Builds the menu from type codes and sets the unread count on the 1003 entry. 1014, 1015
        // and 1016 open the dynamic, store and discussion screens with the shop; any other type
        // returns false from the callback. getShareObj supplies the share data.
        List<OMenuItem> items = new ArrayList<OMenuItem>();
        items.add(MenuUtils.createMenuItem(1002));
        OMenuItem item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        items.add(item);

        items.add(MenuUtils.createMenuItem(1015));
        items.add(MenuUtils.createMenuItem(1014));
        items.add(MenuUtils.createMenuItem(1016));

        TopNavMenuWindow window = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                boolean handled = true;
                switch (item.getType()) {
                    case 1014:
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("dynamic", shopBean);
                        IntentUtils.startActivityWithExtras(SupermarketMainActivity.this, SupermarketDynamicActivity.class, bundle);
                        break;
                    case 1015:
                        Bundle storeBundle = new Bundle();
                        storeBundle.putSerializable(SUPERMARKET_INFO_DATA, shopBean);
                        IntentUtils.startActivityWithExtras(SupermarketMainActivity.this, SupermarketStoreActivity.class, storeBundle);
                        break;
                    case 1016:
                        Bundle discussBundle = new Bundle();
                        discussBundle.putSerializable(SUPERMARKET_INFO_DATA, shopBean);
                        IntentUtils.startActivityWithExtras(SupermarketMainActivity.this, SupermarketDiscussActivity.class, discussBundle);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        window.showShareMenu(getShareObj());
        window.togglePopup(view);
    }

    /**
     * Returns null for a null or empty cart, so nothing is sent and no reconciliation follows.
     * Each row becomes an object with the product id and both attribute pairs; if put throws, the
     * array built so far is returned.
     */
    private JSONArray getShopCarJsonArray(List<TakeawayShopCartEntity> shopCartList) {
        JSONArray jsonArray = null;
        if (null != shopCartList && !shopCartList.isEmpty()) {
            jsonArray = new JSONArray();
            try {
                for (int i = 0; i < shopCartList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    TakeawayShopCartEntity takeawayShopCartEntity = shopCartList.get(i);
                    jsonObject.put("id", takeawayShopCartEntity.getProdId());
                    jsonObject.put("pai1", takeawayShopCartEntity.getPoneId());
                    jsonObject.put("ai1", takeawayShopCartEntity.getAoneId());
                    jsonObject.put("pai2", takeawayShopCartEntity.getPtwoId());
                    jsonObject.put("ai2", takeawayShopCartEntity.getAtwoId());
                    jsonArray.put(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }

    /**
     * 分享
     */
    private ShareObj getShareObj() {
        // Returns null without a shop; the share URL is set only when non-empty, while title,
        // address, image and id are set whenever a shop exists.
        ShareObj obj = null;
        if (null != shopBean) {
            obj = new ShareObj();
            String shareImage = shopBean.picture;
            obj.setTitle(shopBean.name);
            obj.setContent(shopBean.address);//设置为超市的地址
            if (null != shopBean && !StringUtils.isNullOrEmpty(shopBean.share_url))
                obj.setShareUrl(shopBean.share_url);
            obj.setImgUrl(shareImage);
            obj.setShareType(21902);
            obj.setShareId(String.valueOf(shopBean.id));
        }
        return obj;
    }


    /**
     * 根据服务器返回的商品数据更新本地购物车
     *
     * @param shopId
     * @param prodList
     */
    private void updateLocalShopcarData(String shopId, List<TakeAwayProdShopcarItem> prodList) {
        // Matches server items to stored rows by the key "product_p1_a1_p2_a2", with "&&" for a
        // missing part; for example product "12" with p1 "3", a1 "7" and no second pair gives
        // "12_3_7_&&_&&". Matching rows take the server's name, category, price and attribute
        // names; rows without a match are deleted.
        if (shopCarPramflag) {
            shopCarPramflag = false;
            if (null != prodList && !prodList.isEmpty()) {
                List<TakeawayShopCartEntity> shopCartList = TakeawayShopcartDB.getInstance(mContext).queryAll(shopId);
                Map<String, TakeAwayProdShopcarItem> prodMaps = new HashMap<>();
                for (TakeAwayProdShopcarItem prodItem : prodList) {
                    StringBuffer idStr = new StringBuffer();
                    if (!StringUtils.isNullOrEmpty(prodItem.getId())) {
                        idStr.append(prodItem.getId());
                    } else {
                        idStr.append("&&");
                    }
                    idStr.append("_");
                    if ((null != prodItem.getP1()) && !StringUtils.isNullOrEmpty(prodItem.getP1().getId())) {
                        idStr.append(prodItem.getP1().getId());
                    } else {
                        idStr.append("&&");
                    }
                    idStr.append("_");

                    if ((null != prodItem.getA1()) && !StringUtils.isNullOrEmpty(prodItem.getA1().getId())) {
                        idStr.append(prodItem.getA1().getId());
                    } else {
                        idStr.append("&&");
                    }
                    idStr.append("_");

                    if ((null != prodItem.getP2()) && !StringUtils.isNullOrEmpty(prodItem.getP2().getId())) {
                        idStr.append(prodItem.getP2().getId());
                    } else {
                        idStr.append("&&");
                    }
                    idStr.append("_");

                    if ((null != prodItem.getA2()) && !StringUtils.isNullOrEmpty(prodItem.getA2().getId())) {
                        idStr.append(prodItem.getA2().getId());
                    } else {
                        idStr.append("&&");
                    }
                    prodMaps.put(idStr.toString(), prodItem);
                }

                if (null != shopCartList && !shopCartList.isEmpty()) {
                    for (TakeawayShopCartEntity shopCartItem : shopCartList) {
                        StringBuffer idStr = new StringBuffer();
                        if (!StringUtils.isNullOrEmpty(shopCartItem.getProdId())) {
                            idStr.append(shopCartItem.getProdId());
                        } else {
                            idStr.append("&&");
                        }
                        idStr.append("_");
                        if (!StringUtils.isNullOrEmpty(shopCartItem.getPoneId())) {
                            idStr.append(shopCartItem.getPoneId());
                        } else {
                            idStr.append("&&");
                        }
                        idStr.append("_");
                        if (!StringUtils.isNullOrEmpty(shopCartItem.getAoneId())) {
                            idStr.append(shopCartItem.getAoneId());
                        } else {
                            idStr.append("&&");
                        }
                        idStr.append("_");
                        if (!StringUtils.isNullOrEmpty(shopCartItem.getPtwoId())) {
                            idStr.append(shopCartItem.getPtwoId());
                        } else {
                            idStr.append("&&");
                        }
                        idStr.append("_");
                        if (!StringUtils.isNullOrEmpty(shopCartItem.getAtwoId())) {
                            idStr.append(shopCartItem.getAtwoId());
                        } else {
                            idStr.append("&&");
                        }
                        if (prodMaps.containsKey(idStr.toString())) { //保存现有，更新属性数据
                            TakeAwayProdShopcarItem dataProdItem = prodMaps.get(idStr.toString());
                            shopCartItem.setProdName(dataProdItem.getName());
                            shopCartItem.setProdCategoryId(dataProdItem.getType());
                            shopCartItem.setProdPrice(String.valueOf(dataProdItem.getPrice()));
                            if ((null != dataProdItem.getP1())) {
                                shopCartItem.setPoneName(dataProdItem.getP1().getName());
                            }
                            if ((null != dataProdItem.getA1())) {
                                shopCartItem.setAoneName(dataProdItem.getA1().getName());
                            }
                            if ((null != dataProdItem.getP2())) {
                                shopCartItem.setPtwoName(dataProdItem.getP2().getName());
                            }
                            if ((null != dataProdItem.getA2())) {
                                shopCartItem.setAtwoName(dataProdItem.getA2().getName());
                            }
                            TakeawayShopcartDB.getInstance(mContext).update(shopCartItem);//需要更新数据
                        } else { //删除数据
                            TakeawayShopcartDB.getInstance(mContext).delete(shopCartItem);
                        }
                    }
                }
            } else {
                // An empty or null server list means none of the sent rows are still offered, so
                // the whole cart for this shop is cleared.
                TakeawayShopcartDB.getInstance(mContext).deleteAll(shopId); //清空本地所有数据
            }
        }
    }


    /**
     * 本地购物车数据更新
     *
     * @param shopProdBean
     */
    private void saveOrUpdateToLocal(TakeawayShopProdBean shopProdBean) {
        // Rows built here carry no attribute ids. A count of zero or less deletes the row, while a
        // positive count saves or updates it.
        if (null != shopProdBean) { // update本地数据
            TakeawayShopCartEntity takeawayShopCartEntity = new TakeawayShopCartEntity();
            takeawayShopCartEntity.setProdId(shopProdBean.getI());
            takeawayShopCartEntity.setProdName(shopProdBean.getN());
            takeawayShopCartEntity.setProdPic(shopProdBean.getP());
            takeawayShopCartEntity.setProdPrice(shopProdBean.getC());
            takeawayShopCartEntity.setShopId(String.valueOf(shopBean.id));
            takeawayShopCartEntity.setShopCarCount(shopProdBean.getShopcartCount());
            takeawayShopCartEntity.setProdCategoryId(shopProdBean.getCategoryId() + "");

            if (takeawayShopCartEntity.getShopCarCount() <= 0)
                TakeawayShopcartDB.getInstance(mContext).delete(takeawayShopCartEntity);
            else
                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(takeawayShopCartEntity);
        }
    }

    /**
     * 本地购物车数据更新
     *
     * @param takeawayShopCartEntity
     */
    private void saveOrUpdateToLocal(TakeawayShopCartEntity takeawayShopCartEntity) {
        // Same rule for an existing cart row: zero or less deletes it, a positive count saves or
        // updates it.
        if (null != takeawayShopCartEntity) { // update本地数据
            if (takeawayShopCartEntity.getShopCarCount() <= 0)
                TakeawayShopcartDB.getInstance(mContext).delete(takeawayShopCartEntity);
            else
                TakeawayShopcartDB.getInstance(mContext).saveOrUpdate(takeawayShopCartEntity);
        }
    }
}
