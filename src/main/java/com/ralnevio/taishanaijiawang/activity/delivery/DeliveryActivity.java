/*
 * Shows the delivery area as five pager fragments under a fixed tab strip, with a statistics link
 * in the title bar and a user icon that needs a login. initWidget builds the fragment list first,
 * then the adapter and the custom tab views, and may jump to a page named by an intent extra.
 * Child fragments report order counts back through DeliveryNumCallBack: onDeliveryNumListener sets
 * the tab badges, and onDeliveryDataChangeListener flags sibling fragments whose counts changed so
 * they reload when next shown. These callbacks rely on the views in mTabViews and the fragment
 * order in mFragmentList.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.LoginActivity;
import com.ralnevio.taishanaijiawang.activity.WebViewActivity;
import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.taishanaijiawang.base.BaseTitleBarActivity;
import com.ralnevio.taishanaijiawang.callback.DeliveryNumCallBack;
import com.ralnevio.taishanaijiawang.config.AppConfig;
import com.ralnevio.taishanaijiawang.core.ui.BindView;
import com.ralnevio.taishanaijiawang.data.LoginBean;
import com.ralnevio.taishanaijiawang.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 配送信息展示加状态处理
 */
public class DeliveryActivity extends BaseTitleBarActivity implements DeliveryNumCallBack {

    //----------请求码-------------
    public static final int REQUEST_LOGIN = 0x3E9;
    /**
     * Passed as the request code when fragments open detail screens, and matched as the result
     * code that the fragment acts on in its onActivityResult.
     */
    public static final int DELIVERY_RESULT_CODE = 0x516;
    /**
     * Intent extra key for the page to open on; initWidget reads it with a default of -1.
     */
    public static final String DELIVERY_SERVICE_ID = "push_tab_id";


    /*--------布局控件--------*/
    @BindView(id = R.id.user_icon_iv , click = true)
    private ImageView mySelfIv;
    private TabLayout mTitleTab;
    private ViewPager mDeliveryPager;

    //----------数据参数---------------
    List<View> mTabViews;
    /**
     * Pages in fixed order: wait, already, pick-up, reach, end. onDeliveryDataChangeListener casts
     * by index, so this order must not change.
     */
    private List<Fragment> mFragmentList;
    /**
     * Last counts seen by onDeliveryDataChangeListener. They start at 0, so the first call flags
     * every page whose count is not zero.
     */
    private int mOrder0,mOrder1,mOrder2,mOrder3;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_delivery);
    }

    @Override
    public void initWidget() {
        initTitleBar();
        mTitleTab = (TabLayout) findViewById(R.id.delivery_tab);
        mDeliveryPager = (ViewPager) findViewById(R.id.delivery_vp);
        mTabViews = new ArrayList<View>();
        mFragmentList = new ArrayList<Fragment>();
        // Fixed mode gives each tab an equal share of the strip's width, with no scrolling.
        mTitleTab.setTabMode(TabLayout.MODE_FIXED);
        // Must run before getTab, which hands mFragmentList to the adapter.
        addFragment();
        getTab();

        // A missing extra gives -1 and leaves the pager on its first page.
        int tab_id = getIntent().getIntExtra(DELIVERY_SERVICE_ID,-1);
        // Only positive values reach the switch; each of 1 to 4 selects that page index, and any
        // other value leaves the page unchanged.
        if (tab_id > 0) {
            switch (tab_id) {
                case 0:
                    mDeliveryPager.setCurrentItem(0);
                    break;
                case 1:
                    mDeliveryPager.setCurrentItem(1);
                    break;
                case 2:
                    mDeliveryPager.setCurrentItem(2);
                    break;
                case 3:
                    mDeliveryPager.setCurrentItem(3);
                    break;
                case 4:
                    mDeliveryPager.setCurrentItem(4);
                    break;
            }
        }
    }

    /**
     * 初始化ActionBar
     */
    private void initTitleBar() {
        setTitle("配送专区");
        setRightTxt("统计");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Reads the stored user; statistics do not open when no user is stored.
                LoginBean entryUser = (LoginBean) mUserPreference.getObject("APP_USER_KEY");
                if (entryUser == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(mContext, WebViewActivity.class);
                // The statistics address is AppConfig.DELIVERY_STATISTICS_URL formatted with the
                // stored user id; the page title travels in the name extra.
                intent.putExtra("uri_key", String.format(AppConfig.DELIVERY_STATISTICS_URL, entryUser.id));
                intent.putExtra("name", "统计");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取tab信息
     */
    private void getTab() {
        String[] tabNames = getResources().getStringArray(R.array.delivery_type);
        DeliveryTabAdapter mTabAdapter = new DeliveryTabAdapter(getSupportFragmentManager(),tabNames,mFragmentList);
        mDeliveryPager.setAdapter(mTabAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views are set after
        // it. getTabAt returns null past the last tab, so the string array and the adapter must
        // give the same count.
        mTitleTab.setupWithViewPager(mDeliveryPager);

        for (int i = 0; i < tabNames.length; i++) {
            // Inflated with a null parent, so the layout_ attributes on the item's root are not
            // applied.
            View view = LayoutInflater.from(this).inflate(R.layout.div_item_group_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.text_item_tab);
            TextView numTv = (TextView) view.findViewById(R.id.tab_num);
            textView.setText(tabNames[i]);
            // Tab 0 starts highlighted to match the pager's first page; onPageSelected keeps the
            // colours in step afterwards.
            if (i == 0) {
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
            } else {
                textView.setTextColor(getResources().getColor(R.color.text_color));
            }
            mTitleTab.getTabAt(i).setCustomView(view);
            mTabViews.add(view);
        }

        mDeliveryPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recolours every tab on each page change: the selected one gets the accent colour
                // and the rest the plain text colour.
                if (mTabViews != null) {
                    for (int i = 0; i < mTabViews.size(); i++) {
                        View tabView = mTabViews.get(i);
                        TextView textView = (TextView) tabView.findViewById(R.id.text_item_tab);
                        if (i == position) {
                            textView.setTextColor(getResources().getColor(R.color.colorAccent));
                        } else {
                            textView.setTextColor(getResources().getColor(R.color.text_color));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 添加fragment
     */
    private void addFragment() {
        DeliveryWaitFragment mDeliveryWaitFragment = new DeliveryWaitFragment();
        DeliveryAlreadyFragment mDeliveryAlreadyFragment = new DeliveryAlreadyFragment();
        DeliveryPickUpFragment mDeliveryPickUpFragment = new DeliveryPickUpFragment();
        DeliveryReachFragment mDeliveryReachFragment = new DeliveryReachFragment();
        DeliveryEndFragment mDeliveryEndFragment = new DeliveryEndFragment();
        mFragmentList.add(mDeliveryWaitFragment);
        mFragmentList.add(mDeliveryAlreadyFragment);
        mFragmentList.add(mDeliveryPickUpFragment);
        mFragmentList.add(mDeliveryReachFragment);
        mFragmentList.add(mDeliveryEndFragment);
    }

    /**
     * Left empty: this screen has no retry action of its own.
     */
    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.user_icon_iv:
                // When no user is held, isLogin starts the login screen, and the user screen opens
                // from onActivityResult instead.
                if (isLogin()) {
                    DeliveryUserInfoActivity.launcher(this,mAppcation.getLoginBean().id);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started by isLogin opens the user screen; any
        // other result is ignored.
        if (requestCode == REQUEST_LOGIN &&resultCode == Activity.RESULT_OK) {
            DeliveryUserInfoActivity.launcher(this,mAppcation.getLoginBean().id);
        }
    }

    /**
     * 判断是否登录
     */
    private boolean isLogin() {
        // Reads the application's login bean, which is a different source from the preference that
        // the statistics click reads.
        LoginBean mLoginBean = mAppcation.getLoginBean();
        if (mLoginBean == null) {
            LoginActivity.launcherForResult(this, REQUEST_LOGIN);
            return false;
        }
        return true;
    }

    /**
     * 显示订单数
     */
    private void setNumTv(TextView numTv,int num) {
        // A count of zero or less hides the badge with GONE, so it takes no space in the tab.
        if (num > 0) {
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(Util.formatBadgeCount(num));
        } else {
            numTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeliveryNumListener(int order0, int order1, int order2, int order3) {
        // Only the first four tabs get badges; a fifth tab view keeps whatever it showed before.
        // Example: counts (3, 0, 7, 1) show badges 3, none, 7 and 1.
        for (int i = 0; i < mTabViews.size(); i++) {
            View tabView = mTabViews.get(i);
            TextView numTv = (TextView) tabView.findViewById(R.id.tab_num);
            switch (i) {
                case 0:
                    setNumTv(numTv,order0);
                    break;
                case 1:
                    setNumTv(numTv,order1);
                    break;
                case 2:
                    setNumTv(numTv,order2);
                    break;
                case 3:
                    setNumTv(numTv,order3);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's references to its fragments.
        mFragmentList.clear();
    }

    @Override
    public void onDeliveryDataChangeListener(int order0, int order1, int order2, int order3) {
        // Each count is compared with the last one seen, and a change flags the page one index
        // higher. Example: if order0 goes from 4 to 5, the page at index 1 gets isDataChange and 5
        // is stored. order3 is never compared.
        if (mOrder0 != order0) {
            // The casts depend on the order set in addFragment; a different order would throw
            // ClassCastException here.
            DeliveryAlreadyFragment deliveryAlreadyFragment = (DeliveryAlreadyFragment) mFragmentList.get(1);
            deliveryAlreadyFragment.isDataChange();
            mOrder0 = order0;
        }
        if (mOrder1 != order1) {
            DeliveryPickUpFragment deliveryPickUpFragment = (DeliveryPickUpFragment) mFragmentList.get(2);
            deliveryPickUpFragment.isDataChange();
            mOrder1 = order1;
        }
        if (mOrder2 != order2) {
            DeliveryReachFragment deliveryReachFragment = (DeliveryReachFragment) mFragmentList.get(3);
            deliveryReachFragment.isDataChange();
            mOrder2 = order2;
        }
    }
}
