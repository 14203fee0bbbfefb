/*
 * Models a shop's detail data: contact details, location, scores, opening and rest hours, flags,
 * coupons, product lists, and the deduct, give and return rule lists. It builds an instance from a
 * JSON object string through parser. Every instance field is public and is read directly, with no
 * accessors.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FindBusinessShop extends BaseBean implements Serializable{

	private static final long serialVersionUID = 1782398438925572675L;

	public String shopid;
	public String shopname; 
	public int outprod_count; 
	public int outid; 
	public String shopcat_id; 
	public String shopcat_name; 
	public String username; 
	public String phone; 
	public String logistics_score; 
	public String quality_score; 
	public String service_score; 
	public String site_url; 
	public String description; 
	public String product_count; 
	public String collect_flag;
	public String collect_count;
	public String to_time;
	public String share_url;
	public int cash_flag;
	public int wifi;
	public String from_time;
	public String nickname;
	public String longitude ;               // 商家经度
	public String address ;                 // 商家地址
	public String rest_to;                  // 休息时间结束
	public String rest_from;                // 休息时间起点
	public String email ;                   // 电子邮箱
	public FindShopNewsDynamicBean news;    // 商家新闻动态
	public int cart;
	public int coupon;
	public int isClose;
	public int prodtypes;
	public MerchantLucksAndRedEnitity  coupons;
	public MerchantLucksAndRedEnitity  lucks;
	public String logoImage;
	public String userid;
	public int  recommended;  
	public String score;
	public int levelid;                  // 用户级别
	public String levelname;

	public String latitude;
	public int clerk_cnt;

	public String shipping_fee;
	public int newopen;

	public String[] images;

	public List<DeductEntity> deduct;
	public List<GiveEntity> give;
	/**
	 * return is a Java keyword and cannot name a field, so this annotation maps the JSON key
	 * return to mreturn whenever Gson does the mapping.
	 */
	@SerializedName("return")
	public List<ReturnEntity> mreturn;

	public List<String> wifilist;
	public List<FindProdListBean> prodlist;

	@Override
	public <T> T parser(T data) {
		FindBusinessShop dataList = null;
		// Null, "[]" and the empty string give null. Otherwise only text beginning with "{" is
		// passed to GsonUtil.fromJson2 as a FindBusinessShop, so an array, or text with leading
		// whitespace, also yields null, and the result is cast unchecked to T.
		if (data != null && !data.equals("[]") && !data.equals("")) {
			String json = data.toString();
			if (json.startsWith("{")) {
				dataList = GsonUtil.fromJson2(json, FindBusinessShop.class);
			}
		}
		return (T) dataList;
	}

}
