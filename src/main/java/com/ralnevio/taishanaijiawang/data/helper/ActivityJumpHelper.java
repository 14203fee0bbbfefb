/*
 * Chooses a shop or product screen from a shop type string; both static methods hold no state.
 */
package com.ralnevio.taishanaijiawang.data.helper;

import android.content.Context;

import com.ralnevio.taishanaijiawang.activity.find.FindMerchantMainActivity;
import com.ralnevio.taishanaijiawang.activity.find.ProductDetailsActivity;
import com.ralnevio.taishanaijiawang.activity.takeaway.TakeawayProdDetailsActivity;
import com.ralnevio.taishanaijiawang.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.taishanaijiawang.utils.IntentUtils;

/**
 * Opens a shop's or a product's page by the shop's type: "0" is an online (mall) merchant, any
 * other type a takeaway shop.
 */
public class ActivityJumpHelper {

	/**
	 * Opens the shop's main page: the merchant page for type "0", else the takeaway shop page,
	 * whose id must then be numeric.
	 */
	public static void goToHome(Context context, String shopType, String shopId) {
		if ("0".equals(shopType)) {
			FindMerchantMainActivity.launcher(context, shopId);
			return;
		}
		TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
		// This branch is reached for any type other than "0", and Integer.parseInt throws
		// NumberFormatException when shopId is null or not numeric, for example "a12".
		shopBean.id = Integer.parseInt(shopId);
		// prod_count is read from the bean just built, which has only id set here.
		IntentUtils.openShopMain(context, shopBean, shopBean.prod_count, 0);
	}

	/**
	 * Opens the product's page: the takeaway product of the shop for type "1", else the mall
	 * product.
	 */
	public static void goToHome(Context context, String shopType, String shopId, String prodId) {
		// The overloads test different values: shopType "2" opens the takeaway shop page in the
		// overload above but the mall product here, and a null type also opens the mall product.
		if ("1".equals(shopType)) {
			TakeawayProdDetailsActivity.launcher(context, shopId, prodId);
			return;
		}
		ProductDetailsActivity.laucnher(context, prodId);
	}
}
