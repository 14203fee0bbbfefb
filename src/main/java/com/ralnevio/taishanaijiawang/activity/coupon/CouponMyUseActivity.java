/*
 * Hosts a CouponNoUseFragment, added once in initWidget under a follow-style title bar. It copies
 * three intent extras into the fragment's arguments: whether coupons are being used, the goods
 * amount and the shop id. Reply dispatch goes straight to the base class.
 */
package com.ralnevio.taishanaijiawang.activity.coupon;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.base.BaseActivity;
import com.ralnevio.taishanaijiawang.listener.CouponNumberInterface;
import com.ralnevio.taishanaijiawang.utils.TitleBarUtils;

/**
 * 我的优惠券
 *
 */
public class CouponMyUseActivity extends BaseActivity implements CouponNumberInterface {

	@Override
	protected void dispatchNetResponse(String responseCode, int requestTaskID, String responseMsg, Object data) {
		super.dispatchNetResponse(responseCode, requestTaskID, responseMsg, data);
	}
	
	@Override
	public void initWidget() {
		super.initWidget();
		TitleBarUtils.createFollowTitleBar(this);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		 CouponNoUseFragment fragment = new CouponNoUseFragment();
		 Bundle bundle = new Bundle();
		 // A missing extra arrives as false for the flag and as null for the two strings, and is
		 // passed on unchanged.
		 bundle.putBoolean("used_coupon", getIntent().getBooleanExtra("used_coupon", false));
		 bundle.putString("goodsAmount", getIntent().getStringExtra("goodsAmount"));
		 bundle.putString(CouponGetActivity.SHOP_COUPONS_ID, getIntent().getStringExtra(CouponGetActivity.SHOP_COUPONS_ID));
		 fragment.setArguments(bundle);
		 // Adding the fragment on every initWidget call means each call puts a new fragment into
		 // the container.
		 transaction.add(R.id.coupon_my_no_use, fragment);
		 transaction.commit();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_coupon_my);
	}

	@Override
	public void onCouponNumberListener(String allNum, String loseNum) {
		
	}
}
