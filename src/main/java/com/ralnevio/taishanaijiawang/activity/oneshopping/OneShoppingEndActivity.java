/*
 * Shows a refreshable, pageable list of finished terms and fills in each term's result when its
 * countdown ends. Pull-down resets page to 0 and load-more requests the current page. Replies
 * arrive in dispatchNetResponse: the list reply feeds setData, and the result reply merges fields
 * into matching rows. setData starts adapter timers whose callback collects finished term ids in
 * termIdList and, gated by isSend, posts getEndListThread through mHandler to request results.
 * isSend stays false until the result reply arrives, so timers that finish meanwhile only add ids.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.OneShoppingEndListAdater;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.data.helper.OneShoppingRequestHelper;
import com.ralnevio.taishanaijiawang.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.taishanaijiawang.utils.MyCountTimer.CountTimerCallBack;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingEndActivity extends BaseTitleBarActivity {

    @BindView(R.id.one_end_list)
    AutoRefreshLayout mAutoRefreshLayout;

    /**
     * The adapter holds this same list instance, so it is cleared and appended in place, never
     * replaced.
     */
    private List<OneShoppingEndBean> oneEndList;
    private OneShoppingEndListAdater endAdater;
    /**
     * Next page to request; pullDown sets it to 0 and setData advances it only after a full page.
     */
    private int page;
    /**
     * Ids of terms whose timers finished; TermTimerCallBack fills it and the result reply clears
     * it.
     */
    List<String> termIdList = new ArrayList<>();
    /**
     * Lets only one delayed result request be pending; the timer callback clears it and the result
     * reply sets it again.
     */
    boolean isSend = true;
    Handler mHandler = new Handler();
    private CountTimerCallBack timerCallBack = new TermTimerCallBack(this);

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_end);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("最新揭晓");
        oneEndList = new ArrayList<>();
        endAdater = new OneShoppingEndListAdater(mContext, oneEndList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(endAdater);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getEndListDatas();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        // First load shows the loading state, then fetches page 0.
        loading();
        pullDown();
    }

    final void pullDown() {
        page = 0;
        getEndListDatas();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String code, int requestType, String msg, Object obj) {
        super.dispatchNetResponse(code, requestType, msg, obj);
        // Any refresh or load-more indicator is ended for every reply type before branching.
        mAutoRefreshLayout.onRefreshComplete();
        switch (requestType) {
            case 5378:
                if ("500".equals(code)) {
                    // A success code with a non-list payload is handled as a failure, and page
                    // tells loadNoDataOrFailure whether the first page failed.
                    if (obj == null || !(obj instanceof List)) {
                        mAutoRefreshLayout.setLoadFailed();
                        loadNoDataOrFailure(page);
                        return;
                    }
                    List<OneShoppingEndBean> shoppingEndBeen;
                    shoppingEndBeen = (List<OneShoppingEndBean>) obj;
                    loadSuccess();
                    setData(shoppingEndBeen);
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    loadNoDataOrFailure(page);
                }
                break;

            case 86040:
                isSend = true;
                // Each returned bean updates at most one row with the same term id, copying its
                // result fields and status; beans with no matching row are ignored.
                List<OneShoppingEndBean> beanList = (List<OneShoppingEndBean>) obj;
                termIdList.clear();
                if (beanList != null) {
                    for (OneShoppingEndBean netBean : beanList) {
                        for (OneShoppingEndBean listBean : oneEndList) {
                            if (netBean.getTerm_id().equals(listBean.getTerm_id())) {
                                listBean.setUserid(netBean.getUserid());
                                listBean.setNickname(netBean.getNickname());
                                listBean.setHeadimage(netBean.getHeadimage());
                                listBean.setBuy_count(netBean.getBuy_count());
                                listBean.setSelected_no(netBean.getSelected_no());
                                listBean.setEnd_time(netBean.getEnd_time());
                                listBean.setStatus("2");
                                break;
                            }
                        }
                    }
                    endAdater.notifyDataSetChanged();
                }
                break;
        }
    }

    protected void getEndListDatas() {
        OneShoppingRequestHelper.getOneShoppingEndList(this, 0, page);
    }

    private void setData(List<OneShoppingEndBean> shoppingEndBeen) {
        // Page 0 means a fresh load, so old rows are dropped before the new ones are appended.
        if (page == 0)
            oneEndList.clear();

        if (shoppingEndBeen != null) {
            if (shoppingEndBeen.size() > 0) {
                oneEndList.addAll(shoppingEndBeen);
            }
            // Ten or more items count as a full page: 10 items at page 0 moves page to 1 for the
            // next load-more, while 7 items marks the list as having no more data.
            if (shoppingEndBeen.size() >= 10) {
                page += 1;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            // Timers start only for the newly received beans, all reporting to timerCallBack.
            endAdater.startTimers(shoppingEndBeen, 2, timerCallBack);
        } else {
            mAutoRefreshLayout.setLoadFailed();
            loadNoDataOrFailure(page);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    /**
     * Runs from the Handler post in TermTimerCallBack; it marks every collected id, but only the
     * termId passed in goes into the request.
     */
    final void getEndListThread(final String termId) {
        // mark every term whose countdown finished as waiting for its result
        for (String s : termIdList) {
            for (OneShoppingEndBean bean : oneEndList) {
                if (s.equals(bean.getTerm_id())) {
                    bean.setStatus("3");
                    break;
                }
            }
        }
        endAdater.notifyDataSetChanged();
        OneShoppingRequestHelper.getOneYuandListrs(this, termId);
    }

    private Unbinder unbinder;

    @Override
    protected void onDestroy() {
        // Releases the view binding made in setRootView before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }
}
