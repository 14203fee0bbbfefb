package com.ralnevio.taishanaijiawang.activity;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 积分商城（extras intent.showtype、intent.parentId）。
 */
public class IntegralShoppingMallActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_integral_shopping_mall);
    }
}
