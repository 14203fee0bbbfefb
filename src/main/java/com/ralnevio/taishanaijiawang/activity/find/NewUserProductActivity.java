package com.ralnevio.taishanaijiawang.activity.find;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 新人专享商品。
 */
public class NewUserProductActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_new_user_product);
    }
}
