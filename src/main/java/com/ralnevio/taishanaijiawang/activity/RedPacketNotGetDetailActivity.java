/*
 * Shows one red packet's details and the paged list of people who received it. initData reads the
 * packet id from the intent. initWidget builds the list header, footer and refresh listeners, and
 * initDataFromThread asks RedPacketHelper for the detail once a stored user is found. Replies come
 * back through dispatchNetResponse by request code: 5123 fills the header and the first page from
 * the detail, and 5124 adds more pages. The page counter and redPacketPepoleList are shared by
 * refresh, load-more and updateListView, which treats a page of 30 or more rows as a sign that
 * another page may follow.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.oneshopping.OneShoppingMainActivity;
import com.ralnevio.taishanaijiawang.adapter.RedpacketDetailListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.helper.RedPacketHelper;
import com.ralnevio.taishanaijiawang.data.red.GetRedPacketPepoleBean;
import com.ralnevio.taishanaijiawang.data.red.RedpacketDetailBean;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout.RefreshMode;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class RedPacketNotGetDetailActivity extends BaseActivity {

    /**
     * Loads the logo into the header image in showDetailData.
     */
    private final BitmapManager bitmapManager = new BitmapManager();

    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.redpacket_detail_link)
    ImageView redpacket_detail_link;
    @BindView(R.id.redpacket_detail_share)
    ImageView redpacket_detail_share;
    @BindView(R.id.redpacket_detail_shop)
    ImageView redpacket_detail_shop;

    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;

    /**
     * The same list instance is handed to the adapter in initViews, and updateListView changes it
     * in place before notifying, so it must not be reassigned after setup.
     */
    private List<GetRedPacketPepoleBean> redPacketPepoleList;
    private RedpacketDetailListAdapter detailListAdapter;
    /**
     * Stays null until the first successful 5123 reply; the link, share and shop handlers all
     * check it before using it.
     */
    private RedpacketDetailBean redpacketDetailBean;
    /**
     * Set by isLogined; getListData requests nothing while it is null.
     */
    private LoginBean mLoginBean;

    private Unbinder mUnbinder;
    /**
     * Found in the inflated header in initViews and filled in by showDetailData.
     */
    View headerView;
    ImageView logoImg;
    TextView title;
    TextView description;
    TextView count;
    TextView not_get_count;
    TextView sum_money;

    private String id;
    /**
     * Zero-based page index: when it is 0 the next reply replaces the rows instead of adding to
     * them, and each full page moves it up by one.
     */
    private int page=0;

    @Override
    public void setRootView() {
        setContentView(R.layout.redpacket_detail);
        // The Unbinder is kept so onDestroy can release the bound views and click listeners.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // A missing extra falls back to a fixed id, so id is never null after this point.
        if (id==null){
            id="8";
        }
    }

    @Override
    public void initWidget() {
        loadDataView.showLoading();
        initViews();
    }

    /**
     * Reads the stored user; when there is none it opens LoginActivity and returns false, so the
     * caller skips the request.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    public void initDataFromThread() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // The detail request sends both the packet id and the user's id.
        if (isLogined() && id != null) {
            RedPacketHelper.getLuckyMomenyDetail(this, id, mLoginBean.id);
        }
    }

    /**
     * Resetting page to 0 before the request makes updateListView clear the old rows when the
     * fresh detail arrives.
     */
    final void pullDown() {
        page = 0;
        initDataFromThread();
    }

    @OnClick({R.id.back,R.id.redpacket_detail_link, R.id.redpacket_detail_share, R.id.redpacket_detail_shop})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.to_one_shopping:
                showActivity(this, OneShoppingMainActivity.class);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.redpacket_detail_link:
                // Opens WebViewActivity with the packet's url and title and sharing turned on;
                // nothing happens before the detail has loaded or when its url is empty.
                if (redpacketDetailBean != null && !TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uri_key", redpacketDetailBean.getUrl());
                    bundle.putString("name", redpacketDetailBean.getTitle());
                    bundle.putBoolean("shareflag", true);
                    showActivity(this, WebViewActivity.class, bundle);
                }
                break;
            case R.id.redpacket_detail_share:
                share();
                break;
            case R.id.redpacket_detail_shop:
                // Returns silently until a detail with a company id has been received.
                if (redpacketDetailBean == null || TextUtils.isEmpty(redpacketDetailBean.getCompany_id())) {
                    return;
                }
                if (redpacketDetailBean.getCompany_type() == 1) {//外卖商城
                    TakeAwayOutShopBean bean = new TakeAwayOutShopBean();
                    // The company id is parsed as an int here, so this path expects a numeric id.
                    bean.id = Integer.parseInt(redpacketDetailBean.getCompany_id());
                    bean.prod_count = redpacketDetailBean.getProd_count();
                    IntentUtils.openShopMain(mContext,bean,bean.prod_count,0);
                } else {//其他商家
                    FindMerchantMainActivity.launcher(mContext, redpacketDetailBean.getCompany_id());
                }
                break;

        }
    }

    @Override
    protected void dispatchNetResponse(String direct, int what, String act, Object t) {
        // The refresh indicator is stopped for every reply before the request code is checked.
        mAutoRefreshLayout.onRefreshComplete();
        switch (what) {

            case 5123: // red packet detail
                // Only the "500" code counts as success here; any other value, or a payload of the
                // wrong type, shows the no-data view.
                if ("500".equals(direct)) {
                    if (t != null && t instanceof RedpacketDetailBean) {
                        loadDataView.hide();
                        redpacketDetailBean = (RedpacketDetailBean) t;
                        setData();
                    } else {
                        loadDataView.showNoData();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadDataView.showNoData();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 5124: // red packet receiver list
                if ("500".equals(direct)) {
                    // A successful reply that is not a list is treated as the end of the data
                    // rather than as an error.
                    if (t != null && t instanceof List) {
                        updateListView((List<GetRedPacketPepoleBean>) t);
                    } else {
                        mAutoRefreshLayout.setNoMoreData();
                    }
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    /**
     * The detail carries its own first page of receivers, which is passed to updateListView as the
     * current page.
     */
    private void setData() {
        if (redpacketDetailBean != null) {
            showDetailData();
            updateListView(redpacketDetailBean.getGetlist());
        } else {
            loadDataView.showNoData();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /**
     * 分享
     */
    private void share() {
        // The share menu is anchored to the title bar.
        showMenuDialog(top_title_ll);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.view_redpacket_list_header,null);
        // BOTH turns on pull-down refresh and load-more, which the listener below routes to
        // pullDown and getListData.
        mAutoRefreshLayout.setRefreshMode(RefreshMode.BOTH);
        mAutoRefreshLayout.setHeaderView(headerView);
        mAutoRefreshLayout.setItemSpacing(1);
        logoImg=(ImageView) headerView.findViewById(R.id.logoImg);
        title=(TextView) headerView.findViewById(R.id.title);
        description=(TextView) headerView.findViewById(R.id.description);
        count=(TextView) headerView.findViewById(R.id.count);
        not_get_count=(TextView) headerView.findViewById(R.id.not_get_count);
        sum_money=(TextView) headerView.findViewById(R.id.sum_money);
        View footView = LayoutInflater.from(this).inflate(R.layout.view_redpacket_list_footer, null);
        mAutoRefreshLayout.setFooterView(footView);

        // Tapping the footer opens the user's own red packet list.
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(RedPacketNotGetDetailActivity.this,MyRedPacketActivity.class);
                startActivity(intent);
            }
        });

        // The list is built before the adapter so both share one instance.
        redPacketPepoleList = new ArrayList<GetRedPacketPepoleBean>();
        detailListAdapter = new RedpacketDetailListAdapter(mContext, redPacketPepoleList);
        mAutoRefreshLayout.setAdapter(detailListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getListData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });
    }

    /**
     * 显示详情内容
     */
    private void showDetailData() {
        if (redpacketDetailBean != null) {
            bitmapManager.loadImage(logoImg,redpacketDetailBean.getLogo());
            title.setText(redpacketDetailBean.getTitle());
            description.setText(redpacketDetailBean.getDescription());
            sum_money.setText(redpacketDetailBean.getTotal_money()+getString(R.string.yuan));
            count.setText(redpacketDetailBean.getActual_count()+getString(R.string.ge));
            // The unclaimed count is the total minus the number actually handed out, for example
            // 10 total and 3 handed out gives 7, followed by the count unit string.
            int getCount=Integer.valueOf(redpacketDetailBean.getTotal_count())
                    -Integer.valueOf(redpacketDetailBean.getActual_count());
            not_get_count.setText(getCount+getString(R.string.ge));
            // The link button is hidden when the detail has no url, which matches the guard in the
            // click handler.
            if (TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                redpacket_detail_link.setVisibility(View.GONE);
            } else {
                redpacket_detail_link.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMenuDialog(View anchor) {
        // getShareObj returns null until a detail has loaded, so the menu may get no share object.
        TopNavMenuWindow topMenuWindow = new TopNavMenuWindow(this,
                null, mMenuItemClickCallBack);
        topMenuWindow.showShareMenu(getShareObj());
        topMenuWindow.togglePopup(anchor);
    }

    /**
     * Returns false for every menu item and does nothing else.
     */
    private MenuItemClickCallBack mMenuItemClickCallBack = new MenuItemClickCallBack() {
        @Override
        public boolean onMenuItemClick(OMenuItem obj, int id) {
            return false;
        }


    };

    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (redpacketDetailBean != null) {
            shareObj = new ShareObj();
            String url="";

            // The share image uses the logo and falls back to the picture when the logo is empty.
            if (!TextUtils.isEmpty(redpacketDetailBean.getLogo())){
                url=redpacketDetailBean.getLogo();
            }else{
                url=redpacketDetailBean.getPicture();
            }

            String cont = "";
            // The share text uses the description, then the title, then a fixed string.
            if (!StringUtils.isNullOrEmpty(redpacketDetailBean.getDescription())) {
                cont = redpacketDetailBean.getDescription();
            }else if (!StringUtils.isNullOrEmpty(redpacketDetailBean.getTitle())) {
                cont = redpacketDetailBean.getTitle();
            } else {
                cont = "\u7ea2\u5305\u5206\u4eab";
            }
            shareObj.setTitle(redpacketDetailBean.getTitle());
            shareObj.setContent(cont);
            shareObj.setImgUrl(url);//分享图片
            shareObj.setShareType(801);
            shareObj.setShareId(redpacketDetailBean.getId());

        }
        return shareObj;
    }

    /**
     * A null list shows the no-data view. Otherwise the rows are added, after clearing them first
     * on page 0. A page of 30 or more moves page up and lets load-more run again, for example 30
     * rows at page 0 gives page 1 for the next request. A shorter page, for example 12 rows, stops
     * further loading.
     */
    private void updateListView(List<GetRedPacketPepoleBean> list){
        if (list != null) {
            if (page == 0) {
                redPacketPepoleList.clear();
            }
            if (list.size() > 0) {
                redPacketPepoleList.addAll(list);
            }

            if (list.size() >= 30) {
                page++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            mAutoRefreshLayout.notifyDataSetChanged();
        } else {
            loadDataView.showNoData();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    protected void getListData() {
        if (mLoginBean != null) {
            // Requests the current page for this packet; the reply comes back as code 5124 in
            // dispatchNetResponse.
            RedPacketHelper.getLuckyMomenyDetailList(this, id, page);
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        // The views are unbound before super.onDestroy runs.
        mUnbinder.unbind();
        super.onDestroy();
    }
}
