/*
 * Shows a takeaway shop's review list with pull-to-refresh paging and a header with the shop's
 * three scores. initWidget reads the shop from the "marekt_data" extra, builds the list adapter,
 * hides the header and requests the current page. Pulling down resets page to 0 and requests
 * again; pulling up requests the current page. Each reply with tag 5650 whose result is "500" is
 * appended to the adapter's list. The page counter and the pull mode then depend on whether at
 * least 10 items came back.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayDiscussListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayDiscussBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.DateUtils;
import com.ralnevio.taishanaijiawang.utils.PullToRefreshTip;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import static com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH;
import static com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START;

public class SupermarketDiscussActivity extends BaseActivity implements OnRefreshListener2<ListView> {
    @BindView(id = R.id.takeaway_discuss_lv)
    private PullToRefreshListView takeawayDiscussLv;
    @BindView(id = R.id.discuss_toptab)
    private View discussToptab;
    @BindView(id = R.id.overall_rat_score_tv)
    private TextView overallRatScoreTv;
    @BindView(id = R.id.shopquality_score_tv)
    private TextView shopqualityScoreTv;
    @BindView(id = R.id.distib_services_socre)
    private TextView distibServicesSocre;
    private ListView mListView;
    private List<TakeAwayDiscussBean> discussBeanList;
    private TakeAwayDiscussListAdapter discussListAdapter;
    private TakeAwayOutShopBean shopBean;
    /**
     * Page value sent with the next request. Pull-down sets it to 0, and a reply of 10 or more
     * items advances it by one.
     */
    private int page = 0;

    @Override
    protected void dispatchNetResponse(String result, int tag, String errMsg, Object response) {
        switch (tag) {
            case 5650:
                // Every reply with this tag ends the refresh animation and closes the progress
                // dialog first, whatever its result.
                takeawayDiscussLv.onRefreshComplete();
                cancelProgressDialog();
                // Only a result of "500" changes the list; any other result leaves the shown items
                // as they were.
                if (result.equals("500")) {
                    List<TakeAwayDiscussBean> data = (List<TakeAwayDiscussBean>)response;
                    if (data != null) {
                        // With 10 or more items, page advances and both pull directions stay on. A
                        // shorter batch, for example 7 items, leaves page unchanged and allows
                        // pulling from the start only, so loading more stops.
                        if (data.size() >= 10) {
                            page++;
                            takeawayDiscussLv.setMode(BOTH);
                        } else {
                            takeawayDiscussLv.setMode(PULL_FROM_START);
                        }
                        if(page == 0) {
                            discussBeanList.clear();
                            // The score header is shown for a non-empty batch here and hidden for
                            // an empty one.
                            if (!data.isEmpty()) {
                                setScoreSize(true);
                            }else {
                                setScoreSize(false);
                            }
                        }
                        discussBeanList.addAll(data);
                        discussListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * With true, fills the three score views from shopBean, so shopBean must already be set. With
     * false it only hides the header and reads nothing.
     */
    private void setScoreSize(boolean isVisable){
        if (isVisable) {
            discussToptab.setVisibility(View.VISIBLE);
            // Each score becomes text through string concatenation and gets 分 appended; setSize
            // then enlarges only the numeric part.
            String score = shopBean.score + "";
            String scoreText =score + "分";
            overallRatScoreTv.setText(setSize(score, scoreText));
            String shopQuality = shopBean.quality_score + "";
            String shopQualityText =shopQuality + "分";
            shopqualityScoreTv.setText(setSize(shopQuality, shopQualityText));
            String distibScoreServices = shopBean.transit_score + "";
            String distibScoreServicesText =distibScoreServices + "分";
            distibServicesSocre.setText(setSize(distibScoreServices, distibScoreServicesText));
        }else {
            discussToptab.setVisibility(View.GONE);
        }

    }

    /**
     * Splits scoreText at score.length(): the leading part gets 20dp text and the rest gets 12dp.
     * For score "4.5" and scoreText "4.5分", characters 0 to 3 are 20dp and character 3 is 12dp.
     * score must be a prefix of scoreText.
     */
    private Spannable setSize(String score,String scoreText ) {
        Spannable spannable = new SpannableString(scoreText);
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 20.0F)), 0, score.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DensityUtils.dip2px(mContext, 12.0F)), score.length(), scoreText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public void getDiscussThread(){
        // Sends shopBean's id as a string together with the page value as it is at the moment of
        // the call.
        TakeAwayRequestHelper.outShopCmtListAct(this,shopBean.id + "",page);
    }
    @Override
    public void initWidget() {
        TitleBarUtils.initTitleBar(this, 0);
        takeawayDiscussLv.setOnRefreshListener(this);
        takeawayDiscussLv.setMode(BOTH);
        new PullToRefreshTip(takeawayDiscussLv).useDefaultLabels();
        mListView = (ListView) takeawayDiscussLv.getRefreshableView();
        discussBeanList = new ArrayList<>();
        // The last adapter argument is a quarter of the screen width minus 50dp. For example, on a
        // 1080px screen at density 3: (1080 - 150) / 4 = 232.
        discussListAdapter = new TakeAwayDiscussListAdapter(mContext, mListView,discussBeanList, (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 50.0F)) / 4);
        mListView.setAdapter(discussListAdapter);
        // getExtras() must be non-null here, and the shop must be stored under "marekt_data" for
        // the later uses of shopBean.id and its scores.
        shopBean = (TakeAwayOutShopBean)getIntent().getExtras().getSerializable("marekt_data");
        // The header starts hidden until a reply with items shows it.
        setScoreSize(false);
        showProgressDialog();
        getDiscussThread();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_discuss);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 更新描述
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getLastUpdatedLabel(mContext));
        // Reset so the next request asks for the first page again.
        page = 0;
        getDiscussThread();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up reuses the current page, which was advanced after the last batch of 10 or more.
        getDiscussThread();
    }
}
