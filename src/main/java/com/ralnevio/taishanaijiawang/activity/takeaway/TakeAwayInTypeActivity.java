/*
 * Lists takeaway shops for one category, chosen by an integer intent extra, with four sort tabs, a
 * delivery-range picker dialog and paged pull-to-refresh loading. initWidget reads the category
 * id, sets the title from the cached home menu list, builds the list adapter and then sends the
 * first request through typeItemSelect. Every request goes through loadData, which sends the
 * current category, sort order, page and range to TakeAwayRequestHelper. A response with status
 * code 5655 arrives in dispatchNetResponse and is merged into outShopBeanList by setViewData. Tab
 * taps, the range dialog's confirm button and pull-down all restart from page 0, while load-more
 * reuses the page number that setViewData advanced.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.takeaway.TakeAwayInTypeAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.HomeResultBean;
import com.ralnevio.taishanaijiawang.data.helper.TakeAwayRequestHelper;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.listener.OnItemClickListener;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.FlowRadioGroup;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayInTypeActivity extends BaseActivity {

    /**
     * Intent extra key for the category id; initWidget falls back to 0 when it is absent.
     */
    public final static String TAKEAWAY_TYPE_ID = "TAKEAWAY_TYPE_ID";

    /**
     * Range values sent as the last request argument and matched in the dialog's switch; the
     * default score of 0 equals ALLCITY_RANGE, so the all-city button starts checked.
     */
    private final static int ALLCITY_RANGE = 0;
    private final static int ONE_RANGE = 1;
    private final static int TWO_RANGE = 2;
    private final static int THREE_RANGE = 3;
    private final static int FIVE_RANGE = 5;
    private final static int TEN_RANGE = 10;
    /**
     * score is the range applied to requests; tempScore holds the dialog's unconfirmed choice and
     * is copied into score only when the confirm button is pressed, so closing the dialog any
     * other way leaves score unchanged.
     */
    int score = 0;
    int tempScore;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_center_title)
    TextView tvCenterTitle;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;

    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.mean_up_iv)
    ImageView meanUpIv;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;

    @BindView(R.id.recommend_tv)
    TextView recommendTv;
    @BindView(R.id.recommend_view)
    View recommendView;
    @BindView(R.id.recommend_layout)
    RelativeLayout recommendLayout;
    @BindView(R.id.discuss_best_tv)
    TextView discussBestTv;
    @BindView(R.id.discuss_best_view)
    View discussBestView;
    @BindView(R.id.discuss_best_layout)
    RelativeLayout discussBestLayout;
    @BindView(R.id.sale_best_tv)
    TextView saleBestTv;
    @BindView(R.id.sale_best_view)
    View saleBestView;
    @BindView(R.id.sale_best_layout)
    RelativeLayout saleBestLayout;
    @BindView(R.id.send_fastest_tv)
    TextView sendFastestTv;
    @BindView(R.id.send_fastest_view)
    View sendFastestView;
    @BindView(R.id.send_fastest_layout)
    RelativeLayout sendFastestLayout;

    @BindView(R.id.refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;

    private TakeAwayInTypeAdapter takeAwayInTypeAdapter;
    /**
     * typeFetch is 0 when a non-empty menu list was already cached at start and 1 otherwise; it is
     * sent with every request, and setViewData sets it to 1 once a response carries a menu list.
     */
    private int typeId;
    private int typeFetch;
    private List<TakeAwayMainMenuBean> takeawayTypeMenuList;
    /**
     * Page index for the next request: reset to 0 by pullDown and by tab changes, and advanced by
     * setViewData only after a page of at least ten shops.
     */
    private int mPage;
    /**
     * 0销量最好<br>
     * 1推荐<br>
     * 2点评最好<br>
     * 3最快送达
     */
    private int orderType;

    /**
     * Shops shown in the list, created empty in setTakeAwayTypeRecyclerView and given to the
     * adapter; setViewData clears or extends it and then notifies the refresh layout.
     */
    List<TakeAwayOutShopBean> outShopBeanList;
    private Unbinder unbinder;

    /**
     * Drops the dialog reference without dismissing the dialog.
     */
    private void destoryResource() {
        scopeDialog = null;
    }

    /**
     * A null home result and a null or empty menu list all lead to typeFetch 1; only a cached
     * non-empty list gives 0.
     */
    private void hasTakeAwayType() {
        HomeResultBean result = mAppcation.getHomeResult();
        if (result != null) {
            takeawayTypeMenuList = result.getTakeAwayMainMenuList();
            if (takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0) {
                typeFetch = 0;
            } else {
                typeFetch = 1;
            }
        } else {
            typeFetch = 1;
        }
        // The title lookup matches against typeId, so initWidget must read the intent extra before
        // calling this.
        setTitleBarTitle();
    }

    //配送范围
    Dialog scopeDialog;

    /**
     * Builds a new bottom-anchored dialog on each call and preselects the button for the current
     * score.
     */
    private void initScopeWindow() {
        scopeDialog = new AlertDialog.Builder(TakeAwayInTypeActivity.this, R.style.Dialog).create();
        // The dialog is shown before its window is configured because an AlertDialog installs its
        // own layout on first show, which would replace content set on the window earlier.
        scopeDialog.show();
        View view = LayoutInflater.from(mContext).inflate(R.layout.scope_select_activity, null);
        Window window = scopeDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setWindowAnimations(R.style.DialogBottomInAndOutAnim);

        FlowRadioGroup selectScopeTg = (FlowRadioGroup) view.findViewById(R.id.select_scope_tg);
        final RadioButton scopeSelectOneRb = (RadioButton) view.findViewById(R.id.scope_select_one_rb);
        final RadioButton scopeSelectTwoRb = (RadioButton) view.findViewById(R.id.scope_select_two_rb);
        final RadioButton scopeSelectThreeRb = (RadioButton) view.findViewById(R.id.scope_select_three_rb);
        final RadioButton scopeSelectFiveRb = (RadioButton) view.findViewById(R.id.scope_select_five_rb);
        final RadioButton scopeSelectTenRb = (RadioButton) view.findViewById(R.id.scope_select_ten_rb);
        final RadioButton scopeSelectAllRb = (RadioButton) view.findViewById(R.id.scope_select_all_rb);
        // Splits the screen width, less 40 dp, into three equal button widths; e.g. a 1080 px
        // screen where 40 dp comes to 120 px gives (1080 - 120) / 3 = 320 px per button.
        int itemWidth = (mAppcation.screenWidth - DensityUtils.dip2px(mContext, 40)) / 3;
        // One LayoutParams instance is shared by all six buttons.
        RadioGroup.LayoutParams itemLayoutParams = new RadioGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        scopeSelectOneRb.setLayoutParams(itemLayoutParams);
        scopeSelectTwoRb.setLayoutParams(itemLayoutParams);
        scopeSelectThreeRb.setLayoutParams(itemLayoutParams);
        scopeSelectFiveRb.setLayoutParams(itemLayoutParams);
        scopeSelectTenRb.setLayoutParams(itemLayoutParams);
        scopeSelectAllRb.setLayoutParams(itemLayoutParams);
        window.setContentView(view);
        TextView sureTv = (TextView) view.findViewById(R.id.sure_tv);
        // Starts the pending choice from the applied range, so confirming without a change resends
        // the same score; a score matching no case leaves every button unchecked.
        tempScore = score;
        switch (score) {
            case ONE_RANGE:
                scopeSelectOneRb.setChecked(true);
                break;
            case TWO_RANGE:
                scopeSelectTwoRb.setChecked(true);
                break;
            case THREE_RANGE:
                scopeSelectThreeRb.setChecked(true);
                break;
            case FIVE_RANGE:
                scopeSelectFiveRb.setChecked(true);
                break;
            case TEN_RANGE:
                scopeSelectTenRb.setChecked(true);
                break;
            case ALLCITY_RANGE:
                scopeSelectAllRb.setChecked(true);
                break;
            default:
                break;
        }

        selectScopeTg.setOnCheckedChangeListener(new RangeRadioGroupListener());
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the pending range, shows the loading view and reloads from page 0.
                score = tempScore;
                scopeDialog.dismiss();
                mLoadDataView.showLoading();
                pullDown();
            }
        });
    }

    /**
     * Maps the checked button's id to a range value in tempScore only; an unknown id leaves
     * tempScore as it was.
     */
    class RangeRadioGroupListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (group.getCheckedRadioButtonId()) {
                case R.id.scope_select_one_rb:
                    tempScore = ONE_RANGE;
                    break;
                case R.id.scope_select_two_rb:
                    tempScore = TWO_RANGE;
                    break;
                case R.id.scope_select_three_rb:
                    tempScore = THREE_RANGE;
                    break;
                case R.id.scope_select_five_rb:
                    tempScore = FIVE_RANGE;
                    break;
                case R.id.scope_select_ten_rb:
                    tempScore = TEN_RANGE;
                    break;
                case R.id.scope_select_all_rb:
                    tempScore = ALLCITY_RANGE;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.take_away_intype_activity);
        // The @BindView fields stay null until this call; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(TakeAwayInTypeActivity.this);

    }

    /**
     * Sends one request built from the current typeId, typeFetch, orderType, mPage and score, with
     * the coordinates turned into strings by concatenation; the result arrives later through
     * dispatchNetResponse.
     */
    final void loadData() {
        TakeAwayRequestHelper.getOutShopDataThread(TakeAwayInTypeActivity.this, typeId, typeFetch, orderType, mPage, Constant.Location.longitude + "", Constant.Location.latitude + "", 0, score);
    }

    /**
     * Resetting mPage first makes setViewData clear the list before adding the new first page.
     */
    final void pullDown() {
        mPage = 0;
        loadData();
    }

    private void setTakeAwayTypeRecyclerView() {
        outShopBeanList = new ArrayList<>();
        takeAwayInTypeAdapter = new TakeAwayInTypeAdapter(mContext, outShopBeanList, Constant.Location.longitude, Constant.Location.latitude);
        mAutoRefreshLayout.setAdapter(takeAwayInTypeAdapter);
        // BOTH enables pull-down refresh, which restarts at page 0, and load-more, which requests
        // the current mPage.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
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
        takeAwayInTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into outShopBeanList; a null entry
                // opens nothing.
                TakeAwayOutShopBean soShopInfo = outShopBeanList.get(position);
                if (soShopInfo != null) {
                    IntentUtils.openShopMain(mContext, soShopInfo, soShopInfo.prod_count, 0);
                }
            }
        });
    }

    @Override
    public void initWidget() {
        super.initWidget();
        typeId = getIntent().getIntExtra(TAKEAWAY_TYPE_ID, 0);
        hasTakeAwayType();
        setTakeAwayTypeRecyclerView();
        mLoadDataView.showLoading();
        // 0 selects the sale-best tab, matching the first case in typeItemSelect and the
        // sale_best_layout branch in onClick.
        orderType = 0;
        // Must follow setTakeAwayTypeRecyclerView, since the request it sends ends in setViewData,
        // which writes to outShopBeanList.
        typeItemSelect();
    }

    /**
     * Sets the title from the first menu entry whose id equals typeId; with no match or no list
     * the title is left as it is.
     */
    private void setTitleBarTitle() {
        if (takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0) {
            for (int i = 0; i < takeawayTypeMenuList.size(); i++) {
                if (takeawayTypeMenuList.get(i).getId() == typeId) {
                    tvCenterTitle.setText(takeawayTypeMenuList.get(i).getTitle());
                    break;
                }
            }
        }
    }

    /**
     * The fourth view gets the orange highlight and the other three the normal text colour;
     * typeItemSelect always passes the selected tab last.
     */
    private void setTypeTitleColor(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        int titleColor = getResources().getColor(R.color.text_color);
        int seclectColor = getResources().getColor(R.color.orange);
        tv1.setTextColor(titleColor);
        tv2.setTextColor(titleColor);
        tv3.setTextColor(titleColor);
        tv4.setTextColor(seclectColor);
    }

    /**
     * Same contract as setTypeTitleColor: only the fourth underline view stays visible.
     */
    private void setTypeTitleVisible(View view1, View view2, View view3, View view4) {
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destoryResource();
        unbinder.unbind();
    }


    private void typeItemSelect() {
        // Each case passes the selected tab's views last, so e.g. orderType 2 highlights
        // discussBestTv and shows discussBestView; a value outside 0 to 3 changes no tab but still
        // reloads.
        switch (orderType) {
            case 0:
                setTypeTitleVisible(recommendView, discussBestView, sendFastestView, saleBestView);
                setTypeTitleColor(recommendTv, discussBestTv, sendFastestTv, saleBestTv);
                break;
            case 1:
                setTypeTitleVisible(discussBestView, sendFastestView, saleBestView, recommendView);
                setTypeTitleColor(discussBestTv, sendFastestTv, saleBestTv, recommendTv);
                break;
            case 2:
                setTypeTitleVisible(sendFastestView, saleBestView, recommendView, discussBestView);
                setTypeTitleColor(sendFastestTv, saleBestTv, recommendTv, discussBestTv);
                break;
            case 3:
                setTypeTitleVisible(saleBestView, recommendView, discussBestView, sendFastestView);
                setTypeTitleColor(saleBestTv, recommendTv, discussBestTv, sendFastestTv);
                break;
            default:
                break;
        }
        // Loads with the current mPage; onClick resets it to 0 before calling, so a tab change
        // replaces the list.
        mLoadDataView.showLoading();
        loadData();
    }

    private void setViewData(TakeAwayMainBean takeAwayMainBean) {
        // A first-page response replaces the list; later pages append to it.
        if (mPage == 0) {
            outShopBeanList.clear();
        }
        // A non-empty menu list in the response overwrites the cached home result's list, but only
        // when that cache exists, then refreshes the title and sets typeFetch to 1 for later
        // requests.
        if (takeAwayMainBean.getType() != null && takeAwayMainBean.getType().size() > 0 && mAppcation.getHomeResult() != null) {
            mAppcation.getHomeResult().setTakeAwayMainMenuList(takeAwayMainBean.getType());
            takeawayTypeMenuList = takeAwayMainBean.getType();
            typeFetch = 1;
            setTitleBarTitle();
        }
        List<TakeAwayOutShopBean> datas = takeAwayMainBean.getShoplist();
        if (datas != null && datas.size() > 0) {
            outShopBeanList.addAll(datas);
        }
        // The empty view appears only when the first page brings no shops.
        if (mPage == 0 && outShopBeanList.size() == 0) {
            mLoadDataView.showNoData();
        }
        // Ten shops counts as a full page: e.g. a first page of 10 moves mPage to 1 and keeps
        // load-more on, while a page of 4 leaves mPage alone and switches load-more off.
        if (datas != null && datas.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadState();
        } else {
            mAutoRefreshLayout.setNoMoreData();
        }
        // Because a full page has already advanced mPage, this scroll runs only when a first page
        // returned fewer than ten shops.
        if (mPage == 0) {
            mAutoRefreshLayout.scrollToPosition(0);
        }
        mAutoRefreshLayout.notifyDataSetChanged();
    }

    @Override
    protected void dispatchNetResponse(String url, int statusCode, String method, Object result) {
        super.dispatchNetResponse(url, statusCode, method, result);
        // Only status code 5655 is handled here; other codes get only the base class handling.
        switch (statusCode) {
            case 5655:
                // Stops the refresh indicator before checking the result, so it ends on success
                // and failure alike.
                mAutoRefreshLayout.onRefreshComplete();
                if (result != null && result instanceof TakeAwayMainBean) {
                    mLoadDataView.hide();
                    TakeAwayMainBean takeAwayMainBean = (TakeAwayMainBean) result;
                    if (takeAwayMainBean != null) {
                        setViewData(takeAwayMainBean);
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                        if (mPage == 0) {
                            mLoadDataView.showFailure();
                        }
                    }
                } else {
                    // A missing or non-matching result marks load-more as failed; the full-screen
                    // failure view is used only on page 0, so a failed later page keeps the shops
                    // already shown.
                    mAutoRefreshLayout.setLoadFailed();
                    if (mPage == 0) {
                        mLoadDataView.showFailure();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each sort tab reloads only when it differs from the current orderType, and resets mPage
     * first so the new order replaces the list instead of appending to it.
     */
    @Override
    @OnClick({R.id.iv_left, R.id.location_tv, R.id.recommend_layout, R.id.discuss_best_layout, R.id.send_fastest_layout, R.id.sale_best_layout, R.id.mean_up_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.sale_best_layout:
                if (orderType != 0) {
                    orderType = 0;
                    mPage = 0;
                    typeItemSelect();
                }
                break;
            case R.id.recommend_layout:
                if (orderType != 1) {
                    orderType = 1;
                    mPage = 0;
                    typeItemSelect();
                }
                break;
            case R.id.discuss_best_layout:
                if (orderType != 2) {
                    orderType = 2;
                    mPage = 0;
                    typeItemSelect();
                }
                break;
            case R.id.send_fastest_layout:
                if (orderType != 3) {
                    orderType = 3;
                    mPage = 0;
                    typeItemSelect();
                }
                break;
            case R.id.location_tv:
                initScopeWindow();
                break;
            default:
                break;
        }
    }
}
