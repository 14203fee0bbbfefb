/*
 * Holds one shop record as the server sends it: contact details, category and level, opening and
 * rest hours, ratings, delivery fees, promotions and a list of products. Gson fills the fields by
 * matching JSON keys to field names, so renaming a field changes which key it reads unless a
 * @SerializedName is added. The parser override turns a JSON array of shop objects into a list of
 * these entities. Other code then reads values through the getters or the public fields directly.
 */
package com.ralnevio.taishanaijiawang.data.home;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.find.DeductEntity;
import com.ralnevio.taishanaijiawang.data.find.GiveEntity;
import com.ralnevio.taishanaijiawang.data.find.ReturnEntity;
import com.ralnevio.taishanaijiawang.data.takeaway.SendTimeAndMoneyEntity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

public class AppRecommendedShopEntity extends BaseBean implements Serializable {

	/**
	 * Fixes the Java serialization version, so instances serialized earlier still read back after
	 * unrelated edits; changing it makes existing serialized data fail to load.
	 */
	private static final long serialVersionUID = 6110476125828577370L;
	private String nickname ;
	private String username ;
	private String site_url;
	private String headimage;
	private String phone;
	private String email;
	private String userid;
	/**
	 * Has a getter but no setter here, so its value comes from Gson writing the field directly;
	 * otherwise it stays 0.
	 */
	private int shopid;

	private String logoImage;
	private String shopname;
	private String shopcat_name;
	private String levelname;

	public String levelpic;
	private int type_id;
	private String description;
	private String address;
	private double percost;

	/**
	 * Starts as an empty array rather than null, so when the JSON has no imageUrls key, callers
	 * can take its length or loop over it without a null check. This holds because Gson builds the
	 * object through the public no-arg constructor, which keeps field initializers.
	 */
	private String[] imageUrls=new String[0];
	private int recommended;
	private List<String> wifilist;
	private String rest_from;
	private String rest_to;

	private int wifi;
	private int shopcat_id;
	private int levelid;
	private String from_time;
	private String to_time;

	private int cash_flag;
	private String longitude;
	private String latitude;
	private String product_count;
	private String collect_count;

	public int collect_flag;
	public float score;
	public float transit_score;
	public float quality_score;
	public int sale_count;
	public String certpicture;
	public String transit_time;
	public String avg_transit_time;
	private int clerk_cnt;

	/**
	 * Public and filled by Gson from the proDuctList key; it stays null when that key is missing,
	 * so check it before iterating.
	 */
	public List<AppRecommendProductEntity> proDuctList;//商品;

	public String notice;

	public AppRecommendedShopEntity() {

	}

	public String getOfficialWebsite() {
		return officialWebsite;
	}

	public void setOfficialWebsite(String officialWebsite) {
		this.officialWebsite = officialWebsite;
	}

	/**
	 * Declared below its accessors, which Java allows; Gson still maps it from a JSON key named
	 * officialWebsite.
	 */
	private String officialWebsite ;


	/**
	 * Reads and writes the same from_time field as getFrom_time and setFrom_time below, so both
	 * accessor pairs see one value; there is no form_time field for Gson to fill.
	 */
	public String getForm_time() {
		return from_time;
	}

	public void setForm_time(String from_time) {
		this.from_time = from_time;
	}

	private int prod_count;
	public int send_flag;
	public double shipping_fee;
	public String shipping_scope;
	public List<SendTimeAndMoneyEntity> send_fee;

	public double least_money;

	// 优惠信息
	public int coupon;
	public List<DeductEntity> deduct;
	public int invoice;
	public List<GiveEntity> give;
	public int nextday_flag;

	public int isClose;
	/**
	 * return is a Java keyword and cannot be a field name, so this annotation binds the JSON key
	 * return to retrunArr; a key spelled retrunArr is not read.
	 */
	@SerializedName("return")
	public List<ReturnEntity> retrunArr;
	private double discount;

	public int getCoupon() {
		return coupon;
	}
	public void setCoupon(int coupon) {
		this.coupon = coupon;
	}
	public List<DeductEntity> getDeduct() {
		return deduct;
	}
	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}
	public int getInvoice() {
		return invoice;
	}
	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}
	public List<GiveEntity> getGive() {
		return give;
	}
	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}


	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public List<ReturnEntity> getRetrunArr() {
		return retrunArr;
	}

	public void setRetrunArr(List<ReturnEntity> retrunArr) {
		this.retrunArr = retrunArr;
	}

	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public int getIsClose() {
		return isClose;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
	public String getAvg_transit_time() {
		return avg_transit_time;
	}
	public void setAvg_transit_time(String avg_transit_time) {
		this.avg_transit_time = avg_transit_time;
	}
	public int getClerk_cnt() {
		return clerk_cnt;
	}
	public void setClerk_cnt(int clerk_cnt) {
		this.clerk_cnt = clerk_cnt;
	}
	public float getTransit_score() {
		return transit_score;
	}
	public void setTransit_score(float transit_score) {
		this.transit_score = transit_score;
	}
	public float getQuality_score() {
		return quality_score;
	}
	public void setQuality_score(float quality_score) {
		this.quality_score = quality_score;
	}
	public int getSale_count() {
		return sale_count;
	}
	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}
	public String getCertpicture() {
		return certpicture;
	}
	public void setCertpicture(String certpicture) {
		this.certpicture = certpicture;
	}
	public String getTransit_time() {
		return transit_time;
	}
	public void setTransit_time(String transit_time) {
		this.transit_time = transit_time;
	}
	public int getCollect_flag() {
		return collect_flag;
	}
	public void setCollect_flag(int collect_flag) {
		this.collect_flag = collect_flag;
	}

	public int getCash_flag() {
		return cash_flag;
	}

	public void setCash_flag(int cash_flag) {
		this.cash_flag = cash_flag;
	}

	public int getWifi() {
		return wifi;
	}

	public void setWifi(int wifi) {
		this.wifi = wifi;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getFrom_time() {
		return from_time;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}

	public String getTo_time() {
		return to_time;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSite_url() {
		return site_url;
	}

	public void setSite_url(String site_url) {
		this.site_url = site_url;
	}

	public String getHeadimage() {
		return headimage;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getShopid() {
		return shopid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLogoImage() {
		return logoImage;
	}

	public void setLogoImage(String logoImage) {
		this.logoImage = logoImage;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getShopcat_name() {
		return shopcat_name;
	}

	public void setShopcat_name(String shopcat_name) {
		this.shopcat_name = shopcat_name;
	}

	public String getLevelname() {
		return levelname;
	}

	public void setLevelname(String levelname) {
		this.levelname = levelname;
	}

	public String getLevelpic() {
		return levelpic;
	}

	public void setLevelpic(String levelpic) {
		this.levelpic = levelpic;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public double getPercost() {
		return percost;
	}

	public void setPercost(double percost) {
		this.percost = percost;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(String[] imageUrls) {
		this.imageUrls = imageUrls;
	}

	/**
	 * @return the wifilist
	 */
	public List<String> getWifilist() {
		return wifilist;
	}

	/**
	 * @param wifilist the wifilist to set
	 */
	public void setWifilist(List<String> wifilist) {
		this.wifilist = wifilist;
	}
	
	/**
	 * @return the rest_from
	 */
	public String getRest_from() {
		return rest_from;
	}
	
	/**
	 * @param rest_from the rest_from to set
	 */
	public void setRest_from(String rest_from) {
		this.rest_from = rest_from;
	}
	
	/**
	 * @return the rest_to
	 */
	public String getRest_to() {
		return rest_to;
	}
	
	/**
	 * @param rest_to the rest_to to set
	 */
	public void setRest_to(String rest_to) {
		this.rest_to = rest_to;
	}

	public int getShopcat_id() {
		return shopcat_id;
	}

	public void setShopcat_id(int shopcat_id) {
		this.shopcat_id = shopcat_id;
	}

	public int getLevelid() {
		return levelid;
	}

	public void setLevelid(int levelid) {
		this.levelid = levelid;
	}

	public String getProduct_count() {
		return product_count;
	}

	public void setProduct_count(String product_count) {
		this.product_count = product_count;
	}
	
	public String getCollect_count() {
		return collect_count;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}


	public List<AppRecommendProductEntity> getProDuctList() {
		return proDuctList;
	}


	public void setProDuctList(List<AppRecommendProductEntity> proDuctList) {
		this.proDuctList = proDuctList;
	}


	public int getProd_count() {
		return prod_count;
	}


	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}


	public double getShipping_fee() {
		return shipping_fee;
	}


	public void setShipping_fee(double shipping_fee) {
		this.shipping_fee = shipping_fee;
	}


	public String getShipping_scope() {
		return shipping_scope;
	}


	public void setShipping_scope(String shipping_scope) {
		this.shipping_scope = shipping_scope;
	}

	public double getLeast_money() {
		return least_money;
	}

	public void setLeast_money(double least_money) {
		this.least_money = least_money;
	}

	/**
	 * Accepts the raw response, normally a String, and returns a List of shops cast to T rather
	 * than a value of the argument's own type. Null, the text [] and the empty text return null
	 * before Gson runs; the equals checks match only when t is a String with exactly that content.
	 */
	@Override
	public <T> T parser(T t) {
		if (t != null && !t.equals("[]") && !t.equals("")) {
			String result = t.toString();
			List<AppRecommendedShopEntity> listRec=null;
			// Only text that opens as an array of objects is parsed; anything else, such as a
			// single object {...} or an array starting "[ {", leaves listRec null, and null is
			// returned. Example: [{"shopid":7,"shopname":"A"}] yields a one-element list whose
			// getShopid() is 7.
			if (result.startsWith("[{")) {
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic element type at runtime, so
				// Gson builds AppRecommendedShopEntity objects instead of plain maps.
				listRec = gson.fromJson(result,
						new TypeToken<List<AppRecommendedShopEntity>>() {
						}.getType());
			}
			// Unchecked cast: the caller has to assign the result to a
			// List<AppRecommendedShopEntity> or a compatible type, or a ClassCastException arises
			// at the caller's assignment.
			return (T) listRec;
		}
		return null;
	}
}
