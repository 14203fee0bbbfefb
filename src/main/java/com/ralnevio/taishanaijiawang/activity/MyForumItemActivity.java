package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 我的帖子。
 */
public class MyForumItemActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_forum_item);
    }
}
