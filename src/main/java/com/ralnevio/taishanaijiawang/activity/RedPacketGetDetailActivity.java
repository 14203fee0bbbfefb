/*
 * Shows the details of one red packet to the logged-in user. A list header holds the sender's
 * logo, title and description, the user's amount, the claimed and unclaimed counts and the total;
 * below it is a paged list of the people who claimed the packet. Setup binds the views and shows a
 * loading state, builds a header and footer around the refresh list, and reads the packet id from
 * the intent. A detail request fills redpacketDetailBean and the first page of claimers, and later
 * pages come from a separate list request. Both replies arrive in dispatchNetResponse, which sends
 * them by job to setData or updateListView, and both share the page counter and the list that
 * backs the adapter.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.ralnevio.taishanaijiawang.config.Constant;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.core.utils.Utils;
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
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class RedPacketGetDetailActivity extends BaseActivity {
    /**
     * Drop-down animation that plays once on the title text when the widgets are built.
     */
    private Animation animationUtils;
    /**
     * Builds the share data from the loaded detail and returns null until a detail reply has set
     * redpacketDetailBean. The image prefers the logo over the picture, and the text falls back
     * from description to title to a fixed phrase, so a packet with an empty description and the
     * title "X" shares the content "X".
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        if (redpacketDetailBean != null) {
            shareObj = new ShareObj();
            String picUrl = !TextUtils.isEmpty(redpacketDetailBean.getLogo()) ? redpacketDetailBean
                    .getLogo() : redpacketDetailBean.getPicture();
            String content = !StringUtils.isNullOrEmpty(redpacketDetailBean.getDescription())
                    ? redpacketDetailBean.getDescription()
                    : (!StringUtils.isNullOrEmpty(redpacketDetailBean.getTitle()) ? redpacketDetailBean
                    .getTitle() : "红包分享");
            shareObj.setTitle(redpacketDetailBean.getTitle());
            shareObj.setContent(content);
            shareObj.setImgUrl(picUrl);
            shareObj.setShareType(801);
            shareObj.setShareId(redpacketDetailBean.getId());
        }
        return shareObj;
    }

    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;
    @BindView(R.id.redpacket_detail_collection)
    ImageView redpacket_detail_collection;
    /**
     * 红包详情分享
     */
    @BindView(R.id.redpacket_detail_share)
    ImageView redpacket_detail_share;
    /**
     * 红包详情链接
     */
    @BindView(R.id.redpacket_detail_link)
    ImageView redpacket_detail_link;
    /**
     * 加载数据指示的view
     */
    @BindView(R.id.load_data_view)
    LoadDataView loadDataView;
    /**
     * 逛一逛商城
     */
    private TextView to_one_shopping;
    /**
     * 发包公司logo
     */
    private ImageView logoImg;
    /**
     * 发包公司名称
     */
    private TextView title;
    /**
     * 发包公司订单描述
     */
    private TextView description;
    /**
     * 手气最佳的那部分手气最佳图片
     */
    private LinearLayout redpacket_detail_money_ll;
    /**
     * Header fields for the user's own amount, the claimed count, the total amount and the
     * unclaimed count, looked up in initViews.
     */
    private TextView money, count, sum_money, not_get_count;

    private BitmapManager bitmapManager = new BitmapManager();

    /**
     * 手气品词动画
     */
    @BindView(R.id.redpacketPointTitle)
    TextView redpacketPointTitle;
    /**
     * 红包集合
     */
    private List<GetRedPacketPepoleBean> redPacketPepoleList;
    private RedpacketDetailListAdapter detailListAdapter;
    /**
     * Index of the next claimer page for getListData; pullDown resets it to 0, and it only
     * advances when updateListView receives a full page of 30.
     */
    private int page = 0;
    private String id;
    /**
     * Last detail reply; it stays null until a detail reply succeeds, and getShareObj and the
     * detail-dependent click handlers check it.
     */
    private RedpacketDetailBean redpacketDetailBean;

    private LoginBean mLoginBean;
    private Unbinder mUnbinder;

    /**
     * 设置的布局
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_red_packet_get_detail);
        // The unbinder kept here is released in onDestroy, so onDestroy depends on this method
        // having run.
        mUnbinder = ButterKnife.bind(this);
        loadDataView.showLoading();
    }

    @Override
    public void initWidget() {
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The header and footer are inflated without a parent and handed to the refresh layout, so
        // the fields below are found in headerView rather than in the activity layout.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_red_packet_detail, null);
        mAutoRefreshLayout.setHeaderView(headerView);

        to_one_shopping = (TextView) headerView.findViewById(R.id.to_one_shopping);
        // This id is absent from the @OnClick list on widgetClick, so this registration is what
        // makes the shop link clickable.
        to_one_shopping.setOnClickListener(this);
        logoImg = (ImageView) headerView.findViewById(R.id.logo);
        title = (TextView) headerView.findViewById(R.id.title);
        description = (TextView) headerView.findViewById(R.id.description);
        redpacket_detail_money_ll = (LinearLayout) headerView.findViewById(R.id.redpacket_detail_money_ll);
        money = (TextView) headerView.findViewById(R.id.money);
        count = (TextView) headerView.findViewById(R.id.count);
        not_get_count = (TextView) headerView.findViewById(R.id.not_get_count);
        sum_money = (TextView) headerView.findViewById(R.id.sum_money);

        View bottomView = LayoutInflater.from(this).inflate(R.layout.footview_red_packet_details, null);
        mAutoRefreshLayout.setFooterView(bottomView);
        // Tapping anywhere in the footer opens MyRedPacketActivity.
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActivity(RedPacketGetDetailActivity.this, MyRedPacketActivity.class);
            }
        });

        // This list is handed to the adapter and is only changed in place by updateListView, which
        // then calls notifyDataSetChanged.
        redPacketPepoleList = new ArrayList<>();
        detailListAdapter = new RedpacketDetailListAdapter(mContext, redPacketPepoleList);

        // A pull-down runs pullDown, which reloads the detail and the first page; a pull-up runs
        // getListData for the page currently held in page.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setAdapter(detailListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getListData();
            }
        });
        animationUtils = AnimationUtils.loadAnimation(this, R.anim.anim_drawer_down);
        redpacketPointTitle.setAnimation(animationUtils);
        animationUtils.start();
        // The shop link is shown only when the app-wide oneyuanFlag is nonzero.
        if (Constant.TypeLable.oneyuanFlag == 0) {
            to_one_shopping.setVisibility(View.GONE);
        } else {
            to_one_shopping.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        mUnbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Packet id from the launching intent's "id" extra; when it is absent, a fixed default id
        // is used, so the requests below always have an id.
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "8";
        }
    }

    /**
     * 判断用户是否登录
     */
    private boolean isLogined() {
        // Reads the stored user under "APP_USER_KEY"; when none is stored it opens LoginActivity
        // and returns false, so callers must not go on.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (null == mLoginBean) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }


    /**
     * Restarts paging from the first page and requests the detail again; because page is 0, its
     * claimer list then replaces the current rows.
     */
    final void pullDown() {
        page = 0;
        initDataFromThread();
    }


    @Override
    public void initDataFromThread() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        // The detail request is sent only for a logged-in user with an id, and its reply comes
        // back through dispatchNetResponse.
        if (isLogined() && id != null) {
            RedPacketHelper.getLuckyMomenyDetail(this, id, mLoginBean.id);
        }
    }

    /**
     * Runs after a detail reply: it fills the header and passes the claimer list embedded in the
     * detail to updateListView.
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
     * 设置红包具体数据
     */
    private void showDetailData() {
        if (redpacketDetailBean != null) {
            bitmapManager.displayImage(logoImg, redpacketDetailBean.getLogo());
            title.setText(redpacketDetailBean.getTitle());
            description.setText(redpacketDetailBean.getDescription());
            // my_money is parsed as a float and formatted to two decimals; a non-numeric string
            // throws NumberFormatException here.
            money.setText(Utils.formatTwoDecimals(Float.valueOf(redpacketDetailBean.getMy_money())));
            sum_money.setText(redpacketDetailBean.getTotal_money() + getString(R.string.yuan));
            count.setText(redpacketDetailBean.getActual_count() + getString(R.string.folder));
            // The unclaimed count is the total minus the claimed count, both parsed from strings:
            // a total of "10" and a claimed count of "7" give 3.
            int notCount = Integer.valueOf(redpacketDetailBean.getTotal_count()) - Integer.valueOf(redpacketDetailBean.getActual_count());
            not_get_count.setText(notCount + getString(R.string.folder));
            // The link icon is hidden when the packet has no URL, which matches the check in
            // widgetClick.
            if (TextUtils.isEmpty(redpacketDetailBean.getUrl())) {
                redpacket_detail_link.setVisibility(View.GONE);
            } else {
                redpacket_detail_link.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加数据到adapter
     */
    private void updateListView(List<GetRedPacketPepoleBean> pepoleList) {
        // A null list counts as a failure and shows the empty state, while an empty list is still
        // a valid page.
        if (pepoleList != null) {
            // On page 0 the new rows replace the old ones; later pages append to them.
            if (page == 0) {
                redPacketPepoleList.clear();
            }
            if (pepoleList.size() > 0) {
                redPacketPepoleList.addAll(pepoleList);
            }
            // A page of 30 or more rows means more may follow, so page advances and loading stays
            // enabled. With 12 rows the list is marked complete and page stays where it is.
            if (pepoleList.size() >= 30) {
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

    /**
     * 分享红包出来
     */
    private void share() {
        showMenuDialog(top_title_ll);
    }

    /**
     * 显示分享菜单
     */
    private void showMenuDialog(View parentView) {
        // No menu item is handled here, since the callback returns false for each item.
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int index) {
                return false;
            }
        });

        // getShareObj returns null if no detail reply has arrived yet.
        menuWindow.showShareMenu(getShareObj());
        menuWindow.togglePopup(parentView);
    }

    @Override
    @OnClick({R.id.back, R.id.redpacket_detail_link, R.id.redpacket_detail_share, R.id.redpacket_detail_collection})
    public void widgetClick(View view) {
        // R.id.to_one_shopping arrives through the listener set in initViews, and the other ids
        // arrive through the @OnClick binding.
        switch (view.getId()) {
            case R.id.to_one_shopping:
                //逛一逛（一元购商品列表）
                showActivity(this, OneShoppingMainActivity.class);
                break;
            case R.id.back:
                finish();
                System.gc();
                break;
            case R.id.redpacket_detail_link:
                // Opens the packet's web page with its title and sharing turned on; nothing
                // happens before the detail loads or when the URL is empty.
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
            //打开商家主页
            case R.id.redpacket_detail_collection:
                if (redpacketDetailBean!=null && !TextUtils.isEmpty(redpacketDetailBean.getCompany_id())){
                    // Company type 1 opens the takeaway shop screen with the id parsed as an int,
                    // which throws on a non-numeric id. Any other type opens the merchant page
                    // with the id as a string.
                    if (redpacketDetailBean.getCompany_type() == 1){
                        TakeAwayOutShopBean mShopBean = new TakeAwayOutShopBean();

                        mShopBean.id = Integer.parseInt(redpacketDetailBean.getCompany_id());
                        mShopBean.prod_count = redpacketDetailBean.getProd_count();

                        IntentUtils.openShopMain(mContext,mShopBean,mShopBean.prod_count,0);
                    }else {
                        FindMerchantMainActivity.launcher(mContext,redpacketDetailBean.getCompany_id());
                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Load-more request for the current page; it is sent only after initDataFromThread has set
     * mLoginBean, and it is answered in dispatchNetResponse.
     */
    protected void getListData() {
        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMomenyDetailList(this, id, page);
        }
    }

    /**
     * 处理网络请求结果
     */
    @Override
    protected void dispatchNetResponse(String status, int job, String result, Object extra) {
        // Every reply, whatever its job, first closes the progress dialog and stops the refresh
        // spinner.
        cancelProgressDialog();
        mAutoRefreshLayout.onRefreshComplete();
        switch (job) {
            // 红包详情
            case 5123:
                // Status "500" is the success path here; any other status, or a payload that is
                // not a RedpacketDetailBean, shows the empty state and marks the load as failed.
                if ("500".equals(status)) {
                    if (extra != null && extra instanceof RedpacketDetailBean) {
                        loadDataView.hide();
                        redpacketDetailBean = (RedpacketDetailBean) extra;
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
            // 领取记录列表
            case 5124:
                // A list payload goes to updateListView, a successful reply without a list ends
                // paging, and a failed status marks the load as failed.
                if ("500".equals(status)) {

                    if (extra != null && extra instanceof List) {
                        updateListView((List<GetRedPacketPepoleBean>) extra);
                    } else {
                        mAutoRefreshLayout.setNoMoreData();
                    }
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

}
