/*
 * Shows the user's exchange history in a pull-to-refresh list that loads page by page from the
 * server. initWidget binds the adapter to myMoneyExchangeList and requests the first page. Pulls
 * call exchangeResultRecord with the current mPage, and dispatchNetResponse adds each reply to the
 * shared list and decides whether pulling up for more is allowed.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.widget.ListView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.MyMoneyExchangeRecordAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.MyMoneyExchangeListBean;
import com.ralnevio.taishanaijiawang.data.helper.MineRemoteRequestHelper;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换记录
 */
public class MyMoneyExchangeResultActivity extends BaseActivity {
    @BindView(id =  R.id.my_exchange_result_lv)
    private PullToRefreshListView mResultLv;
    /**
     * Backing list shared with the adapter; it is changed in place and the adapter notified, never
     * replaced.
     */
    private List<MyMoneyExchangeListBean> myMoneyExchangeList;
    private LoginBean mLoginBean;
    private MyMoneyExchangeRecordAdapter myMoneyExchangeRecordAdapter;

    /**
     * Page to request next; reset to 0 on pull-down and advanced only after a full page arrives.
     */
    int mPage = 0;

    @Override
    protected void dispatchNetResponse(String responseType, int requestMethod, String code, Object returnObj) {
        super.dispatchNetResponse(responseType, requestMethod, code, returnObj);
        switch (requestMethod) {
            case 20483:
                // The refresh spinner stops before the status check, so it ends even when the
                // request fails.
                mResultLv.onRefreshComplete();
                if(responseType.equals("500")) {
                    List<MyMoneyExchangeListBean> moneyExchangeResultList = (List<MyMoneyExchangeListBean>)returnObj;
                    // A page-0 reply replaces the list and later pages append to it; a null page-0
                    // reply leaves the list empty with the mode unchanged.
                    if (mPage == 0) {
                        myMoneyExchangeList.clear();
                    }
                    if (moneyExchangeResultList != null) {
                        myMoneyExchangeList.addAll(moneyExchangeResultList);
                        // A reply of 50 or more items counts as full: 50 items moves mPage from 0
                        // to 1 and enables pull-up, while a following 20-item reply keeps mPage at
                        // 1 and allows only pull-down.
                        if (moneyExchangeResultList.size() >= 50) {
                            mPage ++;
                            mResultLv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            mResultLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    myMoneyExchangeRecordAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        TitleBarUtils.createExchangeRecordTitleBar(this);
        // Without a stored login, no request is made and the list stays empty.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        myMoneyExchangeList = new ArrayList<MyMoneyExchangeListBean>();
        myMoneyExchangeRecordAdapter = new MyMoneyExchangeRecordAdapter(this, myMoneyExchangeList);
        mResultLv.setAdapter(myMoneyExchangeRecordAdapter);
        mResultLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mResultLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> SCrollView) {
                //Down to refresh
                String label = DateUtils.getRefreshTimeLabel(mContext);
                SCrollView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                mPage = 0;
                exchangeResultRecord();
            }

            // Pull-up reuses mPage as already advanced by the last full reply, so nothing is
            // incremented here.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> SCrollView) {
                //Pull up to load the next page
                exchangeResultRecord();
            }
        });
        exchangeResultRecord();
    }

    /**
     * 兑换记录
     */
    final void exchangeResultRecord() {
        if (mLoginBean != null) {
            MineRemoteRequestHelper.exchangeList(this, mLoginBean.id, mPage);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_money_exchange_result);
    }
}
