/*
 * Hosts two fragments in a ViewPager, all-merchant news and followed-merchant news, and keeps a
 * two-button RadioGroup in the title bar in step with the visible page. Swiping checks the
 * matching button and checking a button moves the pager, so either control switches tabs. The back
 * icon finishes the activity.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.adapter.find.MerchantDynamicAdapter;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MerchantsDynamicActivity extends BaseActivity  {

    private ImageView backIv;
    ViewPager contentPager;
    RadioButton merchantRb;
    RadioButton myRb;
    private List<Fragment> mFragmentList;
    private RadioGroup titlebarRg;
    private RelativeLayout titleBarLayout;


    @Override
    public void initWidget() {
        super.initWidget();
        backIv = (ImageView) findViewById(R.id.iv_icon_back);
        titleBarLayout= (RelativeLayout) findViewById(R.id.title_bar_layout);
        titlebarRg = (RadioGroup) findViewById(R.id.titlebar_rg);
        merchantRb = (RadioButton) findViewById(R.id.merchant_rb);
        myRb = (RadioButton) findViewById(R.id.my_rb);
        contentPager = (ViewPager) findViewById(R.id.id_content);
        // List order fixes page indices: 0 is all merchants, 1 is followed merchants, matching the
        // indices used by both listeners below.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new MerchantsAllDynamicFragment());
        mFragmentList.add(new MyAttentionDynamicFragment());
        // Checked before the RadioGroup listener is attached, so no setCurrentItem call happens;
        // the pager starts on page 0 anyway.
        merchantRb.setChecked(true);
        MerchantDynamicAdapter mAdapter = new MerchantDynamicAdapter(getSupportFragmentManager(), mFragmentList);
        contentPager.setAdapter(mAdapter);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 checks the second button, which holds while the adapter
                // has exactly two fragments.
                if (position==0){
                    merchantRb.setChecked(true);
                }else {
                    myRb.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A button check moves the pager, whose onPageSelected re-checks the same button; checking
        // an already checked button fires no change, so the two listeners do not loop.
        titlebarRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.merchant_rb:
                        contentPager.setCurrentItem(0);
                        break;
                    case R.id.my_rb:
                        contentPager.setCurrentItem(1);
                        break;
                    default:
                        break;
                }
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Empties only this activity's fragment list before the superclass teardown.
        mFragmentList.clear();
        super.onDestroy();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_merchants_layout);
    }
}
