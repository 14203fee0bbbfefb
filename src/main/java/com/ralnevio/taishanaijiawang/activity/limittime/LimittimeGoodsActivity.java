/*
 * Shows a paged list of limited-time products under a header that holds an advertisement pager and
 * a horizontal row of product type tags. initWidget builds the header, the adapters and the
 * refresh callbacks, then requests page 0. dispatchNetResponse passes a LimittimeProductBean for
 * id 4128 with code "500" to setData. On page 0, setData resets the products, tags, share text and
 * ads; on every page it appends the products. Pull-down resets page to 0, load-more requests the
 * current page, and tapping a tag sets tagId and reloads from page 0, while a scroll listener
 * moves the tag row between the header and a pinned top bar.
 */
package com.ralnevio.taishanaijiawang.activity.limittime;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.limittime.LimittimeGoodsTypeAdapter;
import com.ralnevio.taishanaijiawang.adapter.limittime.LimmittimeGoodsAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.LimittimeProductBean;
import com.ralnevio.taishanaijiawang.data.find.TagBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.listener.TypeItemCickListener;
import com.ralnevio.taishanaijiawang.mode.IntegralScrollPagerMode;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.view.WindowStateViewPager;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class LimittimeGoodsActivity extends BaseTitleBarActivity
{
    @BindView(R.id.id_autolayout)
    AutoRefreshLayout mAutoRefreshLayout;
    private Unbinder unbinder;
    private WindowStateViewPager scrollViewPager;
    private LinearLayout scrollPointVp;
    private IntegralScrollPagerMode scrollPageView;
    private LimmittimeGoodsAdapter mGroupBuyAdapter;
    private List<FindProdListBean> groupProdList;
    private List<AppAdvEntity> advEntityList;
    LimittimeGoodsTypeAdapter goodsTypeAdapter;
    private String shareUrl;
    private String shareTxt;
    /**
     * Next page to request. It starts at 0, grows only after a full page, and returns to 0 on
     * pull-down or a tag change.
     */
    private int page = 0;
    /**
     * Server id of the selected tag, parsed from its TagBean. It is 0 until a tag is tapped, and
     * ads are reloaded only while it is 0.
     */
    int tagId;
    View headView;
    LinearLayout typeLayout;
    RecyclerView mRecyclerView;
    List<TagBean> tagList;
    RelativeLayout scrollVpLayout;
    FrameLayout topBarTypeLayout;
    /**
     * Sent with every request. It is 1 when no cached tag list was found, and 0 once tags come
     * from the cached home result or are saved there.
     */
    private int tagFetch = 1;
    /**
     * Adapter position of the selected tag; it is compared with the tapped position to pick the
     * scroll direction.
     */
    int selectedId = 0;
    /**
     * Running sum of vertical scroll deltas since the last moveToTop; it decides whether the tag
     * row is pinned.
     */
    int scrollHeight = 0;
    /**
     * Shown as the count on the message menu item; it is not changed anywhere in this class.
     */
    private int msgNumber = 0;

    private void getGroupBuyingThread()
    {
        FindRequestHelper.getLimittimeProductNew(this, page, tagId, tagFetch);
    }

    private ShareObj getShareObj()
    {
        // Stays null unless a page-0 response supplied both a share URL and share text, so before
        // that the menu gets no share content.
        ShareObj shareObj = null;
        if (!StringUtils.isBlank(shareUrl) && !StringUtils.isBlank(shareTxt))
        {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(R.string.souhuo));
            shareObj.setContent(shareTxt);
            shareObj.setShareType(16);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }

    private void hasLimittimeGoodsType()
    {
        // Seeds tagList from tags cached on the application's home result and sets tagFetch to 0.
        // With no home result, or an empty tag list, it sets tagFetch to 1.
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null)
        {
            List<TagBean> tagList = homeResultBean.getLimittimeGoodsType();
            if (tagList != null && tagList.size() > 0)
            {
                tagFetch = 0;
                // this.tagList is the list the type adapter already holds, so it is refilled in
                // place rather than replaced.
                this.tagList.clear();
                this.tagList.addAll(tagList);
            } else
            {
                tagFetch = 1;
            }
        } else
        {
            tagFetch = 1;
        }
    }

    private void initTitleBar()
    {
        setTitleIcon(R.drawable.icon_back);
        setRightIcon(R.drawable.icon_more_blue);
        setmOnRightClickListener(new BaseTitleBarActivity.OnTitleBarRightClickListener()
        {
            @Override
            public void onRightClick(View v)
            {
                showMoreItem(v);
            }
        });
    }

    final void loadData()
    {
        getGroupBuyingThread();
    }

    /**
     * Returns the tag row from the pinned top bar to the header and scrolls to the first item.
     * scrollHeight is zeroed to match, because otherwise the next scroll would add to a stale
     * offset.
     */
    private void moveToTop()
    {
        scrollHeight = 0;
        // A view can have only one parent, so both containers are emptied before mRecyclerView is
        // added back.
        typeLayout.removeAllViews();
        topBarTypeLayout.removeAllViews();
        topBarTypeLayout.setVisibility(View.GONE);
        typeLayout.addView(mRecyclerView);
        mAutoRefreshLayout.scrollToPosition(0);
    }

    final void pullDown()
    {
        page = 0;
        getGroupBuyingThread();
    }

    private void saveTagList(List<TagBean> tagList)
    {
        // Stores server tags on the cached home result and sets tagFetch to 0. Nothing changes
        // when either the list or the home result is null.
        if (tagList != null)
        {
            HomeResultBean homeResultBean = mAppcation.getHomeResult();
            if (homeResultBean != null)
            {
                homeResultBean.setLimittimeGoodsTypeList(tagList);
                tagFetch = 0;
            }
        }
    }

    private void setData(LimittimeProductBean bean)
    {
        if (bean != null)
        {
            // Only the first page resets state: share data, products and tags, plus the ad pager
            // when tagId is 0.
            if (page == 0)
            {
                // Blank share values keep the previous ones.
                if (!StringUtils.isBlank(bean.getShare_url()))
                {
                    shareUrl = bean.getShare_url();
                }
                if (!StringUtils.isBlank(bean.getShare_txt()))
                {
                    shareTxt = bean.getShare_txt();
                }
                groupProdList.clear();
                if (bean.getTag() != null && bean.getTag().size() > 0)
                {
                    tagList.clear();
                    tagList.addAll(bean.getTag());
                    saveTagList(bean.getTag());
                }
                // Ads are refreshed only for the unfiltered list, where tagId is 0.
                if (page == 0 && tagId == 0)
                {
                    advEntityList.clear();
                    advEntityList.addAll(bean.getAd());
                    scrollPageView.setData(advEntityList);
                }
                // Runs before this page's products are appended, so a refresh or a tag change
                // shows the new list from its top.
                moveToTop();
            }
            List<FindProdListBean> prodlist = bean.getProdlist();
            if (prodlist != null && bean.getProdlist().size() > 0)
            {
                // Products are appended, so later pages extend the list that page 0 cleared.
                groupProdList.addAll(bean.getProdlist());
            }
            // A full page of 10 means there may be more to load
            if (prodlist != null && bean.getProdlist().size() >= 10)
            {
                // For example, 10 items on page 0 set page to 1 and re-enable load-more, while 7
                // items leave page at 0 and mark no more data.
                ++page;
                mAutoRefreshLayout.resetLoadState();
            } else
            {
                mAutoRefreshLayout.setNoMoreData();
            }
            // Both the tag row and the product list are redrawn after each successful page.
            goodsTypeAdapter.notifyDataSetChanged();
            mAutoRefreshLayout.notifyDataSetChanged();
        } else
        {
            // A null bean counts as a failed load of the current page.
            mAutoRefreshLayout.setLoadFailed();
            loadFailure(page);
        }
    }

    private void setFloatedTypeLayout()
    {
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
            }

            // Moves the type bar into the pinned top layout once the header has scrolled past it
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // dy is positive when scrolling down, so the sum tracks the offset since the last
                // moveToTop.
                scrollHeight += dy;
                if (scrollVpLayout.getVisibility() == View.VISIBLE)
                {
                    // With the ad pager visible, the row is pinned once the offset reaches the
                    // header height minus the row height; for example, a 600 px header and a 100
                    // px row pin at 500 px.
                    if (scrollHeight >= headView.getHeight() - mRecyclerView.getHeight())
                    {
                        // Both containers are emptied first, because mRecyclerView can have only
                        // one parent at a time.
                        typeLayout.removeAllViews();
                        topBarTypeLayout.removeAllViews();
                        topBarTypeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.VISIBLE);
                    } else
                    {
                        topBarTypeLayout.removeAllViews();
                        typeLayout.removeAllViews();
                        typeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.GONE);
                    }
                } else
                {
                    // Without a visible ad pager, the row is pinned once the offset exceeds the
                    // row's own height.
                    if (scrollHeight > mRecyclerView.getHeight())
                    {
                        typeLayout.removeAllViews();
                        topBarTypeLayout.removeAllViews();
                        topBarTypeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.VISIBLE);
                    } else
                    {
                        topBarTypeLayout.removeAllViews();
                        typeLayout.removeAllViews();
                        typeLayout.addView(mRecyclerView);
                        topBarTypeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    final void setScrollItem(int id)
    {
        // Called with the newly tapped position before selectedId is updated. Moving right scrolls
        // to two positions ahead when that index exists (id 3 of 8 tags scrolls to 5). Moving left
        // acts only when id is above 2 and scrolls to id - 1 (id 4 scrolls to 3).
        if (selectedId < id)
        {
            if (id + 2 < tagList.size())
            {
                mRecyclerView.smoothScrollToPosition(id + 2);
            }
        } else
        {
            if (id - 2 > 0)
            {
                mRecyclerView.smoothScrollToPosition(id - 1);
            }
        }
    }

    final void showMoreItem(View v)
    {
        // Builds the popup from menu items made by MenuUtils codes 1002 and 1003, with the second
        // carrying msgNumber. The item callback returns false and does nothing else.
        List<OMenuItem> oMenuItemList = new ArrayList<>();
        oMenuItemList.add(MenuUtils.createMenuItem(1002));
        OMenuItem messageMenu = MenuUtils.createMenuItem(1003);
        messageMenu.setMsgNumber(msgNumber);
        oMenuItemList.add(messageMenu);
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow(LimittimeGoodsActivity.this, oMenuItemList, new MenuItemClickCallBack()
        {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position)
            {
                return false;
            }
        });
        // getShareObj may return null here, when no share data has arrived yet.
        topNavMenuWindow.showShareMenu(getShareObj());
        topNavMenuWindow.togglePopup(v);
    }

    @Override
    public void LoadingFarlureClickCallBack()
    {
        // A retry after a failed load requests the current page again.
        loadData();
    }

    public void desroryResourse(boolean paramBoolean)
    {

    }

    @Override
    protected void dispatchNetResponse(String paramString1, int paramInt, String paramString2, Object paramObject)
    {
        // The progress dialog and refresh indicator end for every response, before the id is
        // checked.
        super.dispatchNetResponse(paramString1, paramInt, paramString2, paramObject);
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        switch (paramInt)
        {
            case 4128:
                // Only code "500" with a LimittimeProductBean is treated as data; any other code
                // or payload marks the current page as failed.
                if ("500".equals(paramString1))
                {
                    loadSuccess();
                    if (paramObject != null && paramObject instanceof LimittimeProductBean)
                    {
                        setData((LimittimeProductBean) paramObject);
                    } else
                    {
                        mAutoRefreshLayout.setLoadFailed();
                        loadFailure(page);
                    }
                } else
                {
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(page);
                }
                break;
        }
    }

    @Override
    public void initWidget()
    {
        super.initWidget();
        initTitleBar();
        // tagList must exist before setGoodsTypeView builds the type adapter over it, and
        // groupProdList before the product adapter is created.
        tagList = new ArrayList<>();
        groupProdList = new ArrayList<>();
        topBarTypeLayout = (FrameLayout) findViewById(R.id.top_bar_type_layout);
        topBarTypeLayout.setVisibility(View.GONE);
        // Inflated with no parent and set as the list header; the ad pager views and the tag row
        // are looked up inside it.
        headView = LayoutInflater.from(mContext).inflate(R.layout.layout_limittime_goods_head, null);
        mAutoRefreshLayout.setHeaderView(headView);
        setGoodsTypeView(headView);
        scrollViewPager = (WindowStateViewPager) headView.findViewById(R.id.adv_view_pager);
        scrollPointVp = (LinearLayout) headView.findViewById(R.id.point_layout);
        scrollVpLayout = (RelativeLayout) headView.findViewById(R.id.adv_view_pager_layout);
        advEntityList = new ArrayList<>();
        scrollPageView = new IntegralScrollPagerMode(scrollViewPager, scrollPointVp, scrollVpLayout);
        mGroupBuyAdapter = new LimmittimeGoodsAdapter(mContext, groupProdList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mGroupBuyAdapter);
        // Pull-down restarts at page 0, while load-more requests whatever page setData advanced
        // to.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen()
        {
            @Override
            public void onRefresh()
            {
                pullDown();
            }

            @Override
            public void onLoadMore()
            {
                loadData();
            }
        });
        // Fills tagList in place after the adapter holds it. The first request is sent last, with
        // page 0.
        hasLimittimeGoodsType();
        setFloatedTypeLayout();
        loading();
        loadData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        desroryResourse(true);
        unbinder.unbind();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Releases resources only when isLevelRelease accepts the trim level.
        if (isLevelRelease(level))
        {
            desroryResourse(false);
        }
    }

    public void setGoodsTypeView(View v)
    {
        typeLayout = (LinearLayout) v.findViewById(R.id.type_layout);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.type_rv);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Each tag cell gets a fifth of the screen width; for example, 1080 px gives 216 px.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The adapter is created once and reused if this method runs again.
        if (goodsTypeAdapter == null)
        {
            goodsTypeAdapter = new LimittimeGoodsTypeAdapter(tagList, width / 5);
        }
        mRecyclerView.setAdapter(goodsTypeAdapter);
        goodsTypeAdapter.setItemClickListener(new TypeItemCickListener()
        {
            @Override
            public void onTypeItemClick(int id)
            {
                // Tapping the selected tag again does nothing; any other tag reloads the list from
                // page 0 with that tag's id.
                if (id != selectedId)
                {
                    setScrollItem(id);
                    selectedId = id;
                    goodsTypeAdapter.setSelectedPosition(id);
                    // Integer.parseInt throws NumberFormatException if the tag id is not numeric.
                    tagId = Integer.parseInt(tagList.get(id).getId());
                    showProgressDialog();
                    pullDown();
                }
            }
        });
    }

    @Override
    public void setRootView()
    {
        setContentView(R.layout.activity_limittime_goods);
        // Binding must follow setContentView so that the views exist; the Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
    }
}
