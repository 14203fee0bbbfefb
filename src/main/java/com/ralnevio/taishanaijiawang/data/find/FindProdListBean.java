/*
 * Holds one product from a product list as public fields that Gson fills from keys named exactly
 * like the fields, and converts a JSON array into a list of them. It is also the element type of
 * the prodlist carried by FindGZMerchantBean.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FindProdListBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -4224707255415983376L;
	public String name;
	public String id;
	public String price;
	public String discount_price;// 折扣价，当有该数据时价钱划线标识，显示原价格那里显示折扣价格
	public int prod_count;
	public String image;// 美食图
	public String middle_image;// 美食缩略图

	public int gbuy_count;
	public String gbuy_use_time;// 团购使用截止时间
	public String gbuy_end_time;// 团购截止时间
	public int onhand;
	public String send_type;//是否自提 0自提 否则是配送
	public int type_id;// 0 外卖商品 ，1商城商品

	public int collect_count;
	public int share_count;

	public int sale_count;
	public int jfcount;
	public int hot;
	public String time_date;
	public int new_buy;
	public int panic_buy;
	public int time_buy;
	public String panic_buy_price;
	public String time_price;
	public int group_buy;
	public String userid;
	public String username;
	public String shopid;
	public String phone;
	public String longitude;
	public String latitude;
	public String shopname;
	public int recommended;
	public double shipping_fee;// 该商品对应商家的起送标准
	public int comment_count;
	public List<FindShopTypeFlagEntity> tag;
	public int jfbuy_type;//兑换类型 0积分 1代金券

	@Override
	public <T> T parser(T dataBean) {
		// dataBean must be non-null and print as a JSON array. The parsed elements are copied into
		// a new ArrayList, which is returned through an unchecked cast to T.
		String json = dataBean.toString();
		List<FindProdListBean> result = new ArrayList<FindProdListBean>();
		result.addAll((Collection<? extends FindProdListBean>) GsonUtil.fromJsonType(json,
				new TypeToken<List<FindProdListBean>>() {
				}.getType()));
		return (T) result;
	}

	/**
	 * The only accessor; every other field, name included, is public and read directly.
	 */
	public String getName() {
		return name;
	}

}
