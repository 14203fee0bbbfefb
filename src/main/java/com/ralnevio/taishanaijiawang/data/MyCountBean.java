package com.ralnevio.taishanaijiawang.data;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Counts for the user's account page, parsed from one JSON object.
 */
public class MyCountBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -4738529729431455009L;
	
	public int coupon;	//Int	优惠券个数
	public int oneyuan;	//Int	一元购订单数
	public int order1;	//Int	待付款的订单数
	public int order2;	//Int	待发货的订单数
	public int order3;	//Int	待收货的订单数
	public int order4;	// int	待评价的订单数
	public int order5;	// int	已完成的订单数
	public int outorder;	// int	维权中的订单数
	public int cart;	//int	购物车中商品金额
	public String balance;	// string	余额数字
	public String score;	//string	积分数
	public int signed;	//	int	是否已签到 0未签到1已签到
	public int sign_count;	//int	邻里币
	public int level_id;//	int	用户等级ID
	public String level_name;//	string	等级名称
	public String level_pic;//	string	等级图标
	public String medal_pic;//	string	勋章图标
	public int empiric;//	int	当前等级经验值
	public int empiric_min;//	int	当前等级经验值下限
	public int empiric_max;//	int	当前等级经验值上限
	public int forbid;// -1被禁言



	@Override
	public <T> T parser(T data) {
		String result = data.toString();
		Gson gson=new Gson();
		return (T) gson.fromJson(result, MyCountBean.class);
	}

	@Override
	public String toString() {
		return "order1=" + order1 + ", order2=" + order2
				+ ", order3=" + order3 + ", order4=" + order4 +", cart="
				+ cart + ", score=" + score + ", signed=" + signed
				+ ", sign_count=" + sign_count;
	}
	
}
