package com.ralnevio.taishanaijiawang.activity.usedinfo;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 二手详情（extra intent.detailId）。
 */
public class UsedDetailActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_detail);
    }
}
