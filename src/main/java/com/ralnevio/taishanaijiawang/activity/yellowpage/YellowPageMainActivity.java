/*
 * Shows a paged yellow-page list with a header holding a search bar and a grid of categories.
 * initWidget builds the title bar, the list and the header, then sends the first request. Every
 * response comes back through dispatchNetResponse into setData, which fills the list and advances
 * mPage. The typeFetch flag links the two parts: when the cached home result has no categories,
 * the next page-0 response supplies them. setData then stores those categories on the home result
 * and rebuilds the grid.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.YellowPageCategoryItemAdapter;
import com.ralnevio.taishanaijiawang.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.helper.YellowPageRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageMainBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.MyGridView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.YellowPageCallPhoneDialog;
import com.ralnevio.taishanaijiawang.view.titlebar.PublicTitleBarBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类信息列表
 */

public class YellowPageMainActivity extends BaseTitleBarActivity {
    private AutoRefreshLayout mAutoRefreshLayout;
    private TextView searchHintTv;
    private RelativeLayout mSearchLayout;

    private YellowPageListAdapter yellowPageListAdapter;
    private YellowPageCategoryItemAdapter typeAdapter;
    private List<YellowPageBean> mYellowPageDataList;

    private PublicTitleBarBuilder mTitleBar;
    /**
     * Coordinates sent with every list request; they are re-read only when a request starts at
     * page 0, so later pages reuse the first page's position.
     */
    private double lbsLatitude;
    private double lbsLongitude;
    /**
     * Zero-based page of the next request: loadData resets it and setData advances it after a full
     * page.
     */
    private int mPage = 0;

    /**
     * 1 when the next page-0 response should supply the category grid, 0 when the cached home
     * result already has it; it is sent with every list request.
     */
    private int typeFetch = 0;

    /**
     * Backing list held by typeAdapter; initTypeGridView refills it in place, so the adapter keeps
     * seeing the same instance.
     */
    List<AppYellowPageCategoryEntity> categoryTypeList;

    @Override
    public void LoadingFarlureClickCallBack() {
          loadData();
    }

    final void getYellowListThread() {
        if (mPage == 0) {
            lbsLatitude = Constant.Location.latitude;
            lbsLongitude = Constant.Location.longitude;
        }
        // The response arrives in dispatchNetResponse under task id 4353, not as a return value.
        YellowPageRequestHelper.getYellowIndexThread(this, "0",lbsLatitude, lbsLongitude, mPage, typeFetch);
    }

    final void hasGetYellowPageCategory() {
        // Only a non-empty cached list counts as present; a null result or a null or empty list
        // sets typeFetch to 1. Runs before each pull-to-refresh reload.
        HomeResultBean result = mAppcation.getHomeResult();

        if (result != null && result.getYellowPageCategoryList() != null && result.getYellowPageCategoryList().size() > 0) {
            typeFetch = 0;
        } else {
            typeFetch = 1;
        }
    }

    private void hasYellowPageCategory() {
        HomeResultBean result = mAppcation.getHomeResult();
        // Unlike hasGetYellowPageCategory, an empty but non-null list still sets typeFetch to 0
        // and builds an empty grid.
        if (result != null) {
            List<AppYellowPageCategoryEntity> categoryTypeList = result.getYellowPageCategoryList();
            if (categoryTypeList != null) {
                typeFetch = 0;
                initTypeGridView(categoryTypeList);
            } else {
                typeFetch = 1;
            }
        } else {
            typeFetch = 1;
        }
    }

    private void initListView() {
        lbsLatitude = Constant.Location.latitude;
        lbsLongitude = Constant.Location.longitude;
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.auto_refresh_layout);
        // BOTH enables both gestures: pull-down rechecks categories and reloads from page 0, while
        // load-more requests the current mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mYellowPageDataList = new ArrayList<>();
        yellowPageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);
        yellowPageListAdapter.setLocation(lbsLongitude, lbsLatitude);
        mAutoRefreshLayout.setAdapter(yellowPageListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getYellowListThread();
            }

            @Override
            public void onRefresh() {
                hasGetYellowPageCategory();
                loadData();
            }
        });

        yellowPageListAdapter.setOnCallClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores the row's bean on the clicked view's tag; the dialog opens
                // only when the row has a telephone number.
                YellowPageBean itemBean = (YellowPageBean) view.getTag();
                if (!StringUtils.isNullOrEmpty(itemBean.getTelephone())){
                    YellowPageCallPhoneDialog dialog=new YellowPageCallPhoneDialog(YellowPageMainActivity.this,itemBean);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void initWidget() {
        // initListView must run before initYellowPageType, which attaches its header to
        // mAutoRefreshLayout. The first request is sent only after typeFetch has been set.
        initTtileBar();
        initListView();
        initYellowPageType();
        loading();
        getYellowListThread();
    }

    private void initTtileBar() {
        // Regions 85 and 134 get the yellow-page title; any other region gets the telephone title.
        switch (Constant.region) {
            case 85:
                setTitle(getResources().getString(R.string.title_yellow_page));
                break;
            case 134:
                setTitle(getResources().getString(R.string.title_yellow_page));
                break;
            default:
                setTitle(getResources().getString(R.string.title_telephone));
                break;
        }
        setRightTxt(getString(R.string.ziyuan_history));

        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                IntentUtils.startActivityNewTask(mContext, YellowPageRecentlyActivity.class);
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellow_page);
    }

    private void initTypeGridView(List<AppYellowPageCategoryEntity> categoryTypeList) {
        // Skips the source's element 0. With more than 9 entries it takes elements 1 to 7 and
        // appends element 0, giving 8 cells. For example, 12 entries show 1..7 then 0, while 5
        // entries show 1..4 only.
        this.categoryTypeList.clear();
        if (categoryTypeList != null) {
            if (categoryTypeList.size() > 9) {
                for (int i =1; i < 8; i++) {
                    this.categoryTypeList.add(categoryTypeList.get(i));
                }
                this.categoryTypeList.add(categoryTypeList.get(0));
            } else {
                for (int i = 1; i < categoryTypeList.size(); i++) {
                    this.categoryTypeList.add(categoryTypeList.get(i));
                }
            }
        }
        typeAdapter.notifyDataSetChanged();
    }

    private void initYellowPageType() {
        // Must be created before the adapter and before hasYellowPageCategory calls
        // initTypeGridView, which clears it.
        categoryTypeList = new ArrayList<>();
        LinearLayout headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.widget_yello_page_headview, null);
        mSearchLayout = (RelativeLayout) headerView.findViewById(R.id.type_search_container_layout);
        searchHintTv = (TextView) headerView.findViewById(R.id.search_hint_tv);
        MyGridView gridView = (MyGridView) headerView.findViewById(R.id.yellow_page_type_gv);
        typeAdapter = new YellowPageCategoryItemAdapter(gridView, categoryTypeList);
        gridView.setAdapter(typeAdapter);
        mAutoRefreshLayout.setHeaderView(headerView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppYellowPageCategoryEntity typeBean = categoryTypeList.get(position);
                // A category with id 0 opens the all-categories screen with an empty bundle; any
                // other category is passed to the specific screen under "yellow_item_data".
                if (typeBean.getId() == 0) {
                    Bundle args = new Bundle();
                    IntentUtils.startActivityWithExtras(mContext, YellowPageAllTypeActivity.class, args);
                } else {
                    Bundle args = new Bundle();
                    args.putSerializable("yellow_item_data", typeBean);
                    IntentUtils.startActivityWithExtras(mContext, YellowPageSpecificActivity.class, args);
                }

            }
        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityNewTask(mContext, YellowPageSearchActivity.class);
            }
        });
        hasYellowPageCategory();
    }

    final void loadData() {
        // Resetting to page 0 makes setData replace the list rather than append to it.
        mPage = 0;
        getYellowListThread();
    }

    private void setData(YellowPageMainBean yellowPagelis) {
        if (yellowPagelis != null) {
            List<YellowPageBean> yellowlist = yellowPagelis.getYellowlist();
            // Only a page-0 response rebuilds the categories, clears old rows and sets the search
            // hint; later pages just append.
            if (mPage == 0) {
                if (typeFetch == 1) {
                    HomeResultBean result = mAppcation.getHomeResult();
                    if (result != null) {
                        // Caches the response's categories on the shared home result, so later
                        // checks find them and set typeFetch to 0.
                        result.setYellowPageCategoryList(yellowPagelis.getType());
                    }
                    initTypeGridView(yellowPagelis.getType());
                    // Reached only when typeFetch is 1, so this always leaves it at 0.
                    typeFetch = typeFetch == 1 ? 0 : 1;
                }
                //清空
                mYellowPageDataList.clear();
                if (!StringUtils.isNullOrEmpty(yellowPagelis.getKeyword())) {
                    searchHintTv.setText(yellowPagelis.getKeyword());
                } else {
                    searchHintTv.setText(getResources().getString(R.string.re_search_hint));
                }

            }
            if (yellowlist != null && yellowlist.size() > 0) {
                mYellowPageDataList.addAll(yellowlist);
            }
            // Ten rows count as a full page. Ten or more advance mPage, for example from 0 to 1,
            // and re-enable load-more; 7 rows or null mark the end of the data.
            if (yellowlist != null && yellowlist.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            mAutoRefreshLayout.notifyDataSetChanged();
        } else {
            // A null body is treated like a failed request for the current page.
            loadFailure(mPage);
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    @Override
    protected void dispatchNetResponse(String errorCode, int netTaskId, String netMessage, Object response) {
        switch (netTaskId) {
            case 4353:
                // The refresh indicator is stopped for every outcome of this task; only errorCode
                // "500" with a YellowPageMainBean body reaches setData.
                mAutoRefreshLayout.onRefreshComplete();
                if ("500".equals(errorCode)) {
                    if (response != null && response instanceof YellowPageMainBean) {
                        loadSuccess();
                        setData((YellowPageMainBean) response);
                    } else {
                        loadFailure(mPage);
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }

                break;

        }
    }

}
