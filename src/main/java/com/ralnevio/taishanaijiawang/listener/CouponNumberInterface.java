/*
 * Callback delivering a coupon count and a buy-coupon value, both as strings.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface CouponNumberInterface {
    /**
     * 优惠券数量
     */
    public void onCouponNumberListener(String num, String buycoupon);
}
