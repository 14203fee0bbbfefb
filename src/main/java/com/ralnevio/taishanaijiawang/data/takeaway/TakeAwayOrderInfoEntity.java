/*
 * Sums up an order's money: cashback amounts as doubles, goods total, shipping and paid amounts as
 * strings, a coupon count, the order lines and the discount entries.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import java.io.Serializable;
import java.util.List;

public class TakeAwayOrderInfoEntity implements Serializable {


	public double return_cost;// 应该返的钱

	public double return_money;// 已经返的钱

	public double return_money_max;// 可以返的钱

	public String total_fee;// 商品总额

	public String shipping_fee;// 运费
	
	public String actual_fee;// 实际付款金额
	
	public String coupon_money;
	
	public int coupon_count;// 优惠券个数

	public List<TakeAwaySubEntity> subEntityList;// 订单行
	
	public List<TakeAwayTypeFlagEntity> typeFlagList;// 优惠信息
	

}
