/*
 * Shows a shop's three rating scores above a pull-to-refresh list of its comments, loaded a page
 * at a time. initWidget builds the list and adapter around discussBeanList, writes the scores,
 * shows the loading view and requests the current page. dispatchNetResponse, under request code
 * 5650, merges each reply into that shared list and refreshes the adapter. page is the only
 * cursor: pull-down resets it to 0 so the next reply replaces the list, and it advances only after
 * a reply of 10 or more items, which also keeps pull-up enabled.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayDiscussListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseFragment;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PullToRefreshTip;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示评论列表
 */

public class TakeAwayDiscussMainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private Context mContext;
    @BindView(id = R.id.discussTopTab)
    private View discussTopTab;
    @BindView(id = R.id.overallRatScoreTv)
    private TextView overallRatScoreTv;
    @BindView(id = R.id.shopqualityScoreTv)
    private TextView shopqualityScoreTv;
    @BindView(id = R.id.distibServicesSocre)
    private TextView distibServicesSocre;
    @BindView(id = R.id.takeawayDiscussLv)
    private PullToRefreshListView takeawayDiscussLv;
    @BindView(id = R.id.loadView)
    private LoadDataView loadView;
    private ListView mListView;
    private List<TakeAwayDiscussBean> discussBeanList;
    /**
     * Index of the next page to request, starting at 0 and reset to 0 on pull-down.
     */
    private int page = 0;
    private TakeAwayDiscussListAdapter discussListAdapter;
    private TakeAwayOutShopBean shopBean;

    /**
     * Each score text is the number followed by 分, with setSize drawing the number large and the
     * suffix small.
     */
    private void setScoreSize() {
        String rat = shopBean.score + "";
        String sco = rat + "分";
        overallRatScoreTv.setText(setSize(rat, sco));
        String qity = shopBean.quality_score + "";
        String quity = qity + "分";
        shopqualityScoreTv.setText(setSize(qity, quity));
        String dist = shopBean.transit_score + "";
        String distInfo = dist + "分";
        distibServicesSocre.setText(setSize(dist, distInfo));
    }

    /**
     * Sizes the first score.length() characters at 20dp and the rest of target at 12dp, so score
     * must be a prefix of target. For a score of 4.5 the text 4.5分 gets 20dp over indices 0 to 3
     * and 12dp over the last character.
     */
    private Spannable setSize(String score, String target) {
        Spannable span = new SpannableString(target);
//大字体
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20)), 0, score.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
//小字体
        span.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12)), score.length(), target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected void dispatchNetResponse(String status, int requestCode, String message, Object o) {
        switch (requestCode) {
            case 5650:
                takeawayDiscussLv.onRefreshComplete();
                loadView.hide();
                // Status 500 is the success branch here; -1 and every other status are handled
                // below.
                if (status.equals("500")) {
                    List<TakeAwayDiscussBean> discussBeen = (List<TakeAwayDiscussBean>) o;
                    // A reply for page 0 replaces the list instead of appending to it.
                    if (page == 0) {
                        discussBeanList.clear();
                    }
                    if (discussBeen != null && discussBeen.size() > 0) {
                        // Ten or more items count as a full page, so page moves on and pull-up
                        // stays enabled. A shorter page leaves page unchanged and allows only
                        // pull-down. After two full replies page is 2, and the next pull-up asks
                        // for page 2.
                        if (discussBeen.size() >= 10) {
                            page++;
                            takeawayDiscussLv.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            takeawayDiscussLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        discussBeanList.addAll(discussBeen);
                    } else {
                        takeawayDiscussLv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        // An empty reply shows the no-data view only on the first page, so an
                        // empty later page leaves the loaded comments on screen.
                        if (page == 0) {
                            if (o instanceof String) {
                                loadView.showNoData(o.toString());
                            } else {
                                loadView.showNoData();
                            }
                        }
                    }
                    // The score header is shown only while at least one comment is loaded.
                    if (!discussBeanList.isEmpty()) {
                        discussTopTab.setVisibility(View.VISIBLE);
                    } else {
                        discussTopTab.setVisibility(View.GONE);
                    }
                    discussListAdapter.notifyDataSetChanged();
                } else if (status.equals("-1")) {
                    // Failures after the first page show nothing beyond the refresh indicator
                    // already stopped above.
                    if (page == 0) {
                        loadView.showFailure();
                    }
                } else {
                    if (page == 0) {
                        if (o != null) {
                            loadView.showNoData(o.toString());
                        } else {
                            loadView.showNoData();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Requests comments for the shop's id at the current page without changing page, so a pull-up
     * after a short reply asks for that same page again.
     */
    public void getDiscussThread() {
        TakeAwayRequestHelper.outShopCmtList(this, shopBean.id + "", page);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.takeaway_dicsuss, container, false);
        // shopBean and mContext are set here and are dereferenced later by initWidget,
        // setScoreSize and getDiscussThread.
        shopBean = (TakeAwayOutShopBean) getArguments().getSerializable("KEY_SHOP_OBJ");
        mContext = rootView.getContext();
        return rootView;
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        takeawayDiscussLv.setOnRefreshListener(this);
        takeawayDiscussLv.setMode(PullToRefreshBase.Mode.BOTH);
        new PullToRefreshTip(takeawayDiscussLv).useDefaultLabels();
        mListView = takeawayDiscussLv.getRefreshableView();
        discussBeanList = new ArrayList<TakeAwayDiscussBean>();
        // The last argument is a quarter of the screen width left after 50dp. On a 1080px screen
        // at density 3 that is (1080 - 150) / 4 = 232 px with integer division.
        discussListAdapter = new TakeAwayDiscussListAdapter(mContext, mListView, discussBeanList, (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 50)) / 4);
        mListView.setAdapter(discussListAdapter);
        setScoreSize();
        loadView.showLoading();
        getDiscussThread();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Setting page to 0 makes the next reply clear discussBeanList before adding its items.
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatUpdateTime(mContext));
        page = 0;
        getDiscussThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getDiscussThread();
    }
}
