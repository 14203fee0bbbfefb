/*
 * Describes one merchant as public fields that Gson fills from JSON keys named exactly like the
 * fields, except retrunArr, which reads "return". parser turns a JSON array string into a
 * List<FindMerchantBean> the same way the other list beans do.
 */
package com.ralnevio.taishanaijiawang.data.find;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 生活圈逛一逛列表Bean
 */
public class FindMerchantBean extends BaseBean implements Serializable {

	/**
	 * A fixed serialVersionUID lets instances serialized earlier still deserialize after
	 * compatible changes to the class; changing the value makes them unreadable.
	 */
	private static final long serialVersionUID = 3625050911171609837L;
	public String shopid;
	public String userid;
	public String username;
	public String shopname;
	public String logoImage;
	public String description;
	public String site_url;
	public String product_count;
	public String collect_count;
	public String phone;
	public String address;
	public String email;
    public double   discount;
	public String longitude;
	public String latitude;
	public String   nickname;

	public String   levelpic;
	public String   officialWebsite;
	public double percost;
	public int   wifi;
	/**
	 * -1通过 否 0是通过 1是是否推荐
	 */
	public int recommended;
	/**
	 * 是否关闭(结束营业)=1为是;=0为否
	 */
	public int isClose;
	public String levelname;
	public int levelid;
	public double score;//评分
	/**
	 * 现金支付(1是 0否)
	 */
	public int cash_flag;
	/**
	 * 员工数
	 */
	public int clerk_cnt;
	/**
	 * 代金券列表
	 */
	@SerializedName("return")
	public List<ReturnEntity> retrunArr;
	/**
	 * 折扣券列表
	 */
	public List<GiveEntity> give;
	/**
	 * 满减列表
	 */
	public List<DeductEntity> deduct;

	/**
	 * 店铺主营类型(就是以后地图分类的id),用户登陆以后,可以改自己主营类型(写死在服务器的类型)
	 */
	public String shopcat_id;

	public String shopcat_name;

	@Override
	public <T> T parser(T dataBean) {
		// dataBean must be non-null and its toString() must be a JSON array. The parsed elements
		// are copied into a new ArrayList, which is returned through an unchecked cast to T.
		String json = dataBean.toString();
		List<FindMerchantBean> result = new ArrayList<FindMerchantBean>();
		result.addAll((Collection<? extends FindMerchantBean>) GsonUtil.fromJsonType(json,
				new TypeToken<List<FindMerchantBean>>() {
				}.getType()));
		return (T) result;
	}

}
