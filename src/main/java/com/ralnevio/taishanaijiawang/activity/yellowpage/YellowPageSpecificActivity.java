/*
 * Shows a paged list of yellow page entries for one category, with pull-to-refresh and load-more.
 * initWidget reads the category from the intent and checks the cached home data for category
 * titles. It then starts the first request through onPullDown, which resets mPage to 0. Responses
 * arrive in dispatchNetResponse and are passed to setData. setData replaces or appends list items,
 * may store fetched categories, and advances mPage. typeFetch asks the server for categories only
 * while the local cache lacks them.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.helper.YellowPageRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppYellowPageCategoryEntity;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageMainBean;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.YellowPageCallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class YellowPageSpecificActivity extends BaseTitleBarActivity {
    private String mType;
    private double lbsLatitude;
    private double lbsLongitude;
    private int mPage = 0;

    public static final String SPECIFIC_TYPE = "yellow_item_data";
    private AppYellowPageCategoryEntity categoryEntity;
    private AutoRefreshLayout mAutoRefreshLayout;
    private YellowPageListAdapter pageListAdapter;
    private List<YellowPageBean> mYellowPageDataList;

    /**
     * Stays 1 only until the first page response that carries categories; setData then resets it
     * to 0.
     */
    private int typeFetch = 0;//0 不取分类 1获取分类

    // 获取黄页首页列表
    private void getYellowListThread() {
        // Coordinates are refreshed only on the first page, so later pages of one listing use the
        // same location even if the device moves.
        if (mPage == 0) {
            lbsLatitude = Constant.Location.latitude;
            lbsLongitude = Constant.Location.longitude;
        }
        YellowPageRequestHelper.getYellowIndexThread(this, mType,
                lbsLatitude, lbsLongitude, mPage, typeFetch);
    }

    /**
     * 判断本地缓存是否有分类，如果有显示本地的分类，如果没有请求分类接口
     */
    private void hasYellowPageCategory() {
        HomeResultBean homeBean = mAppcation.getHomeResultBean();
        if (homeBean != null) {
            List<AppYellowPageCategoryEntity> list = homeBean.getYellowPageCategoryList();
            if (list != null && list.size() > 0) {
                setTitleName(list);//设置title标题
            } else {
                typeFetch = 1;
            }
        } else {
            typeFetch = 1;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Without a category extra the title stays empty and mType keeps its previous value.
        categoryEntity = (AppYellowPageCategoryEntity) getIntent().getSerializableExtra(SPECIFIC_TYPE);
        String title = "";
        if (categoryEntity != null) {
            title = categoryEntity.getTitle();
            mType = categoryEntity.getId() + "";
            // 初始默认为不获取分类
            typeFetch = 0;
        }
        // A non-blank parent id replaces the category id as the request type. The title still
        // comes from the category entity.
        String strParentId = getIntent().getStringExtra("intent.parentId");
        if (!StringUtils.isBlankString(strParentId)) {
            mType = strParentId;
        }
        setTitle(title);

        mYellowPageDataList = new ArrayList<YellowPageBean>();
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.autoRefreshLayout);

        pageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);
        pageListAdapter.setLocation(Constant.Location.longitude, Constant.Location.latitude);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(pageListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                onPullDown();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        pageListAdapter.setOnCallClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YellowPageBean bean = (YellowPageBean) v.getTag();
                if (!StringUtils.isNullOrEmpty(bean.getTelephone()))
                    new YellowPageCallPhoneDialog(YellowPageSpecificActivity.this, bean).show();
            }
        });
        // This must run before onPullDown so that typeFetch is decided before the first request is
        // sent.
        hasYellowPageCategory();
        loading();
        onPullDown();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        onPullDown();
    }

    final void loadData() {
        getYellowListThread();
    }

    final void onPullDown() {
        mPage = 0;
        loadData();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.yellow_page_specific_activity);
    }

    /**
     * 界面数据显示
     *
     * @param yellowPageMainBean
     */
    private void setData(YellowPageMainBean yellowPageMainBean) {

        if (yellowPageMainBean != null) {
            List<YellowPageBean> yellowPageBeanList = yellowPageMainBean.getYellowlist();

            // Page 0 means a refresh, so the old entries are dropped before the new ones are
            // added.
            if (mPage == 0) {
                mYellowPageDataList.clear();
                //获取类型，赋值操作
                if (typeFetch == 1 && yellowPageMainBean.getType() != null) {
                    HomeResultBean homeBean = mAppcation.getHomeResultBean();
                    if (homeBean != null) {
                        homeBean.setYellowPageCategoryList(yellowPageMainBean.getType());
                    }
                    setTitleName(yellowPageMainBean.getType());
                    // Inside this branch typeFetch is always 1, so this sets it to 0 and later
                    // requests stop asking for categories.
                    typeFetch = (typeFetch == 1) ? 0 : 1;
                }
            }
            if (yellowPageBeanList != null && yellowPageBeanList.size() > 0) {
                mYellowPageDataList.addAll(yellowPageBeanList);
            } else {
                if (mPage == 0) {
                    loadNoData();
                }
            }

            // Ten or more entries count as a full page. For example, 10 entries move mPage from 0
            // to 1 and re-enable load-more. Nine entries end paging with setNoMoreData.
            if (yellowPageBeanList != null && yellowPageBeanList.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            mAutoRefreshLayout.notifyDataSetChanged();
        } else {
            loadFailure(mPage);
            mAutoRefreshLayout.setLoadFailed();
        }

    }

    /**
     * 判断本地主界面title名字赋值给黄页二级界面
     *
     * @param entityList
     */
    private void setTitleName(List<AppYellowPageCategoryEntity> entityList) {
        if (entityList != null && entityList.size() > 0) {
            for (int i = 0; i < entityList.size(); i++) {
                // The first category whose id, as a string, equals mType supplies the title. If
                // none matches, the title is left unchanged.
                if (mType.equals(entityList.get(i).getId() + "")) {
                    setTitle(entityList.get(i).getTitle());
                    return;
                }
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String url, int type, String msg, Object o) {
        super.dispatchNetResponse(url, type, msg, o);
        mAutoRefreshLayout.onRefreshComplete();
        // Only a response whose url argument is "500" is handled as list data. Every other
        // response is treated as a load failure for the current page.
        if ("500".equals(url)) {

            if (o != null) {
                YellowPageMainBean mainBean = (YellowPageMainBean) o;
                loadSuccess();
                setData(mainBean);
            } else {
                loadFailure(mPage);
                mAutoRefreshLayout.setLoadFailed();
            }
        } else {
            loadFailure(mPage);
            mAutoRefreshLayout.setLoadFailed();
        }

    }

}
