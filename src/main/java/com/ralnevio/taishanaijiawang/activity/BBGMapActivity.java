package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 地图：显示一个地点（extras csl.map.lat、csl.map.lng、csl.map.lbs）。
 */
public class BBGMapActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bbg_map);
    }
}
