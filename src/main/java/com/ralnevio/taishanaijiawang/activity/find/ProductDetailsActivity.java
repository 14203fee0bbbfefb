package com.ralnevio.taishanaijiawang.activity.find;

import android.content.Context;
import android.content.Intent;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * 商品详情（extra detailId）。
 */
public class ProductDetailsActivity extends BaseActivity {

    public static void laucnher(Context context, String detailId) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("detailId", detailId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_product_details);
    }
}
