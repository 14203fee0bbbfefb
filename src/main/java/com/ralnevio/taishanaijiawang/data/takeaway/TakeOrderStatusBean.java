/*
 * Result of finishing an order, covering finish time, points, money, coupon and empiric rewards,
 * parsed from one JSON object by parser.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;

public class TakeOrderStatusBean extends BaseBean implements Serializable {

    public String finish_time;
//    返积分
    public int add_jifen;

    public double add_money;

//    领取优惠券个数
    public int coupon_count;

//    优惠券金额
    public String coupon_money;

    public int add_empiric;

    @Override
    public <T> T parser(T t) {
        // Null, "[]" or empty input returns null; other input goes through toString and is parsed
        // as a single object.
        if (t != null && !t.equals("[]") && !t.equals("")) {
            TakeOrderStatusBean bean = GsonUtil.fromJson2(t.toString(), TakeOrderStatusBean.class);
            return (T) bean;
        } else {
            return null;
        }
    }

}
