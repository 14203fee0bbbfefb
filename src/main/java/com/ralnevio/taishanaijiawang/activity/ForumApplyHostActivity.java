package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 申请版主。
 */
public class ForumApplyHostActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_apply_host);
    }
}
