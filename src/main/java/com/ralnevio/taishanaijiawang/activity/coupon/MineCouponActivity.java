/*
 * Hosts the coupon screen: a fixed TabLayout bound to a ViewPager with three pages,
 * CouponNoUseFragment first, then CouponExpiredFragment, then CouponUsedFragment. initWidget sets
 * up the title bar and calls initView. initView creates mTabViews and mFragmentList before
 * addFragment and getTab fill them. The extras used_coupon, goodsAmount and shop_id_coupons are
 * passed only to the first page, and the activity implements CouponNumberInterface so that page's
 * count shows as a badge on the first tab.
 */
package com.ralnevio.taishanaijiawang.activity.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.core.utils.StringUtils;
import com.ralnevio.taishanaijiawang.listener.CouponNumberInterface;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

public class MineCouponActivity extends BaseActivity implements CouponNumberInterface{
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;   // Fragment集合
    /**
     * Custom tab views in tab order; onCouponNumberListener uses index 0 and onPageSelected uses
     * every index.
     */
    List<View> mTabViews;


    /**
     * The order of adds sets page order and must line up with the entries of the coupons string
     * array used for tab titles.
     */
    private void addFragment(){
        CouponNoUseFragment noUseFragment = new CouponNoUseFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CouponNoUseFragment.IS_USE_COUPON,getIntent().getBooleanExtra("used_coupon",false));
        bundle.putString(CouponNoUseFragment.GOODS_AMONUT,getIntent().getStringExtra("goodsAmount"));
        bundle.putString(CouponNoUseFragment.SHOP_COUPONS_ID,getIntent().getStringExtra("shop_id_coupons"));
        noUseFragment.setArguments(bundle);
        mFragmentList.add(noUseFragment);
        mFragmentList.add(new CouponExpiredFragment());
        mFragmentList.add(new CouponUsedFragment());
    }

    private void getTab() {
        // Each title index is passed to getTabAt and the result is used directly, so the tabs made
        // by setupWithViewPager must cover every entry of this array.
        String[] tabs = getResources().getStringArray(R.array.coupons);

        DeliveryTabAdapter viewPagerAdapter = new DeliveryTabAdapter(this.getSupportFragmentManager(), tabs, mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        for (int i = 0; i < tabs.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_delivery_layout, null);
            TextView tabText = (TextView) view.findViewById(R.id.tab_text);
            TextView tabCount = (TextView) view.findViewById(R.id.tab_unreadnum_layout);
            tabText.setText(tabs[i]);
            // The first tab starts highlighted because the pager opens on page 0.
            if(i==0) {
                tabText.setTextColor(getResources().getColor(R.color.common_main_color));
            }else{
                tabText.setTextColor(getResources().getColor(R.color.common_txt_42));
            }
            mTabLayout.getTabAt(i).setCustomView(view);
            mTabViews.add(view);
        }
        // Registered after the custom views exist, since onPageSelected recolors them.
        mViewPager.addOnPageChangeListener(listener);

    }

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mTabViews != null) {
                for (int i = 0; i < mTabViews.size(); i++) {
                    View view = mTabViews.get(i);
                    TextView tabText = (TextView) view.findViewById(R.id.tab_text);
                    if (i == position) {
                        tabText.setTextColor(getResources().getColor(R.color.common_main_color));
                    } else {
                        tabText.setTextColor(getResources().getColor(R.color.common_txt_42));
                    }

                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mTabViews = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTabLayout.setTabMode(mTabLayout.MODE_FIXED);   // 设置Tab模式

        // addFragment must run first because getTab hands mFragmentList to the pager adapter.
        addFragment();

        getTab();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.mine_coupon_activity);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        TitleBarUtils.createFollowTitleBar(this);
        initView();
    }

    /**
     * coupontype is ignored. A null, empty or "0" count hides the first tab's badge, and any other
     * value, e.g. "5", is shown as text.
     */
    @Override
    public void onCouponNumberListener(String coupontype, String num) {
        TextView tabCount = (TextView) mTabViews.get(0).findViewById(R.id.tab_unreadnum_layout);
        if(!StringUtils.isNullOrEmpty(num) && !num.equals("0")) {
            tabCount.setText(num);
            tabCount.setVisibility(View.VISIBLE);
        }else{
            tabCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and the fragment list cleared before super.onDestroy().
        mViewPager.removeOnPageChangeListener(listener);
        mFragmentList.clear();
        super.onDestroy();
    }
}
