/*
 * Shows a paged list of group-buying products under an advertising banner, with a share and
 * message menu in the title bar. initWidget sets up the title bar and list, then requests page
 * mPage through FindRequestHelper. dispatchNetResponse takes replies with action id 69634 and
 * hands good ones to setData. On page 0, setData replaces the share fields, banner ads and product
 * list; on later pages it appends. Pull-down resets mPage to 0, and load-more asks for whatever
 * page setData last advanced to. The banner's auto-scroll follows onPause and onResume.
 */
package com.ralnevio.taishanaijiawang.activity.groupbuying;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.adapter.groupbuying.GroupBuyingAdapter;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.find.FindProdListBean;
import com.ralnevio.taishanaijiawang.data.find.GroupBuyingBean;
import com.ralnevio.taishanaijiawang.data.helper.FindRequestHelper;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;
import com.ralnevio.taishanaijiawang.listener.TypeItemCickListener;
import com.ralnevio.taishanaijiawang.mode.IntegralScrollPagerMode;
import com.ralnevio.taishanaijiawang.utils.MenuUtils;
import com.ralnevio.taishanaijiawang.view.WindowStateViewPager;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购信息模块
 */

public class GroupBuyingActivity extends BaseTitleBarActivity{

    private AutoRefreshLayout mAutoRefreshLayout;
    private GroupBuyingAdapter groupAdapter;
    private IntegralScrollPagerMode scrollPageView;
    private List<AppAdvEntity> adEntityList;
    /**
     * The adapter is given this same list instance, so setData's clear and addAll calls show up in
     * the adapter.
     */
    List<FindProdListBean> prodBeanList;
    /**
     * Index of the next page to request. It starts at 0 and advances only after a full page
     * arrives.
     */
    private int mPage;
    /**
     * Header view inflated once in setHeadView; setData attaches it or removes it depending on
     * whether ads exist.
     */
    View mView;
    /**
     * Filled from the first-page response and read by getShareObj when the menu opens.
     */
    private String shareUrl, shareContent;
    private int msgNumber = 0;

    /**
     * Returns null until the first page has supplied a share URL or share text; if either is
     * present, it builds the object with the app name as title.
     */
    private ShareObj getShareObj(){
        ShareObj shareObj = null;
        if(!StringUtils.isNullOrEmpty(shareUrl) || !StringUtils.isNullOrEmpty(shareContent)){
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(R.string.app_name));
            shareObj.setContent(shareContent);
            shareObj.setShareType(1);
            shareObj.setShareUrl(shareUrl);
        }
        return shareObj;
    }
    /**
     * 初始化标题Bar
     */
    private void initTitleBar() {
        setTitleIcon(R.drawable.ad_groupbuy_prodctlist);
        setRightIcon(R.drawable.find_share);
        // The menu pops up anchored to the clicked right icon.
        this.setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                showMoreItem(v);
            }
        });
    }

    private void initView() {
        // Both lists must exist before the adapter and banner receive them, because later code
        // fills them in place.
        adEntityList = new ArrayList<>();
        prodBeanList = new ArrayList<>();
        mAutoRefreshLayout =  (AutoRefreshLayout) findViewById(R.id.id_group_listview);
        // Runs after mAutoRefreshLayout is found because it attaches the header to it, and it
        // creates scrollPageView, which setData and the lifecycle methods use.
        setHeadView();
        groupAdapter = new GroupBuyingAdapter(mContext, prodBeanList);
        mAutoRefreshLayout.setItemSpacing(1);
        // BOTH enables the onRefresh and onLoadMore callbacks below.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(groupAdapter);

        groupAdapter.setItemClickListener(new TypeItemCickListener() {
            @Override
            public void onTypeItemClick(int pos) {
                // pos indexes prodBeanList directly, so adapter positions must match list order.
                ProductDetailsActivity.laucnher(mContext,
                        prodBeanList.get(pos).id);
            }
        });

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getGroupBuyData();
            }
        });
        // The first request uses mPage at its default of 0.
        loading();
        getGroupBuyData();
    }

    /**
     * 下拉刷新，重新加载第一页
     */
    final void pullDown(){
        mPage = 0;
        getGroupBuyData();
    }
    final void getGroupBuyData(){
        // dispatchNetResponse treats action id 69634 as the reply to this request.
        FindRequestHelper.getGroupBuyingThread(this,mPage);
    }

    private void setData(GroupBuyingBean groupBean){
        // Clearing both lists on page 0 keeps a refresh from duplicating rows.
        if(mPage == 0){
            shareUrl = groupBean.getShareUrl();
            shareContent = groupBean.getShareTxt();
            adEntityList.clear();
            prodBeanList.clear();
            adEntityList.addAll(groupBean.getAd());
            scrollPageView.setData(adEntityList);
            // The banner header is shown only when the response carried at least one ad.
            if (!adEntityList.isEmpty()) {
                mAutoRefreshLayout.setHeaderView(mView);
            } else {
                mAutoRefreshLayout.setHeaderView(null);
            }
        }
        List<FindProdListBean> prodlist = groupBean.getProdlist();
        // An empty first page shows the no-data state; an empty later page adds nothing.
        if(mPage == 0 && prodlist.size() == 0){
            loadNoData();
        }else {
            prodBeanList.addAll(prodlist);
        }
        // Ten items counts as a full page. For example, 10 items on page 0 set mPage to 1 and
        // re-enable load-more, while 7 items mark no more data and leave mPage unchanged.
        if(prodlist.size() >= 10) {
            mPage+=1;
            mAutoRefreshLayout.resetLoadState();
        }else {
            mAutoRefreshLayout.setNoMoreData();
        }

        mAutoRefreshLayout.notifyDataSetChanged();
    }

    /**
     * 设置头部
     */
    private void setHeadView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.view_group_head, null);
        mAutoRefreshLayout.setHeaderView(mView);
        WindowStateViewPager integralPager = (WindowStateViewPager) mView.findViewById(R.id.findscroller);
        LinearLayout window_state_view_points = (LinearLayout) mView.findViewById(R.id.window_state_view_points);
        RelativeLayout window_state_rl = (RelativeLayout) mView.findViewById(R.id.id_scroller_layout);
        // The banner keeps a 240:640 ratio to the screen width using integer division; a
        // 1080-pixel width gives 1080*240/640 = 405.
        int hight = BaseApplication.screenWidth *240 / 640;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) integralPager.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = hight;
        integralPager.setLayoutParams(layoutParams);
        scrollPageView = new IntegralScrollPagerMode(integralPager, window_state_view_points, window_state_rl);
    }


    final void showMoreItem(View titleBarRightIV) {
        List<OMenuItem> menus = new ArrayList<OMenuItem>();
        menus.add(MenuUtils.createMenuItem(1002));
        OMenuItem menuNews = MenuUtils.createMenuItem(1003);
        menuNews.setMsgNumber(msgNumber);
        menus.add(menuNews);
        // The callback returns false for every item.
        TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow(this, menus, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem menu, int position) {
                return false;
            }
        });
        // getShareObj may pass null here if no share data has arrived yet.
        topNavMenuWindow.showShareMenu(getShareObj());
        topNavMenuWindow.togglePopup(titleBarRightIV);
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_group_buying);
    }

    @Override
    public void initWidget() {

        super.initWidget();
        initTitleBar();
        initView();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        // Retrying after a load failure always restarts from the first page.
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String url, int actionId,
                                       String errString, Object o) {
        super.dispatchNetResponse(url, actionId, errString, o);
        switch (actionId) {
            case 69634:
                // Ends the refresh animation before the outcome is checked, so it stops on both
                // success and failure.
                mAutoRefreshLayout.onRefreshComplete();
                // Success requires url to equal "500" and the payload to be a GroupBuyingBean; any
                // other reply marks the load failed and passes the current page to loadFailure.
                if(url.equals("500")){
                    if(o != null && o instanceof GroupBuyingBean){
                        loadSuccess();
                        setData((GroupBuyingBean)o);
                    }else {
                        mAutoRefreshLayout.setLoadFailed();
                        loadFailure(mPage);
                    }
                }else {
                    mAutoRefreshLayout.setLoadFailed();
                    loadFailure(mPage);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops banner auto-scroll while the screen is not visible; onResume restarts it.
        scrollPageView.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollPageView.startAutoScroll();
    }

    @Override
    public void onMessageNumberLisener(int messageNumber) {
        this.msgNumber = messageNumber;
        // Shows the badge on the right icon only when the count is positive; showMoreItem reads
        // the stored count for the second menu item.
        if (this.msgNumber > 0) {
            showRightMsgNum(true);
        } else {
            showRightMsgNum(false);
        }
    }
}
