/*
 * Shows a paged list of merchants filtered by a shop category and an sq area, sorted by one of
 * four tabs, and slides the header away as the list scrolls. initWidget binds the views, reads the
 * category id from the intent, and wires the refresh list and the category filter popup. It then
 * reuses category lists cached in the application's home result and selects tab 0, which sends the
 * first request. Every filter or tab change calls pullDown, which resets mPage to 0 and calls
 * loadData. The reply comes back through dispatchNetResponse, and setData merges it into
 * merchantBeanList, the list the adapter shows.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.FindMerchantListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.find.FindMerchantBean;
import com.ralnevio.taishanaijiawang.data.find.MerchantInTypeDataBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppShopCategoryEntity;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.MerchantTypeScreenWindow;

import java.util.ArrayList;
import java.util.List;

public class MerchantInTypeMerchantActivity extends BaseActivity {

    @BindView(R.id.center_title_tv)
    TextView centerTitleTv;
    @BindView(R.id.screen_type_tv)
    TextView screenTv;

    @BindView(R.id.lv_type_title_bar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.lv_recommend_type_layout)
    RelativeLayout recommendLayout;
    @BindView(R.id.lv_recommend_type_tv)
    TextView recommendTv;
    @BindView(R.id.lv_recommend_type_underline_view)
    View recommendView;
    @BindView(R.id.lv_recently_layout)
    RelativeLayout recentlyLayout;
    @BindView(R.id.lv_recently_tv)
    TextView recentlyTv;
    @BindView(R.id.lv_recently_underline_view)
    View recentlyView;
    @BindView(R.id.lv_discuss_best_layout)
    RelativeLayout discussBestLayout;
    @BindView(R.id.lv_discuss_best_tv)
    TextView discussBestTv;
    @BindView(R.id.lv_discuss_best_underline_view)
    View discussBestView;
    @BindView(R.id.lv_level_layout)
    RelativeLayout levelLayout;
    @BindView(R.id.lv_level_tv)
    TextView levelTv;
    @BindView(R.id.lv_level_underline_view)
    View levelView;
    @BindView(R.id.tv_load_data_view)
    LoadDataView loadDataView;

    @BindView(R.id.lv_head_title_layout)
    LinearLayout headLayout;
    @BindView(R.id.left_img_btn)
    ImageView leftTv;

    @BindView(R.id.recycler_layout)
    AutoRefreshLayout mAutoRefreshLayout;                     //this is the layout for the recyclerview
    @BindView(R.id.move_to_top_iv)
    ImageView mMoveToTop;
    private FindMerchantListAdapter listAdapter;

    private Unbinder unbinder;

    /**
     * The adapter receives this same list instance, so setData changes it in place and then
     * notifies the layout.
     */
    private List<FindMerchantBean> merchantBeanList;
    private List<AppShopCategoryEntity> mShopCategoryList;      //the list of shop category
    private List<AppShopCategoryEntity> shopSqTypeList;         //the list of shop sq category
    /**
     * Read from the intent with default 0; id 0 makes the title "全部" when chosen in the popup.
     */
    int typeId;                                                 //shop category id
    /**
     * Stays 0 until the popup reports a choice, and is sent with every request.
     */
    int sqId;
    int titleBarY;                                              //TitleBar高度
    private MerchantTypeScreenWindow typeScreenWindow;          //商家分类筛选弹出框
    public static final String MERCHANT_TYPE_ID = "TYPE_ID";

    /**
     * Despite its name, this holds the last visible position; it is compared with
     * lastVisibleItemPosition to tell the scroll direction.
     */
    int firstVisibleItem = 0;
    int lastVisibleItemPosition;
    /**
     * Last header animation run: -1 none yet, 0 collapsed, 1 expanded. It keeps each direction
     * from animating twice in a row.
     */
    int isPullDown = -1;
    /**
     * typeFetch and lbsFetch are sent with each request; they are 0 when the matching list is
     * already cached, and 1 otherwise.
     */
    private int typeFetch = 1;
    private int lbsFetch = 1;
    /**
     * Selected sort tab, 0 to 3, sent to the server as the sort parameter.
     */
    private int typeItemStatus;
    private int mPage = 0;                      //加载更多的页码
    int scrollHeight = 0;                       //滚动高度
    int mMaxHeight = 0;                         //最大高度：屏幕高度的1.5倍

    @Override
    protected void dispatchNetResponse(String url, int requestCode, String errorType, Object dataObj) {
        super.dispatchNetResponse(url, requestCode, errorType, dataObj);

        // Only request code 4137 is handled, and the refresh indicator is stopped in every case of
        // it.
        switch (requestCode) {
            case 4137:
                mAutoRefreshLayout.onRefreshComplete();

                // Data is applied only when url equals "500"; a null payload or one of another
                // type is shown as a failure.
                if ("500".equals(url)) {
                    loadDataView.hide();
                    if (dataObj != null && dataObj instanceof MerchantInTypeDataBean) {
                        setData((MerchantInTypeDataBean) dataObj);
                    } else {
                        loadDataView.showFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    // Other replies show failure only for the first page, so a failed load-more
                    // keeps the rows already on screen.
                    if (mPage == 0) {
                        loadDataView.showFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchant_type);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        unbinder = ButterKnife.bind(this);
        typeId = getIntent().getIntExtra(MERCHANT_TYPE_ID, 0);
        // Scroll distance past which the move-to-top button shows; for example, a 1920 px screen
        // gives 2880.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);

        merchantBeanList = new ArrayList<>();
        listAdapter = new FindMerchantListAdapter(mContext, merchantBeanList, Constant.Location.longitude, Constant.Location.latitude);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(listAdapter);
        // Pull-from-end mode: onRefresh restarts at page 0, while onLoadMore requests whatever
        // page setData last left in mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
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

        mShopCategoryList = new ArrayList<>();
        shopSqTypeList = new ArrayList<>();
        // The popup is built while both lists are still empty and sqId is 0; they are filled in
        // place later.
        typeScreenWindow = new MerchantTypeScreenWindow(mContext, mShopCategoryList, shopSqTypeList, typeId, sqId);
        typeScreenWindow.setOnItemTypeClickListener(new MerchantTypeScreenWindow.OnItemTypeClickListener() {
            @Override
            public void onItemTypeClick(int position, int sq) {
                // The value from the popup is used directly as the category id. Id 0 titles the
                // screen "全部"; any other id is looked up in mShopCategoryList.
                typeId = position;
                sqId = sq;
                loadDataView.showLoading();
                pullDown();
                if (typeId == 0) {
                    centerTitleTv.setText("全部");
                } else {
                    setTitleBarTitle();
                }
            }
        });

        // The cached lists are read before typeItemSelect sends the first request, so that request
        // already carries the right fetch flags.
        setLvScroll();
        hasTypeInHomeResult();
        typeItemStatus = 0;
        typeItemSelect();
    }

    @OnClick({R.id.recommend_layout, R.id.discuss_best_layout, R.id.level_layout, R.id.recently_layout, R.id.screen_tv, R.id.title_iv_back, R.id.move_to_top})
    @Override
    public void onClick(View v) {
        // Tabs map to sort values as follows: recently 0, level 1, recommend 2, discuss best 3. A
        // click reloads only when it changes the selection.
        switch (v.getId()) {
            case R.id.recommend_layout:
                if (typeItemStatus != 2) {
                    typeItemStatus = 2;
                    typeItemSelect();
                }
                break;
            case R.id.screen_tv:
                typeScreenWindow.show();
                break;

            case R.id.level_layout:
                if (typeItemStatus != 1) {
                    typeItemStatus = 1;
                    typeItemSelect();
                }
                break;

            case R.id.recently_layout:
                if (typeItemStatus != 0) {
                    typeItemStatus = 0;
                    typeItemSelect();
                }
                break;

            case R.id.discuss_best_layout:
                if (typeItemStatus != 3) {
                    typeItemStatus = 3;
                    typeItemSelect();
                }
                break;

            case R.id.title_iv_back:
                MerchantInTypeMerchantActivity.this.finish();
                break;

            case R.id.move_to_top:
                mAutoRefreshLayout.smoothScrollToPosition(0);
                break;

            default:
                break;
        }
    }

    /**
     * 标题选择
     */
    private void typeItemSelect() {
        // Each case hides three underlines and shows the selected tab's underline, and colours
        // that tab's title yellow and the rest black.
        switch (typeItemStatus) {
            case 0:
                setTypeTitleVisible(recommendView, discussBestView, levelView, recentlyView);
                setTypeTitleColor(recommendTv, discussBestTv, levelTv, recentlyTv);
                break;
            case 1:
                setTypeTitleVisible(discussBestView, recentlyView, recommendView, levelView);
                setTypeTitleColor(recommendTv, recentlyTv, discussBestTv, levelTv);
                break;
            case 2:
                setTypeTitleVisible(discussBestView, levelView, recentlyView, recommendView);
                setTypeTitleColor(recentlyTv, discussBestTv, levelTv, recommendTv);
                break;
            case 3:
                setTypeTitleVisible(recentlyView, recommendView, levelView, discussBestView);
                setTypeTitleColor(recommendTv, recentlyTv, levelTv, discussBestTv);
                break;
            default:
                break;
        }

        // Every selection, including the initial one, ends in a fresh first-page load.
        loadDataView.showLoading();
        pullDown();
    }

    /**
     * 改变title textview 颜色
     */
    private void setTypeTitleColor(TextView t0, TextView t1, TextView t2, TextView t3) {
        int blackColor = getResources().getColor(R.color.font_black);
        int yellowColor = getResources().getColor(R.color.yellow1);
        t0.setTextColor(blackColor);
        t1.setTextColor(blackColor);
        t2.setTextColor(blackColor);
        t3.setTextColor(yellowColor);
    }

    /**
     * 设置视图
     */
    private void setTypeTitleVisible(View gv, View v, View lv, View rv) {
        gv.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        lv.setVisibility(View.GONE);
        rv.setVisibility(View.VISIBLE);
    }

    /**
     * A non-empty cached list sets its fetch flag to 0, so the server can skip sending it again. A
     * missing home result or an empty list leaves the flag at 1.
     */
    private void hasTypeInHomeResult() {
        HomeResultBean wrapper = mAppcation.getHomeResult();

        if (wrapper != null) {
            List<AppShopCategoryEntity> data_sq = wrapper.getShopSqCategoryList();
            if (data_sq != null && data_sq.size() > 0) {
                lbsFetch = 0;               //不需要再去获取lbsType
                shopSqTypeList.clear();
                shopSqTypeList.addAll(data_sq);
            } else {
                lbsFetch = 1;
            }

            List<AppShopCategoryEntity> data_type = wrapper.getMerchantTypeList();
            if (data_type != null && data_type.size() > 0) {
                typeFetch = 0;
                setShopCategoryTypeList(data_type);
                setTitleBarTitle();
            } else {
                typeFetch = 1;
            }

        } else {
            lbsFetch = 1;
            typeFetch = 1;
        }
    }


    /**
     * 请求商家列表数据
     */
    final void loadData() {
        FindRequestHelper.getShopData(this, sqId, Constant.Location.latitude, Constant.Location.longitude, typeItemStatus, typeId, 0, mPage, typeFetch, lbsFetch);
    }

    /**
     * Used by refresh, tab changes and filter changes, so each of them starts again from page 0.
     */
    final void pullDown() {
        mPage = 0;
        loadData();
    }

    /**
     * Applies the category and area lists when present, then merges the merchant page and updates
     * the paging state.
     */
    private void setData(MerchantInTypeDataBean dataObj) {
        if (dataObj != null) {

            if (dataObj.getType() != null && dataObj.getType().size() > 0) {
                setShopCategoryTypeList(dataObj.getType());
                saveTypeToHomeResult(dataObj.getType());
                // The flag is toggled once a type list arrives; from the initial 1 it becomes 0,
                // so later requests do not ask for the list again.
                typeFetch = typeFetch == 1 ? 0 : 1;
                setTitleBarTitle();
            }

            if (dataObj.getLbs() != null && dataObj.getLbs().size() > 0) {
                shopSqTypeList.clear();
                shopSqTypeList.addAll(dataObj.getLbs());
                lbsFetch = lbsFetch == 1 ? 0 : 1;
                saveSqDataToHomeResult(dataObj.getLbs());
            }

            // The first page replaces the rows; later pages append to them.
            if (mPage == 0) {
                merchantBeanList.clear();
            }

            List<FindMerchantBean> tempList = dataObj.getShoplist();
            if (tempList != null) {
                merchantBeanList.addAll(tempList);
            }

            if (mPage == 0 && merchantBeanList.size() == 0) {
                loadDataView.showNoData();
            }

            // A page of at least 10 items suggests more may follow. For example, 10 items at mPage
            // 0 move to page 1 and re-enable load-more, while 7 items mark the end.
            if (tempList != null && tempList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }

            mAutoRefreshLayout.notifyDataSetChanged();
        }
    }

    /**
     * Caching here lets hasTypeInHomeResult find the area list on a later launch, as long as the
     * home result object exists.
     */
    private void saveSqDataToHomeResult(List<AppShopCategoryEntity> dataList) {
        HomeResultBean wrapper = mAppcation.getHomeResult();
        if (wrapper != null) {
            wrapper.setShopSqCategoryList(dataList);
        }
    }

    /**
     * 存储到首页数据
     */
    private void saveTypeToHomeResult(List<AppShopCategoryEntity> typeList) {
        HomeResultBean wrapper = mAppcation.getHomeResult();
        if (wrapper != null) {
            wrapper.setMerchantTypeList(typeList);
        }
    }

    /**
     * 向上滑动tab自动收缩，向下滑动自动展开
     */
    private void setLvScroll() {
        // Posted so the height is read after layout; before the first layout pass, getHeight
        // returns 0.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                titleBarY = titleBarLayout.getHeight();
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int scrollState) {

            }

            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                firstVisibleItem = mAutoRefreshLayout.getLastVisiblePosition();

                // Collapses the header when the last visible position grows to exactly 2, and
                // expands it when that position shrinks to 2 or lower.
                if (firstVisibleItem > lastVisibleItemPosition && firstVisibleItem == 2) {
                    if (isPullDown != 0) {
                        isPullDown = 0;
                        translationTitleBar(0);       // 向上滚动，动画header收缩
                    }
                }

                if (firstVisibleItem < lastVisibleItemPosition && firstVisibleItem <= 2) {
                    if (isPullDown != 1) {
                        isPullDown = 1;
                        translationTitleBar(1);    // 向下滚动，动画header展开
                    }
                }

                // scrollHeight adds dy only on calls where the last visible position changed, so
                // it sums those deltas rather than the full scroll distance.
                if (firstVisibleItem != lastVisibleItemPosition) {
                    lastVisibleItemPosition = firstVisibleItem;

                    scrollHeight = scrollHeight + dy;
                    if (scrollHeight > mMaxHeight) {
                        mMoveToTop.setVisibility(View.VISIBLE);
                    } else {
                        mMoveToTop.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 标题展开收缩动画
     *
     * @param flag 0 收缩，其他值展开
     */
    final void translationTitleBar(int flag) {
        if (flag == 0) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, -titleBarY);
            valueAnimator.setTarget(headLayout);
            valueAnimator.setDuration(200).start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
                    params.topMargin = Math.round((float) animation.getAnimatedValue());
                    headLayout.setLayoutParams(params);
                }
            });
        } else {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(-titleBarY, 0);
            valueAnimator.setTarget(headLayout);
            valueAnimator.setDuration(200).start();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headLayout.getLayoutParams();
                    params.topMargin = Math.round((float) animation.getAnimatedValue());
                    headLayout.setLayoutParams(params);
                }
            });
        }
    }

    /**
     * 设置titlebar title
     */
    final void setTitleBarTitle() {
        if (mShopCategoryList != null && mShopCategoryList.size() > 0) {
            for (int i = 0; i < mShopCategoryList.size(); i++) {
                if (typeId == mShopCategoryList.get(i).getId()) {
                    centerTitleTv.setText(mShopCategoryList.get(i).getTitle());
                    return;
                }
            }
        }
    }

    /**
     * 设置商家分类集合（去掉“全部”分类）
     */
    private void setShopCategoryTypeList(List<AppShopCategoryEntity> typeList) {
        mShopCategoryList.clear();
        mShopCategoryList.addAll(typeList);
        for (int i = 0; i < mShopCategoryList.size(); i++) {
            if (mShopCategoryList.get(i).getId() == 0) {
                mShopCategoryList.remove(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Views are released before the superclass teardown runs.
        unbinder.unbind();

        super.onDestroy();
    }
}
