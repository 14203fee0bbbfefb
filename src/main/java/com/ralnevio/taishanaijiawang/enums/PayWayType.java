/*
 * Lists the payment methods, each with a code from 0 to 4, a lowercase name string and an
 * R.drawable icon id.
 */
package com.ralnevio.taishanaijiawang.enums;

import com.ralnevio.taishanaijiawang.R;

/**
 * Description :支付方式
 */

public enum PayWayType {
    ALIPAY_TYPE(0, "alipay", R.drawable.ic_pay_alipay),
    CASH_TYPE(1, "cash", R.drawable.ic_pay_cash),
    WEIXIN_TYPE(2, "weixin", R.drawable.ic_pay_weixin),
    STRIPE_TYPE(3, "stripe", R.drawable.ic_pay_stripe),
    JIFEN_TYPE(4, "jifen", R.drawable.ic_pay_jifen),;

    private int code;
    private String name;
    private int iconResId;
    private PayWayType(int code, String name, int resId) {
        this.code = code;
        this.name = name;
        this.iconResId=resId;
    }

    /**
     * Checks the five codes in order and returns null for any code outside 0 to 4. For example,
     * code 2 gives WEIXIN_TYPE, whose getName returns "weixin".
     */
    public static PayWayType fromCode(int code) {
        if (code == ALIPAY_TYPE.code) {
            return ALIPAY_TYPE;
        } else if (code == CASH_TYPE.code) {
            return CASH_TYPE;
        } else if (code == WEIXIN_TYPE.code) {
            return WEIXIN_TYPE;
        } else if (code == STRIPE_TYPE.code) {
            return STRIPE_TYPE;
        } else if (code == JIFEN_TYPE.code) {
            return JIFEN_TYPE;
        }
        return null;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getName() {
        return name;
    }
}
