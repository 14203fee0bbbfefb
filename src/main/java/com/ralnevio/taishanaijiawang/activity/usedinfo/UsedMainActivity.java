package com.ralnevio.taishanaijiawang.activity.usedinfo;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 二手首页。
 */
public class UsedMainActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_main);
    }
}
