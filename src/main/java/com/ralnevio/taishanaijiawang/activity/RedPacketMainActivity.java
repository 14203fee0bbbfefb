/*
 * Shows a shop's red packets: a header of upcoming packets that scrolls by itself, and below it a
 * paged list of packets that are ready to claim. Setup inflates the header, wires the list adapter
 * and refresh listener, then requests the first page. Replies come back through
 * dispatchNetResponse, where code 5121 carries the index data and 5122 a further page of ready
 * packets. mReadList and mPlannedList are created once and handed to the adapter and the header;
 * after that they are only cleared and refilled in place. The remaining time of each upcoming
 * packet is written to an application-wide map before a countdown service is started, and that
 * service is stopped before every index request and on destroy.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.adapter.RedPacketMainItemAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.cache.MemoryCache;
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.helper.RedPacketHelper;
import com.ralnevio.taishanaijiawang.data.red.RedCountTime;
import com.ralnevio.taishanaijiawang.data.red.RedPacketMainBean;
import com.ralnevio.taishanaijiawang.data.red.RedPlannedEntity;
import com.ralnevio.taishanaijiawang.data.red.RedReadEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.enums.CountTimeType;
import com.ralnevio.taishanaijiawang.mode.RedPacketScrollAdMode;
import com.ralnevio.taishanaijiawang.service.RedCountTimeService;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.utils.ServicesUtil;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.dialog.RedPacketDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedPacketMainActivity extends BaseActivity {
    /**
     * Intent extra key for the shop id read in initData; the id is sent with both the index
     * request and the page requests.
     */
    public static final String KEY_SHOPID = "KEY_SHOPID";
    private static final int SCROLL_ROLL = 1021;
    private static final int VIEWPAGER_ROLL = 1022;
    @BindView(R.id.red_shop_iv)
    ImageView redShopIv;
    @BindView(R.id.redpacket_base_title)
    RelativeLayout redpacketBaseTitle;
    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;//主体数据
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    /**
     * Index of the header page last reported as selected, 0 until the header reports one;
     * jumpToStore uses it to pick the entry from mPlannedList.
     */
    int adLastPosition;
    private Intent serviceIntent;//定时器
    private RedPacketScrollAdMode scrollAdMode;//滚动广告背景视图(上半部分)
    private Unbinder unbinder;
    /**
     * Number of full pages loaded so far, sent as the page argument of load-more requests; every
     * refresh resets it to 0 and each reply with 10 or more ready items adds one.
     */
    private int mPage;//页数
    private LoginBean mLoginBean;
    private RedPacketMainItemAdapter mRedAdapter;//列表adapter
    /**
     * Ready list behind the adapter; click handling indexes into it with the row's tag.
     */
    List<RedReadEntity> mReadList;//已到达领红包时间列表
    private List<RedPlannedEntity> mPlannedList;//即将开始列表
    /**
     * Title bar height in pixels, converted from 50dp so the scroll listener compares pixels with
     * pixels.
     */
    int titleHeight;//标题的高度
    private String shopId;
    View scrollParentLayout; //红包滚动头部的父级布局
    /**
     * Running sum of the vertical deltas passed to onScrolled, used as the list's scroll offset.
     */
    int scrollHeight;

    @Override
    public void initData() {
        super.initData();
        // Null when the launching intent has no KEY_SHOPID extra.
        shopId = getIntent().getStringExtra(KEY_SHOPID);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_redpacket_layout);
        // initWidget reads the @BindView fields, so it must run after this binding.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        titleHeight = DensityUtils.dip2px(this, 50.0F);
        serviceIntent = new Intent(this, RedCountTimeService.class);
        // Both lists must exist before addHeadView and setRedPacketLayout hand them to the header
        // and the adapter.
        mPlannedList = new ArrayList<RedPlannedEntity>();
        mReadList = new ArrayList<RedReadEntity>();
        addHeadView();     //加布局
        setRedPacketLayout();
        // The loading view stays until the first index reply hides it in setIndexData or replaces
        // it with no-data text.
        mLoadDataView.showLoading();
        pullDown();
    }


    @Override
    @OnClick({R.id.back_iv, R.id.red_shop_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.red_shop_iv:
                jumpToStore();
                break;
        }
    }

    @Override
    protected void dispatchNetResponse(String url, int code, String msg, Object result) {
        super.dispatchNetResponse(url, code, msg, result);
        switch (code) {
            // Index reply: the header auto-scroll is stopped here and restarted only by onResume,
            // and the refresh indicator ends whatever the outcome.
            case 5121:
                scrollAdMode.stopAutoScroll();
                mAutoRefreshLayout.onRefreshComplete();
                // instanceof is already false for null, so a missing result and a result of the
                // wrong type both fall to the no-data branch.
                if (result != null && result instanceof RedPacketMainBean) {
                    setIndexData((RedPacketMainBean) result);
                } else {
                    loadNoData();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            // Load-more reply: a list result is appended. Anything else shows the failure view
            // only when no page has been loaded, and marks the load as failed.
            case 5122:
                mAutoRefreshLayout.onRefreshComplete();
                if (result != null && result instanceof List) {
                    setLoadData((List) result);
                } else {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    //添加头布局
    private void addHeadView() {
        scrollParentLayout = LayoutInflater.from(mContext).inflate(R.layout.redpacket_scrollview_layout, null);
        int width = DensityUtils.getScreenWidth(mContext);
        // Keeps the header at a 640:440 aspect ratio; multiplying before dividing keeps integer
        // precision, e.g. a width of 1080 gives 440*1080/640 = 742.
        int height = 440 * width / 640;
        scrollParentLayout.setLayoutParams(new AbsListView.LayoutParams(width, height));
        mAutoRefreshLayout.setHeaderView(scrollParentLayout);

        scrollAdMode = new RedPacketScrollAdMode(scrollParentLayout, this, mPlannedList);
        // Records the selected page so jumpToStore opens the entry of the page now on screen.
        scrollAdMode.setPageChangeListener(new RedPacketScrollAdMode.OnRedPageChangeListener() {
            @Override
            public void onRedPageSelected(int position) {
                adLastPosition = position;
            }
        });
    }

    //领取后要请求红包数据
    public void redFragmentUpdate() {
        mPage = 0;
        getRedPacketIndexThread();
    }


    //下拉刷新
    final void pullDown() {
        mPage = 0;
        getRedPacketIndexThread();
    }

    //拿首页数据
    private void getRedPacketIndexThread() {
        // The countdown service is stopped before new data arrives; setRedPacketScrollViewData
        // starts it again once fresh times are cached.
        stopService(serviceIntent);
        // The user is read again on every index request; with no logged-in user the id "0" is
        // sent.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyIndex(this, Constant.PAGE_SIZE, mLoginBean.id, shopId);
        } else {
            RedPacketHelper.getLuckyMoneyIndex(this, Constant.PAGE_SIZE, "0", shopId);
        }
    }

    //回调首页数据
    private void setIndexData(RedPacketMainBean result) {
        mLoadDataView.hide();
        if (result != null) {
            // Both lists are emptied before they are refilled, so an index reply replaces every
            // page loaded earlier.
            mPlannedList.clear();
            mReadList.clear();
            List<RedPlannedEntity> mPlannedData = result.getPlannedlist();
            List<RedReadEntity> mReadData = result.getReadylist();
            // Ten or more ready items count as a full page: mPage goes from 0 to 1 and load-more
            // stays enabled, while a reply of 7 items turns further loading off.
            if (mReadData != null && mReadData.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            if (mReadData != null && mReadData.size() > 0) {
                mReadList.addAll(mReadData);
            }
            mAutoRefreshLayout.notifyDataSetChanged();
            setRedPacketScrollViewData(mPlannedData);
            // The empty state appears only when both the header and the list have nothing; the
            // earlier hide() covers every other case.
            if (mPlannedList.size() == 0 && mReadList.size() == 0) {
                mLoadDataView.showNoData();
            }
        } else {
            loadNoData();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    //无数据提示
    private void loadNoData() {
        mLoadDataView.showNoData("\u656c\u8bf7\u671f\u5f85");
    }

    //首页加载失败提示
    private void loadFailure() {
        // A failure on the first page shows the full-screen failure view; a failure on a later
        // page leaves the loaded rows visible.
        if (mPage == 0) {
            mLoadDataView.showFailure();
        }
    }

    //回调加载更多数据
    private void setLoadData(List<RedReadEntity> data) {
        mLoadDataView.hide();
        if (data != null) {
            // Same full-page rule as the index reply: at least 10 items advance mPage for the next
            // load-more request.
            if (data.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            if (data.size() > 0) {
                mReadList.addAll(data);
            }
            mAutoRefreshLayout.notifyDataSetChanged();
        } else {
            loadFailure();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    //拿更多数据
    final void getRedPacketOtherThread() {
        // Unlike the index request, this reuses the user already held and reads preferences only
        // when none is held.
        if (mLoginBean == null)
            mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyList(this, Constant.PAGE_SIZE, mPage, mLoginBean.id, shopId);
        } else {
            RedPacketHelper.getLuckyMoneyList(this, Constant.PAGE_SIZE, mPage, "0", shopId);
        }
    }

    //设置下方红包列表
    private void setRedPacketLayout() {
        mRedAdapter = new RedPacketMainItemAdapter(mContext, mReadList);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH turns on pull-down refresh and load-more, which the listener below routes to
        // pullDown and getRedPacketOtherThread.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mRedAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getRedPacketOtherThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        mRedAdapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter sets each row's position as the view tag, and that position indexes
                // mReadList directly.
                int position = (int) v.getTag();
                RedReadEntity redReadEntity = mReadList.get(position);
                int get_flag = redReadEntity.get_flag;//0：可以领取 1：已经领取
                // A claimable packet with some count left opens the claim dialog, and a claimable
                // one already fully given out opens detail type 1. A claimed packet opens detail
                // type 0, and any other flag value does nothing.
                if (get_flag == 0) {
                    if (redReadEntity.actual_count < redReadEntity.total_count) {
                        RedPacketDialog dialog = new RedPacketDialog(RedPacketMainActivity.this.mContext, R.style.redpacketdialog, RedPacketMainActivity.this, redReadEntity, false);
                        dialog.show();
                        dialog.setCallback(new RedPacketDialog.GetSuccedInterface() {
                            @Override
                            public void onGetSucceed(boolean isSucced) {
                                // Only a successful claim triggers the reload from page 0, which
                                // refreshes counts and flags.
                                if (isSucced)
                                    redFragmentUpdate();
                            }
                        });
                    } else {//红包领完详情界面
                        toIntentActivity(1, redReadEntity);
                    }
                } else if (get_flag == 1) {
                    //已经领取红包详情界面
                    toIntentActivity(0, redReadEntity);
                }
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with a 742 px header and a 150 px title, the title turns opaque once
                // scrollHeight reaches 592 and turns transparent again below that.
                scrollHeight += dy;
                if (scrollHeight >= scrollParentLayout.getHeight() - titleHeight) {
                    redpacketBaseTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    redpacketBaseTitle.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }

    //跳转页面
    final void toIntentActivity(int type, RedReadEntity dto) {
        Intent _intent = new Intent();
        // Type 0 opens the claimed-packet detail and type 1 the fully-given-out detail; both
        // receive the packet id as the extra "id".
        switch (type) {
            case 0:
                _intent.setClass(this, RedPacketGetDetailActivity.class);
                break;
            case 1:
                _intent.setClass(this, RedPacketNotGetDetailActivity.class);
                break;
        }
        _intent.putExtra("id", dto.id);
        startActivity(_intent);
    }

    //设置RedPacketScrollViewData
    private void setRedPacketScrollViewData(List<RedPlannedEntity> mPlannedData) {
        // setIndexData has already cleared mPlannedList, so after addAll it holds exactly the
        // entries of this reply.
        if (mPlannedData != null && mPlannedData.size() > 0) {
            redShopIv.setVisibility(View.VISIBLE);
            mPlannedList.addAll(mPlannedData);
            if (mPlannedList.size() > 0) {
                // A single RedCountTime is put into MemoryCache under "CAHCE_RED_COUNT". After the
                // loop its id is the key of the last planned entry and isRedShow is false.
                RedCountTime _ec = new RedCountTime();
                for (RedPlannedEntity dto : mPlannedList) {
                    _ec.id = Util.joinWithUnderscore(CountTimeType.REDPACKET.getName(), dto.id);
                    _ec.isRedShow = false;
                }
                MemoryCache.put("CAHCE_RED_COUNT", _ec);
                // Each entry's remaining time goes into the application map under the key
                // joinWithUnderscore builds from the REDPACKET type name and the entry id. Entries
                // with an empty left_time are skipped, and a non-numeric one makes parseInt throw.
                HashMap<String, Integer> _map = BaseApplication.getInstance().intCache;
                for (RedPlannedEntity dto : mPlannedList) {
                    if (!TextUtils.isEmpty(dto.left_time)) {
                        _map.put(Util.joinWithUnderscore(CountTimeType.REDPACKET.getName(), dto.id), Integer.parseInt(dto.left_time));
                    }
                }
                // The service is started only after the new times are in the map.
                startRedCountService();
                scrollAdMode.updateData(mPlannedList);
            } else {
                stopRedCountService();
            }
        } else {
            // With no upcoming packets the shop button is hidden, so jumpToStore is not reached
            // from it while the header is empty.
            redShopIv.setVisibility(View.GONE);
            stopRedCountService();
        }
        // The header is updated in every branch, so an empty reply clears it as well.
        scrollAdMode.updateData(mPlannedList);
    }

    //红包倒计时
    private void startRedCountService() {
        // The running check, done by class name, skips starting the service when it is already
        // running.
        if (!ServicesUtil.isServiceRunning(this, "com.ralnevio.taishanaijiawang.service.RedCountTimeService")) {//是否红包倒计时
            startService(serviceIntent);
        }
    }

    private void stopRedCountService() {
        if (ServicesUtil.isServiceRunning(this, "com.ralnevio.taishanaijiawang.service.RedCountTimeService")) {
            stopService(serviceIntent);
        }
    }

    //点击进入店铺
    private void jumpToStore() {
        // Relies on adLastPosition being a valid index into the current mPlannedList.
        if (mPlannedList != null && mPlannedList.size() > 0) {
            RedPlannedEntity redPlannedEntity = mPlannedList.get(adLastPosition);
            if (redPlannedEntity != null && !TextUtils.isEmpty(redPlannedEntity.company_id)) {
                // company_type 1 opens the takeaway shop, built from the parsed company_id and
                // prod_count; any other type opens the merchant page with the raw id.
                if (redPlannedEntity.company_type == 1) {
                    TakeAwayOutShopBean takeAwayOutShopBean = new TakeAwayOutShopBean();
                    takeAwayOutShopBean.id = Integer.parseInt(redPlannedEntity.company_id);
                    takeAwayOutShopBean.prod_count = redPlannedEntity.prod_count;
                    IntentUtils.toTakeAwayShop(mContext, takeAwayOutShopBean, takeAwayOutShopBean.prod_count, 0);
                } else {
                    FindMerchantMainActivity.launcher(mContext, mPlannedList.get(adLastPosition).company_id);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Header auto-scroll runs only between onResume and onPause.
        scrollAdMode.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollAdMode.startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown service is stopped before the bindings are cleared.
        stopRedCountService();
        unbinder.unbind();
    }

}
