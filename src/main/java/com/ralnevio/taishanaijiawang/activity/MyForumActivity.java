package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 我的论坛。
 */
public class MyForumActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_forum);
    }
}
