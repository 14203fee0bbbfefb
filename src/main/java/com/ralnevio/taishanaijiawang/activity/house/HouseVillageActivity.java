/*
 * Shows a paged, pull-to-refresh list of villages, loaded through HouseRequestHelper, and returns
 * the tapped village to the caller as an activity result. initData starts the first request, and
 * each pull-down or pull-up issues another. dispatchNetResponse receives the result, appends it to
 * the list shared with the adapter, and decides from the batch size whether another page may be
 * pulled up. Pulling down resets paging so the next response replaces the list.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.HouseVillageAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.helper.HouseRequestHelper;
import com.ralnevio.taishanaijiawang.data.house.HouseVillageBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择小区
 */

public class HouseVillageActivity extends BaseActivity {
    /**
     * Passed to setResult as the result code. VILLAGE_OBJ is the extra key under which the chosen
     * HouseVillageBean is stored.
     */
    public static final int VILLAGE_FLAG = 500;
    public static final String VILLAGE_OBJ = "villageEntity";
    private PullToRefreshListView mPullToRefreshList;
    private ListView mListView;
    private HouseVillageAdapter villageAdapter;
    List<HouseVillageBean> villageList;
    /**
     * Index of the next page to request. It starts at 0, advances only after a full batch arrives,
     * and goes back to 0 on pull-down.
     */
    int page = 0;

    @Override
    protected void dispatchNetResponse(String s, int i, String s1, Object o) {
        switch (i) {
            case 524291:
                cancelProgressDialog();
                mPullToRefreshList.onRefreshComplete();
                // The list is updated only for status "500" with a non-null payload. Any other
                // response leaves the shown rows unchanged.
                if ("500".equals(s)) {
                    if (o != null) {
                        List<HouseVillageBean> list = (List<HouseVillageBean>) o;
                        // A page-0 response replaces the rows rather than appending, which is how
                        // pull-down refreshes the whole list.
                        if (page == 0) {
                            villageList.clear();
                        }
                        // A batch of 50 or more is taken to mean more may follow. For example, 50
                        // rows on page 0 move page to 1 and enable pull-up. A later batch of 20
                        // keeps page at 1 and allows pull-down only.
                        if (list.size() >= 50) {
                            page++;
                            mPullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        villageList.addAll(list);
                        villageAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void initData() {
        getVillageList();
    }

    @Override
    public void initWidget() {
        initTitleBar();
        initViews();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_house_village);
    }

    private void initViews() {
        showProgressDialog();
        mPullToRefreshList = (PullToRefreshListView) findViewById(R.id.activity_house_community_pull_refresh_list);
        mListView = mPullToRefreshList.getRefreshableView();
        villageList = new ArrayList<>();
        villageAdapter = new HouseVillageAdapter(mContext, villageList);
        mListView.setAdapter(villageAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position is one ahead of the villageList index, so row position 1 selects
                // villageList.get(0). The bean is cast to Serializable to fit putExtra.
                intent.putExtra(VILLAGE_OBJ, (Serializable) villageList.get(position - 1));
                setResult(VILLAGE_FLAG, intent);
                finish();
            }
        });
        mPullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedLabel(mContext));
                // Resetting page before the request makes the response clear the list at the page
                // == 0 check.
                page = 0;
                getVillageList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the current page, which dispatchNetResponse already advanced after the
                // last full batch.
                getVillageList();
            }
        });
    }

    private void initTitleBar() {
       TitleBarUtils.createCommunityTitleBar(mActivity);
    }

    final void getVillageList() {
        // A Handler made with no arguments posts to the calling thread's looper. The request
        // therefore runs after the current callback returns, not inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                HouseRequestHelper.getVillageList(HouseVillageActivity.this, "", page);
            }
        });
    }
}
