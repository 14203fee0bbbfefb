/*
 * Searches yellow-page entries by the typed keyword and shows the paged results with a result
 * count. searchYellowList shows the loading view and loadData fetches the next page; both send the
 * current mPage and skip the request when the keyword is blank. Responses come back through
 * dispatchNetResponse into setData, which replaces or appends rows and advances mPage. ButterKnife
 * binds the views in initWidget and unbinds them in onDestroy.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.yellowpage.YellowPageListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.helper.YellowPageRequestHelper;
import com.ralnevio.taishanaijiawang.data.yellowpage.YellowPageBean;
import com.ralnevio.taishanaijiawang.utils.ToastUtils;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.YellowPageCallPhoneDialog;

import java.util.ArrayList;
import java.util.List;

public class YellowPageSearchActivity extends BaseActivity {
  @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.load_data_layout)
    LoadDataView mLoadDataView;
    private YellowPageListAdapter pageListAdapter;
    private Unbinder unbinder;
    private List<YellowPageBean> mYellowPageDataList;

    private double lbsLatitude;
    private double lbsLongitude;
    /**
     * Zero-based page for the next request; the search button resets it and setData advances it
     * after a full page.
     */
    private int mPage = 0;
    @BindView(R.id.title_bar_container_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.search_content_et)
    EditText searchEt;
    @BindView(R.id.search_tv)
    TextView searchNameTv;
    @BindView(R.id.search_num_tv)
    TextView searchResultNumberTv;
    private void initSearchList() {
        mYellowPageDataList = new ArrayList<>();
        pageListAdapter = new YellowPageListAdapter(mContext, mYellowPageDataList);
        pageListAdapter.setLocation(lbsLongitude, lbsLatitude);
        // PULL_FROM_END enables only the load-more gesture, which calls loadData at the current
        // mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(pageListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                searchYellowList();
            }
        });

        pageListAdapter.setOnCallClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YellowPageBean itemBean = (YellowPageBean) view.getTag();
                if (!StringUtils.isNullOrEmpty(itemBean.getTelephone())){
                    YellowPageCallPhoneDialog dialog=new YellowPageCallPhoneDialog(YellowPageSearchActivity.this,itemBean);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        lbsLatitude = Constant.Location.latitude;
        lbsLongitude = Constant.Location.longitude;

    }

    private void initTitleBar() {

    }

    final void loadData() {
        // A blank keyword stops the refresh indicator and shows a toast instead of sending a
        // request.
        String searchSting = searchEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(searchSting)) {
            mAutoRefreshLayout.onRefreshComplete();
            ToastUtils.showTextImmediately(mContext, "请输入搜索的关键字");
            return;
        }
        YellowPageRequestHelper.searchYellowList(this, searchSting, mPage,lbsLatitude, lbsLongitude);
    }

    private void loadFailure() {
        // Only a failed first page replaces the screen with the failure view; later pages rely on
        // the list's own load-failed state.
        if (mPage == 0) {
            mLoadDataView.showFailure();
        }
    }

    final void searchYellowList() {
        String searchSting = searchEt.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(searchSting)) {
            mAutoRefreshLayout.onRefreshComplete();
            ToastUtils.showTextImmediately(mContext, "请输入搜索的关键字");
            return;
        }
        // Unlike loadData, this covers the screen with the loading view before the request.
        mLoadDataView.showLoading();
        YellowPageRequestHelper.searchYellowList(this, searchSting, mPage,lbsLatitude, lbsLongitude);
    }

    private void setData(List<YellowPageBean> Yellowlis) {
        // A non-empty result replaces the rows on page 0 and appends on later pages.
        if (Yellowlis != null && Yellowlis.size() > 0) {
            if (mPage == 0) {
                mYellowPageDataList.clear();
            }
            if (Yellowlis.size() > 0) {
                mYellowPageDataList.addAll(Yellowlis);
            } else {
                if (mPage == 0) {
                    mLoadDataView.showNoData(getResources().getString(R.string.text_net_status_null));
                }
            }

            // The total count is taken from the first row's scount on page 0; when it is zero or
            // missing, page 0 shows 0.
            if (mPage == 0 && mYellowPageDataList.size() > 0 && mYellowPageDataList.get(0).getScount() > 0) {
                setSearchNum(mYellowPageDataList.get(0).getScount());
            } else {
                if (mPage == 0) {
                    setSearchNum(0);
                }
            }
            // Ten rows count as a full page. Ten or more advance mPage and re-enable load-more;
            // fewer end paging.
            if (Yellowlis.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            mAutoRefreshLayout.notifyDataSetChanged();

        } else if (mPage == 0) {
            setSearchNum(0);
            mYellowPageDataList.clear();
            mAutoRefreshLayout.notifyDataSetChanged();
            mLoadDataView.showNoData(getResources().getString(R.string.text_net_status_null));
        }
    }

    private void setSearchNum(int num) {
        searchResultNumberTv.setVisibility(View.VISIBLE);
        // Util.concatWithSuffixColor combines the label, the count and the colour value, and the
        // result is rendered as HTML.
        searchResultNumberTv.setText(Html.fromHtml(Util.concatWithSuffixColor("搜索结果",
                num + "", getResources().getColor(R.color.colorSearchNumber))));
    }

    @Override
    protected void dispatchNetResponse(String errorCode, int netTaskId, String netMessage, Object response) {
        switch (netTaskId) {
            case 4354:
                // Only task 4354 is handled; the refresh indicator stops in every outcome, and
                // "500" with a non-null body is cast to a row list.
                mAutoRefreshLayout.onRefreshComplete();
                if ("500".equals(errorCode)) {

                    if (response != null) {
                        mLoadDataView.hide();
                        setData((List<YellowPageBean>) response);
                    } else {
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        // Binding must come first because initSearchList uses the bound mAutoRefreshLayout.
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        initSearchList();
    }

    @OnClick({R.id.back_iv, R.id.search_tv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_name_tv:
                // A new search starts again at page 0, so setData replaces the rows.
                mPage = 0;
                searchYellowList();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the base class tears down.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_yellowpage_search);
    }
}
