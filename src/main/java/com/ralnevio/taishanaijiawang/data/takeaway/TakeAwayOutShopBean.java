/*
 * Describes a takeaway shop with its delivery, rating, opening and promotion settings, including
 * nested give, deduct and return offer types. The parser override accepts either a JSON array or a
 * single JSON object and returns a List or one bean to match, so callers must check which type
 * they got.
 */
package com.ralnevio.taishanaijiawang.data.takeaway;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class TakeAwayOutShopBean extends BaseBean implements Serializable {

	public int id;// 商家id

	public String name;// 商家名称

	public String picture;// 图片

	public String notice;// 公告

	public String order_url;// 页面下订单

	public String userid;// 商家userid

	public String nickname;// 商家nickname

	public String headimage;// 头像

	public String certpicture;// 等级图片

	public String share_url;// 分享地址

	public String address;// 详细地址

	public String telephone;// 联系电话

	public int wifi;// 无线网WIFI

	public List<String> wifilist;// 无线网名称列表

	public int send_flag;// 是否提供送货服务

	public int clerk_cnt;// 店员数量

	public int nextday_flag;// 可否预约下单

	public String from_time;// 预约开始时间

	public String to_time;// 预约结束时间

	public int cash_flag;// 是否支持货到付款

	public int sale_count;// 销量

	public int collect_count;// 收藏数量

	public String avg_transit_time;// 平均送达速度

	public double least_money;// 起送金额

	public double shipping_fee;// 运费

	public List<SendTimeAndMoneyEntity> send_fee;// 配送费

	public String shipping_scope;// 配送范围

	public String latitude;// 纬度

	public String longitude;// 经度

	public String rest_from;// 打烊开始时间

	public String rest_to;// 打烊结束时间

	public float score; // 总评分

	public float quality_score;// 质量评分

	public float transit_score;// 运输评分

	public String transit_time;// 运输时间

	public int collect_flag;// 是否收藏

	/**
	 * The JSON keys give and return reach these fields through SerializedName; return is a Java
	 * keyword, so it cannot serve as a field name.
	 */
	@SerializedName("give")
	public List<GiveEntity> giveEntity;// 赠送物品

	public List<DeductEntity> deduct;// 满金额赠送物品

	@SerializedName("return")
	public List<ReturnEntity> returnEntity;// 返现

	public int coupon;// 可用优惠券数量

	public int prod_count;// 菜品数量

	public int invoice;

	/**
	 * GiveEntity, DeductEntity and ReturnEntity are non-static inner classes, so each instance
	 * keeps a reference to its enclosing shop bean and Java serialization of one also writes that
	 * shop.
	 */
	public class GiveEntity implements Serializable {
		public String name;

		public double cost;

		public int id;

		public int count;
	}

	public class DeductEntity implements Serializable {
		public double money;

		public double cost;
	}

	public class ReturnEntity implements Serializable {
		public double money;

		public double max_money;

		public double cost;
	}

	public int isClose;// 是否关店

	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String json = t.toString();
			List<TakeAwayOutShopBean> list = null;
			TakeAwayOutShopBean bean = null;
			if (json.startsWith("[{")) {
				list = (List<TakeAwayOutShopBean>) GsonUtil.fromJsonType(json,
						new TypeToken<List<TakeAwayOutShopBean>>() {
						}.getType());
			} else if (json.startsWith("{")) {
				bean = GsonUtil.fromJson2(json, TakeAwayOutShopBean.class);
			}
			// A parsed object takes precedence over the list: "{...}" returns one
			// TakeAwayOutShopBean, "[{...}]" returns a List, and text starting with neither prefix
			// returns null because both stay null.
			return (T) (bean != null ? bean : list);
		} else {
			return null;
		}
	}
}
