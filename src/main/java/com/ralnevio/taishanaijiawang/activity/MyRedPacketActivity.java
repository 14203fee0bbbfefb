/*
 * Shows red-packet totals and a paged list of received packets, either for the logged-in user or,
 * when the intent's where_come extra is 1, for a user passed as a serialized extra. initWidget
 * reads that mode, builds the list header and adapter, and asks RedPacketHelper for the summary.
 * dispatchNetResponse sends the summary (type 5125) to setData and later pages (type 5126) to
 * setLoadMoreData. Both fill redpacketList, which the adapter shares, and both advance page only
 * after a full page of 30, so the next load-more asks for the following page. The share button
 * builds its text from the header views' current contents.
 */
package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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
import com.ralnevio.taishanaijiawang.adapter.MyRedpacketListAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.base.BaseApplication;
import com.ralnevio.taishanaijiawang.callback.MenuItemClickCallBack;
import com.ralnevio.taishanaijiawang.core.manager.BitmapManager;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.data.Menu.OMenuItem;
import com.ralnevio.taishanaijiawang.data.Menu.ShareObj;
import com.ralnevio.taishanaijiawang.data.forum.FourmUserInfoBean;
import com.ralnevio.taishanaijiawang.data.helper.RedPacketHelper;
import com.ralnevio.taishanaijiawang.data.home.AppAboutEntity;
import com.ralnevio.taishanaijiawang.data.red.MyRedpacketListItem;
import com.ralnevio.taishanaijiawang.data.red.RedPacketMyGetBean;
import com.ralnevio.taishanaijiawang.utils.Util;
import com.ralnevio.taishanaijiawang.view.LoadDataView;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.taishanaijiawang.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class MyRedPacketActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.my_redpacket_share_iv)
    ImageView myRedpacketShareIv;
    /**
     * Mode read from the intent: 1 shows the user passed in WHERE_DATA, 0 the logged-in user; any
     * other value loads nothing, though the login check still runs.
     */
    public int mWhereCome = 0;
    public static final String WHERE_COME = "where_come";
    public static final String WHERE_DATA = "where_data";

    @BindView(R.id.nameTitle_tv)
    TextView nameTitleTv;

    /**
     * Created once in initViews and shared with the adapter; it is only changed in place, so
     * notifyDataSetChanged shows every update.
     */
    List<MyRedpacketListItem> redpacketList;
    private MyRedpacketListAdapter redpacketListAdapter;
    @BindView(R.id.top_title_ll)
    LinearLayout top_title_ll;

    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;

    TextView count;//抢了多少次红包
    ImageView headimage;//头像
    TextView total_money;//总金额
    TextView myRedpacketLuckbestTv;
    TextView myRedpacketLuckfastTv;
    private String totalCount;
    private LoginBean mLoginBean;
    public FourmUserInfoBean mUserInfoBean;
    private BitmapManager bitmapManager = new BitmapManager();
    /**
     * Zero-based page sent with each list request; it rises by one after each full page and
     * decides whether results replace or extend the list.
     */
    private int page = 0;
    private Unbinder mUnbinder;

    @Override
    public void initWidget() {
        mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
        // Read before initViews runs, because the header avatar is chosen from this bean or from
        // mUserInfoBean.
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mWhereCome == 1) {
            mUserInfoBean = (FourmUserInfoBean) getIntent().getSerializableExtra(WHERE_DATA);
            nameTitleTv.setText(String.format(getResources().getString(R.string.user_personal_redpacket_title), "他"));
        }
        initViews();
        loadDataView.showLoading();
        // Only the summary is requested here; later pages come from load-more calls to
        // getMyRedPacketData. Mode 1 needs mUserInfoBean to have been passed in WHERE_DATA.
        if (mWhereCome == 1) {
            RedPacketHelper.getLuckyMoneyMyCount(MyRedPacketActivity.this, mUserInfoBean.userid);
        } else {
            // For any mode other than 1 the login check runs first and may open the login screen,
            // but the request is sent only in mode 0.
            if (isLogined() && mWhereCome == 0) {
                RedPacketHelper.getLuckyMoneyMyCount(MyRedPacketActivity.this, mLoginBean.id);
            }
        }

    }

    /**
     * The header is inflated with no parent and its views are found by hand, so ButterKnife's
     * unbind never clears these fields.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mHeaderView = inflater.inflate(R.layout.head_myredpacket, null);
        mAutoRefreshLayout.setHeaderView(mHeaderView);
        headimage = (ImageView) mHeaderView.findViewById(R.id.headimage);
        total_money = (TextView) mHeaderView.findViewById(R.id.total_money);
        count = (TextView) mHeaderView.findViewById(R.id.count);
        myRedpacketLuckbestTv = (TextView) mHeaderView.findViewById(R.id.my_redpacket_luckbest_tv);
        myRedpacketLuckfastTv = (TextView) mHeaderView.findViewById(R.id.my_redpacket_luckfast_tv);

        // The own avatar is used only in mode 0; otherwise the passed user's avatar is shown, if
        // that user exists.
        if (mLoginBean != null && mWhereCome == 0) {
            bitmapManager.display(headimage, mLoginBean.headimage);
        } else if (mUserInfoBean != null) {
            bitmapManager.display(headimage, mUserInfoBean.headimage);
        }
        redpacketList = new ArrayList<>();
        redpacketListAdapter = new MyRedpacketListAdapter(mContext, redpacketList);

        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setAdapter(redpacketListAdapter);
        // onRefresh is left empty, so new rows arrive only through onLoadMore.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getMyRedPacketData();
            }
        });
        redpacketListAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's position in the view tag, and that position picks
                // the item whose id goes to the detail screen under the "id" key.
                int position = (int) v.getTag();

                Bundle bundle = new Bundle();
                bundle.putString("id", redpacketList.get(position).getId());
                showActivity(MyRedPacketActivity.this, RedPacketGetDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_red_packet);
        // Binding must follow setContentView so the required views exist; the returned Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Re-reads the stored user on each call, so mLoginBean always reflects the latest login; with
     * no user it opens LoginActivity and returns false.
     */
    private boolean isLogined() {
        mLoginBean = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
        if (mLoginBean == null) {
            startActivity(new Intent(MyRedPacketActivity.this, LoginActivity.class));
            return false;
        }
        return true;
    }

    @Override
    protected void dispatchNetResponse(String serializable, int netWorkType, String jsonStr, Object returnObj) {
        // Ends the refresh indicator for every response type, before branching.
        mAutoRefreshLayout.onRefreshComplete();
        switch (netWorkType) {
            case 5125:
                // Only a "500" status carrying a RedPacketMyGetBean fills the header and first
                // rows; anything else shows the empty view and marks the load failed.
                if ("500".equals(serializable)) {
                    if (returnObj != null && returnObj instanceof RedPacketMyGetBean) {
                        loadDataView.hide();
                        setData((RedPacketMyGetBean) returnObj);
                    } else {
                        loadDataView.showNoData();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else {
                    loadDataView.showNoData();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
            case 5126:
                if ("500".equals(serializable)) {
                    // A "500" status without a list ends paging, while any other status marks the
                    // load failed instead.
                    if (returnObj != null && returnObj instanceof List) {
                        loadDataView.hide();
                        setLoadMoreData((List) returnObj);
                    } else {
                        loadFailure();
                        mAutoRefreshLayout.setNoMoreData();
                    }
                } else {
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }


    /**
     * Null input counts as a failure, and page 0 clears the old rows first. Only exactly 30 items
     * count as a full page: 30 items on page 2 make page 3 and re-arm loading, while 29 end
     * paging.
     */
    private void setLoadMoreData(List<MyRedpacketListItem> redpacketListItems) {
        if (redpacketListItems != null) {
            if (page == 0) {
                redpacketList.clear();
            }
            if (redpacketListItems != null && redpacketListItems.size() > 0) {
                redpacketList.addAll(redpacketListItems);
            }

            if (redpacketListItems.size() == 30) {//如果返回的数据不为空，每页加载30个
                page++;
                mAutoRefreshLayout.resetLoadState();
            } else {
                mAutoRefreshLayout.setNoMoreData();
            }
            mAutoRefreshLayout.notifyDataSetChanged();
        } else {
            loadFailure();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /**
     * Shows the failure view only while nothing has loaded (page 0), so a failed later page leaves
     * the existing rows on screen.
     */
    private void loadFailure() {
        if (page == 0) {
            loadDataView.showFailure();
        }
    }

    /**
     * Fills the header from the summary, then treats its mylist as the first page. Here 30 or more
     * items keep paging: 30 items move page from 0 to 1, so the next load-more asks for page 1.
     */
    private void setData(RedPacketMyGetBean dataResult) {

        if (dataResult != null) {
            count.setText(dataResult.total_count + getString(R.string.red_people));
            total_money.setText(dataResult.total_money + "");
            // Each line is an HTML string built from a label, the count as the colored middle
            // part, and a suffix, then parsed by Html.fromHtml.
            myRedpacketLuckbestTv.setText(Html.fromHtml(Util.concatWithMiddleColor(getResources().getString(R.string.red_luck_best) + "\t", dataResult.total_lagest + "", "\t次", mContext.getResources().getColor(R.color.red_text_color))));
            myRedpacketLuckfastTv.setText(Html.fromHtml(Util.concatWithMiddleColor(getResources().getString(R.string.red_luck_fast) + "\t", dataResult.total_earliest + "", "\t次", mContext.getResources().getColor(R.color.green_pay_color))));

            if (page == 0) {
                redpacketList.clear();
            }
            List<MyRedpacketListItem> redpacketListItems = dataResult.mylist;
            if (redpacketListItems != null && redpacketListItems.size() > 0) {
                redpacketList.addAll(redpacketListItems);
            }
            if ((redpacketListItems != null && redpacketListItems.size() >= 30)) {//如果返回的数据不为空，每页加载30个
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
     * Requests the shown user's list at the current page. For the logged-in user it sends nothing
     * when no user is stored.
     */
    protected void getMyRedPacketData() {//获取红包数据
        if (mWhereCome == 1) {
            RedPacketHelper.getLuckyMoneyMyList(MyRedPacketActivity.this, mUserInfoBean.userid, page);
        } else if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyMyList(MyRedPacketActivity.this, mLoginBean.id, page);
        }
    }

    @Override
    protected void onDestroy() {
        System.gc();
        mUnbinder.unbind();
        super.onDestroy();
    }

    /**
     * Both ids reach this method through the binding class, which wraps them in debouncing
     * listeners.
     */
    @OnClick({R.id.back, R.id.my_redpacket_share_iv})
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.my_redpacket_share_iv://分享我的红包
                share();
                break;
        }
    }

    private void share() {
        showMenuDialog(top_title_ll);
    }

    private void showMenuDialog(View view) {
        TopNavMenuWindow mTopNavMenuWindow = new TopNavMenuWindow((BaseActivity) mActivity, null, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem item, int position) {
                return false;
            }
        });
        mTopNavMenuWindow.showShareMenu(getShareObj());
        mTopNavMenuWindow.togglePopup(view);
    }

    /**
     * 分享
     */
    private ShareObj getShareObj() {
        AppAboutEntity aboutData = BaseApplication.getInstance().getHomeResult().getAbout();
        ShareObj oShare = null;
        // Returns null when the application has no about data.
        if (aboutData != null) {
            // Text is read back from the header views, so before the summary arrives it holds
            // whatever the layout shows; count already ends with the red_people string.
            String money = total_money.getText().toString();
            String countText = count.getText().toString();
            oShare = new ShareObj();
            String icon = aboutData.logoImageUrl;
            oShare.setTitle("我在" + getString(R.string.app_name) + "的红包");
            oShare.setContent("我在" + aboutData.name + "抢到了" + countText + "红包" + ",总金额: " + money + "元.");
            oShare.setImgUrl(icon);
            oShare.setShareType(8);
            oShare.setShareId(0 + "");
        }

        return oShare;
    }

}
