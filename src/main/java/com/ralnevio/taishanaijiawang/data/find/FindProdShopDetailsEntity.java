/*
 * Large Serializable view of one product page as delivered, grouped into product fields, offer
 * fields, nested lists and shop fields, each with a plain getter and setter. Nothing here derives
 * one field from another, so counts, flags and lists can disagree and callers must check them.
 * Prices are strings, except time_price and shipping_fee, which are doubles. The nested list and
 * array getters return the stored object itself.
 */
package com.ralnevio.taishanaijiawang.data.find;

import java.io.Serializable;
import java.util.List;

/**
 * Product detail with its shop: prices, stock (onhand, -1 unlimited), offers (time_buy, panic_buy,
 * group_buy), promotions, attributes, comments and the shop data.
 */
public class FindProdShopDetailsEntity implements Serializable {
	/**
	 * Numeric here, while shopid and userid are strings, so convert one side before comparing
	 * them.
	 */
	private int id;
	private String name;
	private String description;
	/**
	 * Null until setImages runs; there is no empty default.
	 */
	private String[] images;
	/**
	 * Pictures with their sizes, kept separate from images with no link between the two.
	 */
	private List<ImageDesc> image_desc;
	private String small_image;
	/**
	 * price and discount_price are strings. Parse them before comparing, because string order
	 * differs from numeric order: "9.9" sorts after "10".
	 */
	private String price;
	private String discount_price;
	private int sale_count;
	/**
	 * Any arithmetic on stock must treat -1 separately, since subtracting 1 from unlimited stock
	 * would give -2.
	 */
	private int onhand;
	/**
	 * An int stored as received, not derived from any list here.
	 */
	private int cart;
	/**
	 * A string rather than a boolean, so tests must compare text.
	 */
	private String collect_flag;
	/**
	 * Set separately from comments, so nothing keeps it equal to comments.size().
	 */
	private int comment_count;
	private List<ProdDetailsCommentEntity> comments;
	/**
	 * coupons, deduct and give stay null until their setters run; an absent list is null, not
	 * empty.
	 */
	private List<FindProdShopDetailsCouponEntity> coupons;
	private List<DeductEntity> deduct;
	private List<GiveEntity> give;
	private List<ReturnEntity> returnEntityList;
	private List<FindProdAttrEntity> attrList;
	private List<FindProdShopDetailsPackageEntity> groupPackages;
	/**
	 * services, specs and tips share one element type, so only the field tells the three lists
	 * apart.
	 */
	private List<FindProdShopDetailsNotifyEntity> services;
	private List<FindProdShopDetailsNotifyEntity> specs;
	private List<FindProdShopDetailsNotifyEntity> tips;
	/**
	 * The int flags from here to send_type are stored as received, and this class gives no meaning
	 * to their values.
	 */
	private int recommended;
	private int newBuyFlag;
	private int isClose;
	private int invoice;
	private int cash_flag;
	private int send_type;
	/**
	 * A double, unlike price, so adding it to a price needs the price parsed first. A missing
	 * value reads as 0.0.
	 */
	private double shipping_fee;
	/**
	 * group_buy, gbuy_count and gbuy_end_time form the group-buy offer; the end time is a string
	 * and is not parsed here.
	 */
	private int group_buy;
	private int gbuy_count;
	private String gbuy_end_time;
	/**
	 * time_buy, time_date, time_count and time_price form the timed offer. time_price is a double,
	 * while the other prices are strings.
	 */
	private int time_buy;
	private String time_date;
	private int time_count;
	private double time_price;
	/**
	 * panic_buy through panic_end form the panic-buy offer. panic_buy_price is a string, so it
	 * needs different handling from time_price.
	 */
	private int panic_buy;
	private int panic_buy_flag;
	private int panic_buy_max;
	private String panic_buy_price;
	private String panic_end;
	/**
	 * jfbuy_type, jfcount and clerk_cnt are ints kept as received, with no range checks.
	 */
	private int jfbuy_type;
	private int jfcount;
	private int clerk_cnt;
	/**
	 * Stored as a string without interpretation.
	 */
	private String taken;
	/**
	 * The shop fields start here; their ids are strings, unlike the product id.
	 */
	private String shopid;
	private String shopname;
	private String userid;
	private String nickname;
	private String headimage;
	private String phone;
	private String address;
	/**
	 * latitude and longitude are strings, but MapPoint holds doubles. Parse them with
	 * Double.parseDouble before building a point; it throws NumberFormatException on bad text.
	 */
	private String latitude;
	private String longitude;
	/**
	 * from_time, to_time, rest_from and rest_to are time strings stored unparsed. Nothing checks
	 * their format or order.
	 */
	private String from_time;
	private String to_time;
	private String rest_from;
	private String rest_to;
	/**
	 * com_collect and the three score fields are strings, so they need parsing before any numeric
	 * use.
	 */
	private String com_collect;
	private String com_quality_score;
	private String com_service_score;
	private String com_logistics_score;
	/**
	 * The j-prefixed fields down to jprod_count are kept as received. They mix types: jcom_id and
	 * jprod_id are ints, while jcom_fans is text.
	 */
	private int jcom_id;
	private int jcom_type;
	private String jcom_name;
	private String jcom_pic;
	private String jcom_fans;
	private String jshop_ad;
	private int jprod_id;
	private int jprod_count;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the stored array itself, so a caller that changes an element also changes this
	 * entity.
	 */
	public String[] getImages() {
		return images;
	}

	/**
	 * Stores the caller's array without copying, so later changes to it show here.
	 */
	public void setImages(String[] images) {
		this.images = images;
	}

	public List<ImageDesc> getImage_desc() {
		return image_desc;
	}

	public void setImage_desc(List<ImageDesc> image_desc) {
		this.image_desc = image_desc;
	}

	public String getSmall_image() {
		return small_image;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public int getSale_count() {
		return sale_count;
	}

	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
	}

	/**
	 * A check such as onhand > 0 alone would read the -1 of unlimited stock as none left, so test
	 * for -1 first.
	 */
	public int getOnhand() {
		return onhand;
	}

	public void setOnhand(int onhand) {
		this.onhand = onhand;
	}

	public int getCart() {
		return cart;
	}

	public void setCart(int cart) {
		this.cart = cart;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public int getComment_count() {
		return comment_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	/**
	 * Returns the stored list itself, or null when it was never set; the same holds for every list
	 * getter below.
	 */
	public List<ProdDetailsCommentEntity> getComments() {
		return comments;
	}

	/**
	 * Stores the given list without copying it.
	 */
	public void setComments(List<ProdDetailsCommentEntity> comments) {
		this.comments = comments;
	}

	public List<FindProdShopDetailsCouponEntity> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<FindProdShopDetailsCouponEntity> coupons) {
		this.coupons = coupons;
	}

	public List<DeductEntity> getDeduct() {
		return deduct;
	}

	public void setDeduct(List<DeductEntity> deduct) {
		this.deduct = deduct;
	}

	public List<GiveEntity> getGive() {
		return give;
	}

	public void setGive(List<GiveEntity> give) {
		this.give = give;
	}

	public List<ReturnEntity> getReturnEntityList() {
		return returnEntityList;
	}

	public void setReturnEntityList(List<ReturnEntity> returnEntityList) {
		this.returnEntityList = returnEntityList;
	}

	public List<FindProdAttrEntity> getAttrList() {
		return attrList;
	}

	public void setAttrList(List<FindProdAttrEntity> attrList) {
		this.attrList = attrList;
	}

	public List<FindProdShopDetailsPackageEntity> getGroupPackages() {
		return groupPackages;
	}

	public void setGroupPackages(List<FindProdShopDetailsPackageEntity> groupPackages) {
		this.groupPackages = groupPackages;
	}

	public List<FindProdShopDetailsNotifyEntity> getServices() {
		return services;
	}

	public void setServices(List<FindProdShopDetailsNotifyEntity> services) {
		this.services = services;
	}

	public List<FindProdShopDetailsNotifyEntity> getSpecs() {
		return specs;
	}

	public void setSpecs(List<FindProdShopDetailsNotifyEntity> specs) {
		this.specs = specs;
	}

	public List<FindProdShopDetailsNotifyEntity> getTips() {
		return tips;
	}

	public void setTips(List<FindProdShopDetailsNotifyEntity> tips) {
		this.tips = tips;
	}

	public int getRecommended() {
		return recommended;
	}

	public void setRecommended(int recommended) {
		this.recommended = recommended;
	}

	public int getNewBuyFlag() {
		return newBuyFlag;
	}

	public void setNewBuyFlag(int newBuyFlag) {
		this.newBuyFlag = newBuyFlag;
	}

	/**
	 * Returns an int, not a boolean, and its values are not interpreted here.
	 */
	public int getIsClose() {
		return isClose;
	}

	public void setIsClose(int isClose) {
		this.isClose = isClose;
	}

	public int getInvoice() {
		return invoice;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public int getCash_flag() {
		return cash_flag;
	}

	public void setCash_flag(int cash_flag) {
		this.cash_flag = cash_flag;
	}

	public int getSend_type() {
		return send_type;
	}

	public void setSend_type(int send_type) {
		this.send_type = send_type;
	}

	/**
	 * Returns 0.0 when never set, so an unset value and zero look the same.
	 */
	public double getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(double shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public int getGroup_buy() {
		return group_buy;
	}

	public void setGroup_buy(int group_buy) {
		this.group_buy = group_buy;
	}

	public int getGbuy_count() {
		return gbuy_count;
	}

	public void setGbuy_count(int gbuy_count) {
		this.gbuy_count = gbuy_count;
	}

	/**
	 * Returned as the raw string, so a caller comparing it with the clock must parse it in its own
	 * format.
	 */
	public String getGbuy_end_time() {
		return gbuy_end_time;
	}

	public void setGbuy_end_time(String gbuy_end_time) {
		this.gbuy_end_time = gbuy_end_time;
	}

	public int getTime_buy() {
		return time_buy;
	}

	public void setTime_buy(int time_buy) {
		this.time_buy = time_buy;
	}

	public String getTime_date() {
		return time_date;
	}

	public void setTime_date(String time_date) {
		this.time_date = time_date;
	}

	public int getTime_count() {
		return time_count;
	}

	public void setTime_count(int time_count) {
		this.time_count = time_count;
	}

	/**
	 * Format before display, since a double sum such as 0.1 + 0.2 prints as 0.30000000000000004.
	 */
	public double getTime_price() {
		return time_price;
	}

	public void setTime_price(double time_price) {
		this.time_price = time_price;
	}

	public int getPanic_buy() {
		return panic_buy;
	}

	public void setPanic_buy(int panic_buy) {
		this.panic_buy = panic_buy;
	}

	public int getPanic_buy_flag() {
		return panic_buy_flag;
	}

	public void setPanic_buy_flag(int panic_buy_flag) {
		this.panic_buy_flag = panic_buy_flag;
	}

	public int getPanic_buy_max() {
		return panic_buy_max;
	}

	public void setPanic_buy_max(int panic_buy_max) {
		this.panic_buy_max = panic_buy_max;
	}

	/**
	 * A string, unlike getTime_price, so parse it before comparing the two.
	 */
	public String getPanic_buy_price() {
		return panic_buy_price;
	}

	public void setPanic_buy_price(String panic_buy_price) {
		this.panic_buy_price = panic_buy_price;
	}

	public String getPanic_end() {
		return panic_end;
	}

	public void setPanic_end(String panic_end) {
		this.panic_end = panic_end;
	}

	public int getJfbuy_type() {
		return jfbuy_type;
	}

	public void setJfbuy_type(int jfbuy_type) {
		this.jfbuy_type = jfbuy_type;
	}

	public int getJfcount() {
		return jfcount;
	}

	public void setJfcount(int jfcount) {
		this.jfcount = jfcount;
	}

	public int getClerk_cnt() {
		return clerk_cnt;
	}

	public void setClerk_cnt(int clerk_cnt) {
		this.clerk_cnt = clerk_cnt;
	}

	public String getTaken() {
		return taken;
	}

	public void setTaken(String taken) {
		this.taken = taken;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * The raw string, or null when never set.
	 */
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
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

	public String getRest_from() {
		return rest_from;
	}

	public void setRest_from(String rest_from) {
		this.rest_from = rest_from;
	}

	public String getRest_to() {
		return rest_to;
	}

	public void setRest_to(String rest_to) {
		this.rest_to = rest_to;
	}

	public String getCom_collect() {
		return com_collect;
	}

	public void setCom_collect(String com_collect) {
		this.com_collect = com_collect;
	}

	public String getCom_quality_score() {
		return com_quality_score;
	}

	public void setCom_quality_score(String com_quality_score) {
		this.com_quality_score = com_quality_score;
	}

	public String getCom_service_score() {
		return com_service_score;
	}

	public void setCom_service_score(String com_service_score) {
		this.com_service_score = com_service_score;
	}

	public String getCom_logistics_score() {
		return com_logistics_score;
	}

	public void setCom_logistics_score(String com_logistics_score) {
		this.com_logistics_score = com_logistics_score;
	}

	public int getJcom_id() {
		return jcom_id;
	}

	public void setJcom_id(int jcom_id) {
		this.jcom_id = jcom_id;
	}

	public int getJcom_type() {
		return jcom_type;
	}

	public void setJcom_type(int jcom_type) {
		this.jcom_type = jcom_type;
	}

	public String getJcom_name() {
		return jcom_name;
	}

	public void setJcom_name(String jcom_name) {
		this.jcom_name = jcom_name;
	}

	public String getJcom_pic() {
		return jcom_pic;
	}

	public void setJcom_pic(String jcom_pic) {
		this.jcom_pic = jcom_pic;
	}

	public String getJcom_fans() {
		return jcom_fans;
	}

	public void setJcom_fans(String jcom_fans) {
		this.jcom_fans = jcom_fans;
	}

	public String getJshop_ad() {
		return jshop_ad;
	}

	public void setJshop_ad(String jshop_ad) {
		this.jshop_ad = jshop_ad;
	}

	public int getJprod_id() {
		return jprod_id;
	}

	public void setJprod_id(int jprod_id) {
		this.jprod_id = jprod_id;
	}

	public int getJprod_count() {
		return jprod_count;
	}

	public void setJprod_count(int jprod_count) {
		this.jprod_count = jprod_count;
	}

	/**
	 * One picture of the graphic description with its size (width, height in pixels).
	 */
	public static class ImageDesc implements Serializable {
		private String image;
		/**
		 * width and height are strings and null until set. Parse them, for example with
		 * Integer.parseInt, before computing an aspect ratio; parsing throws on non-numeric text.
		 */
		private String width;
		private String height;

		public String getImage() {
			return image;
		}

		public void setImage(String image) {
			this.image = image;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}
	}
}
