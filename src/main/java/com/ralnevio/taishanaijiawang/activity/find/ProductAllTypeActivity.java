package com.ralnevio.taishanaijiawang.activity.find;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 全部商品分类。
 */
public class ProductAllTypeActivity extends BaseActivity {

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_product_all_type);
    }
}
