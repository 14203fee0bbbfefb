package com.ralnevio.taishanaijiawang.activity.takeaway;

import android.content.Context;
import android.content.Intent;
import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayProdDetailBean;

/**
 * 外卖商品详情。
 */
public class TakeawayProdDetailsActivity extends BaseActivity {

    public static void launcher(Context context, String shopId, String prodId) {
        Intent intent = new Intent(context, TakeawayProdDetailsActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("prod_id", prodId);
        context.startActivity(intent);
    }

    public static void launcher(Context context, String shopId, String prodId, boolean isShowCart,
                                TakeAwayProdDetailBean prodDetailBean) {
        Intent intent = new Intent(context, TakeawayProdDetailsActivity.class);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("prod_id", prodId);
        intent.putExtra("show_cart", isShowCart);
        intent.putExtra("prod_detail", prodDetailBean);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_takeaway_prod_details);
    }
}
