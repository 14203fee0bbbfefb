package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 地图：显示两点（extras KEY_LAT_1、KEY_LNG_1、KEY_LAT_2、KEY_LNG_2）。
 */
public class BBGMapPointActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bbg_map_point);
    }
}
