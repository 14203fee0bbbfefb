/*
 * Shows a paged list of recruitment entries that can be filtered by category and by time through
 * two drop-down popups. initData loads the default labels, the time options and an optional
 * preselected category id from the launching Intent. initWidget then builds the list, resolves
 * categories from the application's cached home result, and requests the first page. Every request
 * goes through getRecruitListData with the current typeId, time, page and typeFetch, and each
 * answer comes back through dispatchNetResponse into setData, which replaces or appends rows and
 * advances page. When no cached categories exist, typeFetch makes the first-page request also ask
 * for them, and setData fills, caches and applies them once.
 */
package com.ralnevio.taishanaijiawang.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.HouseSortAdapter;
import com.ralnevio.taishanaijiawang.adapter.recruit.RecruitCategoryListAdapter;
import com.ralnevio.taishanaijiawang.adapter.recruit.RecruitListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.helper.RecruiRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppRecruitCategoryEntity;
import com.ralnevio.taishanaijiawang.data.house.HouseSortEntity;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitBean;
import com.ralnevio.taishanaijiawang.data.recruit.RecruitMainBean;
import com.ralnevio.taishanaijiawang.utils.ParseUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.MyPopupWindow;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecruitListActivity extends BaseActivity {

    @BindView(R.id.sort_catory_ly)
    RelativeLayout        sortCatoryLy;
    @BindView(R.id.sort_catory_tv)
    TextView              sortCatoryTv;
    @BindView(R.id.sort_time_ly)
    RelativeLayout        sortTimeLy;
    @BindView(R.id.sort_times_tv)
    TextView              sortTimetTv;
    @BindView(R.id.house_divider)
    View                  house_divider;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout     mAutoRefreshLayout;
    @BindView(R.id.loadview)
    LoadDataView          mLoadDataView;
    private RecruitListAdapter houseInfoAdapter;
    private Unbinder      unbinder;
    /**
     * Shared with houseInfoAdapter, so setData changes this list in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    private ArrayList<RecruitBean> houseInfoList;
    private boolean       isdestory;
    /**
     * Zero-based index of the next page to request; reset to 0 on refresh or filter change and
     * incremented only after a full page arrives.
     */
    int            page        = 0;
    String         defaultcatoryLabel;
    String         defaultTimeLabel;
    MyPopupWindow  myPopupWindow;
    List<AppRecruitCategoryEntity> sortCatoryList;
    List<HouseSortEntity> sortTimeList;
    private RecruitCategoryListAdapter rentListAdapter;
    private HouseSortAdapter   sortAdapter;
    /**
     * Index into sortCatoryList; it is passed to the adapter and popup so the current choice is
     * marked when the popup reopens.
     */
    int            catorySelPos;
    int            timeSelPos;
    /**
     * Filter values sent with every request; the popups replace them with the id of the chosen
     * entry.
     */
    String         typeId      = "0";
    String         time        = "0";
    /**
     * Category id requested by the caller; it is null when the screen is opened through launcher,
     * which adds no extra.
     */
    private String p_typeId;
    // 1: the category list is also requested from the server with the first page
    private int    typeFetch   = 0;

    public static final String KEY_TYPEID = "KEY_TYPEID";

    @Override
    public void initData() {
        super.initData();
        defaultcatoryLabel = getString(R.string.str_recurit_categoty);
        defaultTimeLabel = getString(R.string.str_default_time);
        sortCatoryList = new ArrayList<>();
        sortTimeList = ParseUtils.loadSortTimes(mContext);
        p_typeId = getIntent().getStringExtra(KEY_TYPEID);
    }

    @Override
    @OnClick({R.id.sort_catory_ly, R.id.sort_time_ly})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sort_catory_ly:
                showRentPopupWindow();
                break;
            case R.id.sort_time_ly:
                showRoomTypePopupwindow();
                break;
        }
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initListViews();
        // Must run before the first getRecruitListData call so that typeId and typeFetch are
        // already set for that request.
        hasRecruitCategory();
        showProgressDialog();
        getRecruitListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isdestory = true;
        unbinder.unbind();
        desroryResourse(true);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if(isLevelRelease(level)){
            desroryResourse(false);
        }
    }

    public void desroryResourse(boolean release) {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house);
        // Binding has to follow setContentView so the views exist; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void showProgressDialog() {
        mLoadDataView.showLoading();
    }

    private void initTitleBar() {
        TitleBarUtils.createOptionTitleBar(mActivity);
    }

    /**
     * 初始化列表控件
     */
    private void initListViews() {
        sortCatoryTv.setText(defaultcatoryLabel);
        sortTimetTv.setText(defaultTimeLabel);
        houseInfoList = new ArrayList<>();
        houseInfoAdapter = new RecruitListAdapter(mContext,houseInfoList);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(houseInfoAdapter);
        // Pull-down starts again from page 0, while load-more requests the current page, which
        // setData already advanced after the last full page.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getRecruitListData();
            }
        });
        // Tapping the failure view retries from the first page.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
    }

    /**
     * Copies the cached categories into sortCatoryList and, if p_typeId matches one, selects it as
     * the filter and label. Without cached categories it sets typeFetch so the server sends them,
     * and still applies p_typeId so the first request is filtered; the label is then set later by
     * inittypeView.
     */
    private void hasRecruitCategory() {
        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppRecruitCategoryEntity> catorys = BaseApplication.getInstance().getHomeResult().getRecruitCategoryList();
            if (catorys != null && catorys.size() > 0) {
                sortCatoryList.addAll(catorys);
                if(!StringUtils.isNullOrEmpty(p_typeId)) {
                    int i = 0;
                    for (AppRecruitCategoryEntity catory : catorys) {
                        // Ids are compared as strings: a category with id 12 matches a p_typeId of
                        // "12". If nothing matches, typeId stays "0".
                        if(p_typeId.equals("" + catory.getId())){
                            typeId = p_typeId;
                            sortCatoryTv.setText(catory.getTitle());
                            catorySelPos = i;
                            break;
                        }
                        i++;
                    }
                }
            }else{
                typeFetch = 1;
                if(!StringUtils.isNullOrEmpty(p_typeId)) {
                    typeId = p_typeId;
                }
            }
        }else{
            typeFetch = 1;
            if(!StringUtils.isNullOrEmpty(p_typeId)) {
                typeId = p_typeId;
            }
        }
    }

    /**
     * Repeats the matching from hasRecruitCategory over the categories the server returned; with
     * no match the label and selection stay unchanged.
     */
    private void inittypeView() {
        if(!StringUtils.isNullOrEmpty(p_typeId)) {
            int i = 0;
            for (AppRecruitCategoryEntity catory : sortCatoryList) {
                if(p_typeId.equals("" + catory.getId())){
                    typeId = p_typeId;
                    sortCatoryTv.setText(catory.getTitle());
                    catorySelPos = i;
                    break;
                }
                i++;
            }
        }
    }

    private void showRentPopupWindow() {
        // A new adapter and popup are built on every open so the current catorySelPos is shown as
        // selected.
        rentListAdapter = new RecruitCategoryListAdapter(mContext,sortCatoryList,catorySelPos);
        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                myPopupWindow.dismiss();
                catorySelPos = arg2;
                // Position 0 keeps the default label, but its entry's id is still used as typeId
                // below.
                if(arg2==0){
                    sortCatoryTv.setText(defaultcatoryLabel);
                }else{
                    sortCatoryTv.setText(sortCatoryList.get(arg2).getTitle());
                }
                typeId = "" + sortCatoryList.get(arg2).getId();
                // Any filter change restarts from the first page and shows the loading view.
                page = 0;
                showProgressDialog();
                getRecruitListData();
            }
        },rentListAdapter, catorySelPos);

        myPopupWindow.showAsDropDown(house_divider);
    }

    private void showRoomTypePopupwindow() {
        sortAdapter = new HouseSortAdapter(mContext,sortTimeList,timeSelPos);
        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                myPopupWindow.dismiss();
                timeSelPos = arg2;
                if (arg2 == 0) {
                    sortTimetTv.setText(defaultTimeLabel);
                } else {
                    sortTimetTv.setText(sortTimeList.get(arg2).getName());
                }
                // Like the category popup, position 0 shows the default label while its id is
                // still sent as time.
                time = sortTimeList.get(arg2).getId();
                page = 0;
                showProgressDialog();
                getRecruitListData();
            }
        }, sortAdapter, timeSelPos);
        myPopupWindow.showAsDropDown(house_divider);
    }

    final void pullDown() {
        page = 0;
        getRecruitListData();
    }

    /**
     *跳转到该界面
     * @param mContext
     */
    public static void launcher(Context mContext) {
        Intent intent = new Intent(mContext, RecruitListActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * typeFetch is sent with every call and stays 1 until a first-page response has been handled.
     */
    final void getRecruitListData() {
        RecruiRequestHelper.getRecruitData(this,typeId,time,page,typeFetch);
    }

    @Override
    protected void dispatchNetResponse(String method, int requestCode, String response, Object objResult) {
        // Views are unbound in onDestroy, so responses that arrive after it are dropped before any
        // view is touched.
        if(isdestory)   return;
        // The refresh indicator is stopped for every response, both successes and failures.
        mAutoRefreshLayout.onRefreshComplete();
        switch (requestCode) {
            case 593921:
                // Only a method of "500" together with a RecruitMainBean result is handled as
                // data; every other case is a failure.
                if ("500".equals(method)) {
                    if (objResult!=null&&objResult instanceof RecruitMainBean) {
                        mLoadDataView.hide();
                        setData((RecruitMainBean)objResult);
                    } else {
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }else{
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    private void setData(RecruitMainBean mainBean) {
        List<RecruitBean> datas = mainBean.getJoblist();
        // page is still 0 here when the first page was requested, so old rows are cleared before
        // the new ones are added.
        if (page == 0) {
            houseInfoList.clear();
            // Categories from the server replace the list and are also stored in the home result
            // for later use. typeFetch is cleared even when no categories came back, so later
            // pages do not ask for them again.
            if(typeFetch == 1){
                sortCatoryList.clear();
                if(mainBean.getType()!=null) {
                    if (BaseApplication.getInstance().getHomeResult() != null) {
                        BaseApplication.getInstance().getHomeResult().setRecruitCategoryList(mainBean.getType());
                    }
                    sortCatoryList.addAll(mainBean.getType());
                    inittypeView();
                }
                typeFetch = 0;
            }
        }
        // A page of 10 or more entries is treated as full: with 10 entries page goes from 0 to 1
        // and load-more stays enabled, while with 7 entries page stays put and no further loading
        // is offered.
        if(datas!=null&&datas.size()>=10){
            page++;
            mAutoRefreshLayout.resetLoadState();
        }else{
            mAutoRefreshLayout.setNoMoreData();
        }
        if(datas!=null&& datas.size() > 0){
            houseInfoList.addAll(datas);
        }else if(page==0){
            mLoadDataView.showNoData();
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    /**
     * Only a failed first page replaces the list with the failure view; a failed later page is
     * only marked on the refresh layout.
     */
    private void loadFailure(){
        if(page==0){
            mLoadDataView.showFailure();
        }
    }

}
