/*
 * Shared click handler for the recommended-shop logo images. It reads the shop entity that
 * bindShops stored under the data_value tag and opens either the merchant page or the takeaway
 * shop page for it.
 */
package com.ralnevio.taishanaijiawang.adapter;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.data.home.AppRecommendedShopEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

class IndexNewHomeAdapter$ShopRecommendItemClickListen
        implements View.OnClickListener {
    final IndexNewHomeAdapter outerAdapter;

    IndexNewHomeAdapter$ShopRecommendItemClickListen(IndexNewHomeAdapter adapter) {
        outerAdapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AppRecommendedShopEntity shop = (AppRecommendedShopEntity) view.getTag(R.id.data_value);
        // A view that has not been bound yet has no tag, so the click does nothing.
        if (shop != null) {
            // Type 0 opens FindMerchantMainActivity with the numeric shop id turned into a string;
            // any other type builds a TakeAwayOutShopBean for openShopMain instead.
            if (shop.getType_id() == 0) {
                FindMerchantMainActivity.launcher(outerAdapter.context, shop.getShopid() + "");
                return;
            }
            TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
            shopBean.id = shop.getShopid();
            // A product count string that is not a plain integer makes parseInt throw here, before
            // any page opens.
            shopBean.prod_count = Integer.parseInt(shop.getProduct_count());
            IntentUtils.openShopMain(outerAdapter.context, shopBean, shopBean.prod_count, 0);
        }
    }
}
