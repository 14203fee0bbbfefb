package com.ralnevio.taishanaijiawang.activity.find;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 逛商家。
 */
public class FindJumpShopActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_find_jump_shop);
    }
}
