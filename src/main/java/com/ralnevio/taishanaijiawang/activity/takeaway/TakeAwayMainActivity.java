/*
 * Shows the takeaway home screen as one flat, paged list of ProductIndexEntity rows: ads, a
 * category shortcut row, template rows, a merchant header and shops. The rows are built from the
 * server response and shown through an adapter inside AutoRefreshLayout. initWidget checks the
 * cached home result to set typeFetch, then requests page mPage. The response under tag 5654 goes
 * to setData, which mutates the shared row list and moves mPage forward after a full page.
 * Pull-to-refresh and the failure retry restart from page 0, while load-more asks for the current
 * mPage. A scroll listener sums dy to show or hide a back-to-top button.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayMainAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.PublicTplsEntity;
import com.ralnevio.taishanaijiawang.data.find.ProductIndexEntity;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.enums.ProductModeType;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RefreshListen makes the refresh layout call onRefresh on pull-down and onLoadMore at the list
 * end, since both modes are enabled in initView.
 */
public class TakeAwayMainActivity extends BaseTitleBarActivity implements AutoRefreshLayout.RefreshListen {

    public static final String TAKEAWAY_TYPE_ID = "type_id";
    // 外卖类型列表
    private List<TakeAwayMainMenuBean> takeawayTypeMenuList;

    /**
     * Written in initView and read by the scroll and click listener classes at the end of this
     * class.
     */
    ImageView meanUpIv;

    AutoRefreshLayout mAutoRefreshLayout;

    private int typeFetch = 1;// 是否获取外卖类型：1拉取 0不拉取

    /**
     * This exact list instance is handed to the adapter in initView, so setData must change it in
     * place and notify the layout; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<ProductIndexEntity> takeawayDataList;

    /**
     * Index of the next page to request; it starts at 0 and only setData raises it, by one per
     * full page.
     */
    private int mPage;

    private TakeAwayMainAdapter mainAdapter;




    @Override
    public void setRootView() {
        setContentView(R.layout.activity_take_away_main);

    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
        hasTakeAwayType();// 判断是否有分类list
        loading();
        loadData();
    }
    /**
     * 外卖主页
     */
    private void initTitleBar() {
        setTitle(getString(R.string.main_takeaway_text));
        setRightIcon(R.drawable.waimai_search_icon);
        setmOnRightClickListener(new SearchIconClickListener(this));
    }
    /**
     * 初始化view
     */
    private void initView() {
        // Looked up before setMoveToTop, which attaches the click listener to it.
        meanUpIv = (ImageView) findViewById(R.id.mean_up_iv);
        // 滚动超过 1.5 屏后显示回到顶部按钮
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.takeaway_auto_refresh_layout);
        takeawayDataList = new ArrayList<>();
        // The adapter receives the Constant.Location values as they are when the screen is built.
        mainAdapter = new TakeAwayMainAdapter(mContext, takeawayDataList, BaseApplication.screenWidth, getSupportFragmentManager(), Constant.Location.longitude, Constant.Location.latitude);
        mAutoRefreshLayout.setAdapter(mainAdapter);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setOnRefreshListen(this);
        setMoveToTop();
    }
    /**
     * 获取首页数据
     */
    private void loadData() {
        // The page, typeFetch and coordinates are read at call time; the result is handled in
        // dispatchNetResponse under tag 5654.
        TakeAwayRequestHelper.getOutShopIndexThread(this, mPage, typeFetch, Constant.Location.longitude, Constant.Location.latitude);
    }

    /**
     * scrollHeight accumulates dy from every scroll event; the back-to-top tap resets it.
     */
    int scrollHeight = 0;
    /**
     * Stays 0 until initView sets it, so until then any downward scroll would show the button.
     */
    int mMaxHeight = 0;

    private void setMoveToTop() {
        mAutoRefreshLayout.setOnScrollListener(new BackToTopScrollListener(this));

        meanUpIv.setOnClickListener(new BackToTopClickListener(this));
    }

    @Override
    public void onRefresh() {
        hasGetTakeAwayType();// 判断是否需要getTakeAwayType
        pullDown();
    }

    @Override
    public void onLoadMore() {
        loadData();
    }
    private void pullDown() {
        // Page 0 makes setData clear the row list before adding the new rows.
        mPage = 0;
        loadData();
    }

    @Override
    protected void dispatchNetResponse(String warnMessage, int netTag, String url, Object model) {
        super.dispatchNetResponse(warnMessage, netTag, url, model);
        switch (netTag) {
            case 5654:
                mAutoRefreshLayout.onRefreshComplete();
                if ("500".equals(warnMessage)) {
                    loadSuccess();
                    if (model != null && model instanceof TakeAwayMainBean) {
                        setData((TakeAwayMainBean) model);
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                        loadFailure(mPage);
                    }
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Row order on page 0 is ad, shortcut, templates, merchant header, shops; later pages append
     * templates and shops only. Example: page 0 with two ads, three types, one template and ten
     * shops adds 1+1+1+1+10 = 14 rows and mPage becomes 1.
     */
    private void setData(TakeAwayMainBean result) {
        if (result == null) {
            return;
        }
        // On the first page the whole list is rebuilt. Later pages only append, and a
        // non-empty ad list is added on the first page only.
        if (mPage == 0) {
            takeawayDataList.clear();
        }

        if (mPage == 0 && result.getAd() != null && result.getAd().size() > 0) {

            ProductIndexEntity adBean = new ProductIndexEntity();
            adBean.setIndex_type(ProductModeType.Ad.getCode());
            adBean.setDataObject(result.getAd());
            takeawayDataList.add(adBean);
        }

        // The cached categories are preferred, but only on page 0. Otherwise, still on page 0, the
        // server's type list is used and is also stored in the cache.
        if (takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0 && mPage == 0) {

            ProductIndexEntity buttomBean = new ProductIndexEntity();
            buttomBean.setIndex_type(ProductModeType.ShortCut.getCode());
            buttomBean.setDataObject(takeawayTypeMenuList);
            takeawayDataList.add(buttomBean);
        } else if (mPage == 0 && result.getType() != null && result.getType().size() > 0) {
            ProductIndexEntity buttomBean = new ProductIndexEntity();
            buttomBean.setIndex_type(ProductModeType.ShortCut.getCode());
            buttomBean.setDataObject(result.getType());
            takeawayDataList.add(buttomBean);
            // takeawayTypeMenuList is non-null here only because hasTakeAwayType created it.
            // Writing the types back to the home result makes a later hasGetTakeAwayType set
            // typeFetch to 0.
            takeawayTypeMenuList.addAll(result.getType());
            if (mAppcation.getHomeResult() != null) {
                mAppcation.getHomeResult().setTakeAwayMainMenuList(result.getType());
            }
        }

        // Templates are not limited to page 0, so a later page's templates are appended after the
        // earlier shops.
        List<PublicTplsEntity> tplResult = result.getTpls();
        if (tplResult != null && tplResult.size() > 0) {
            for (int i = 0; i < tplResult.size(); i++) {
                // Null entries are skipped and produce no row.
                if (tplResult.get(i) != null) {
                    ProductIndexEntity bean = new ProductIndexEntity();
                    bean.setModeType(tplResult.get(i).getType());
                    // 模板 2/3/4 的 type 为 0 时使用单独的 index_type
                    if (tplResult.get(i).getTpl() == 2) {
                        if (tplResult.get(i).getType() == 0) {
                            bean.setIndex_type(201);
                        } else {
                            bean.setIndex_type(tplResult.get(i).getTpl());
                        }
                    } else if (tplResult.get(i).getTpl() == 3) {
                        if (tplResult.get(i).getType() == 0) {
                            bean.setIndex_type(301);
                        } else {
                            bean.setIndex_type(tplResult.get(i).getTpl());
                        }
                    } else if (tplResult.get(i).getTpl() == 4) {
                        if (tplResult.get(i).getType() == 0) {
                            bean.setIndex_type(401);
                        } else {
                            bean.setIndex_type(tplResult.get(i).getTpl());
                        }
                    } else {
                        // Only tpl 2, 3 and 4 depend on type: tpl 3 with type 0 gives 301, and
                        // with type 5 gives 3. A tpl 7 gives 7 whatever its type.
                        bean.setIndex_type(tplResult.get(i).getTpl());
                    }
                    bean.setDataObject(tplResult.get(i));
                    takeawayDataList.add(bean);
                }
            }
        }

        List<TakeAwayOutShopBean> shopResult = result.getShoplist();
        if (shopResult != null && shopResult.size() > 0) {

            // The merchant header is added once, on page 0, and only when that page has at least
            // one shop.
            if (mPage == 0) {
                ProductIndexEntity mHeadBean = new ProductIndexEntity();
                mHeadBean.setIndex_type(ProductModeType.TakeAwayMerchantHead.getCode());
                takeawayDataList.add(mHeadBean);
            }

            for (int i = 0; i < shopResult.size(); i++) {
                ProductIndexEntity bean = new ProductIndexEntity();
                bean.setDataObject(shopResult.get(i));
                bean.setIndex_type(ProductModeType.ProductList.getCode());
                takeawayDataList.add(bean);
            }
        }
        // Ten shops count as a full page. With 10 or more, mPage advances and loading more stays
        // allowed. With 9, or an empty or null list, mPage stays and the layout is told there is
        // no more data.
        if (shopResult != null && shopResult.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        // One notify after all rows are added, whether or not any were.
        mAutoRefreshLayout.notifyDataSetChanged();
    }



    @Override
    protected void onPause() {
        // Ad scrolling is paused while the screen is not in the foreground and resumed in
        // onResume.
        super.onPause();
        mainAdapter.pauseAdScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainAdapter.resumeAdScroll();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    /**
     * 判断是否需要getTakeAwayType
     */
    private void hasGetTakeAwayType() {
        HomeResultBean resultBean = mAppcation.getHomeResult();
        if (resultBean != null && resultBean.getTakeAwayMainMenuList() != null && resultBean.getTakeAwayMainMenuList().size() > 0) {
            typeFetch = 0;
        } else {
            typeFetch = 1;
        }
    }
    /**
     * 判断是否有分类list
     */
    private void hasTakeAwayType() {
        takeawayTypeMenuList = new ArrayList<>();
        HomeResultBean resultBean = mAppcation.getHomeResult();
        if (resultBean != null) {
            if (resultBean.getTakeAwayMainMenuList() != null) {
                takeawayTypeMenuList.addAll(resultBean.getTakeAwayMainMenuList());
            }
            if (takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0) {
                typeFetch = 0;
            } else {
                typeFetch = 1;
            }
        } else {
            typeFetch = 1;
        }
    }

    static class SearchIconClickListener implements BaseTitleBarActivity.OnTitleBarRightClickListener {
      final TakeAwayMainActivity activity;

      SearchIconClickListener(TakeAwayMainActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onRightClick(View v) {
        // Opens the search screen through the activity's own showActivity.
        activity.showActivity(activity, TakeAwaySearchActivity.class);
      }
    }

    static class BackToTopScrollListener implements AutoRefreshLayout.OnScrollListener {
      final TakeAwayMainActivity activity;

      BackToTopScrollListener(TakeAwayMainActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy is positive when scrolling down and negative when scrolling up, so the sum tracks the
        // offset. With mMaxHeight 2880, reaching 3000 shows the button and scrolling back up 200
        // to 2800 hides it.
        activity.scrollHeight += dy;
        if (activity.scrollHeight > activity.mMaxHeight) {
          activity.meanUpIv.setVisibility(View.VISIBLE);
        } else {
          activity.meanUpIv.setVisibility(View.GONE);
        }
      }
    }

    /**
     * Jumps straight to the first row of the list and resets scrollHeight to match.
     */
    static class BackToTopClickListener implements View.OnClickListener {
      final TakeAwayMainActivity activity;

      BackToTopClickListener(TakeAwayMainActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onClick(View v) {
        activity.mAutoRefreshLayout.scrollToPosition(0);
        activity.scrollHeight = 0;
      }
    }
}
