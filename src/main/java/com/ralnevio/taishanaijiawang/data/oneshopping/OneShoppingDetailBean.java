/*
 * Models the detail page of one item: the item with its current and ended terms, shop data, image
 * lists, the participant list, the user's own numbers and the winner. parser builds a new instance
 * from a JSON object through GsonUtil.fromJson2 instead of filling this one. The getters hand back
 * the stored values and the setters replace them one at a time.
 */
package com.ralnevio.taishanaijiawang.data.oneshopping;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.find.FindProdShopDetailsEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情
 */
public class OneShoppingDetailBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = -7102111749482836746L;

	private String id;// 商品id
	private String name;// 商品名称
	private String cur_term_id;// 本期商品期数id
	private String cur_term_no;// 本期商品期数
	/**
	 * progress stays as text, so a caller must convert it before doing arithmetic.
	 */
	private String progress;// 进度
	private String small_image;// 小图
	/**
	 * Carousel images read from a JSON array; getImage returns this same array, so writes by a
	 * caller change the bean.
	 */
	private String[] image;// 轮播图
	private String description;// 商品描述
	private String left_time;// 剩余时间
	/**
	 * The counts are ints: Gson accepts a quoted number such as "10", but parsing fails on a
	 * non-numeric string such as "".
	 */
	private int total_count;// 商品需要的
	private int actual_count;
	private int prod_count;
	private int max_buy;// 限购人次
	private String term_id;// 结束期数id
	private String term_no;// 结束期数
	private String productid;
	private int shoptype;
	private int shopfans;
	private String shoppic;
	private String shopid;
	private String shopname;
	private String shop_ad;

	private int status;// 0竞拍中1早期开奖2普通开奖
	private List<FindProdShopDetailsEntity.ImageDesc> image_desc;// 图文详情
	/**
	 * Participant entries for this term; the field stays null when the JSON has no buy_list key.
	 */
	private List<OneShoppingDetailBuyerEntity> buy_list;// 参与列表
	private List<OneShoppingDetailMyListEntity> my_list;// 我参与的号码列表
	private OneShoppingWinnerInfoEntity selcted;// 中奖者的实体类

	public int getActual_count() {
		return actual_count;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<OneShoppingDetailBuyerEntity> getBuy_list() {
		return buy_list;
	}

	public String getCur_term_id() {
		return cur_term_id;
	}

	public String getCur_term_no() {
		return cur_term_no;
	}

	public String getDescription() {
		return description;
	}

	public String getId() {
		return id;
	}

	public String[] getImage() {
		return image;
	}

	public List<FindProdShopDetailsEntity.ImageDesc> getImage_desc() {
		return image_desc;
	}

	public String getLeft_time() {
		return left_time;
	}

	public int getMax_buy() {
		return max_buy;
	}

	public List<OneShoppingDetailMyListEntity> getMy_list() {
		return my_list;
	}

	public String getName() {
		return name;
	}

	public int getProd_count() {
		return prod_count;
	}

	public String getProductid() {
		return productid;
	}

	public String getProgress() {
		return progress;
	}

	public OneShoppingWinnerInfoEntity getSelcted() {
		return selcted;
	}

	public String getShop_ad() {
		return shop_ad;
	}

	public int getShopfans() {
		return shopfans;
	}

	public String getShopid() {
		return shopid;
	}

	public String getShopname() {
		return shopname;
	}

	public String getShoppic() {
		return shoppic;
	}

	public int getShoptype() {
		return shoptype;
	}

	public String getSmall_image() {
		return small_image;
	}

	public int getStatus() {
		return status;
	}

	public String getTerm_id() {
		return term_id;
	}

	public String getTerm_no() {
		return term_no;
	}

	public int getTotal_count() {
		return total_count;
	}

	@Override
	public <T> T parser(T data) {

		// Null and the strings "" and "[]" yield null. Only a String data can equal those two, so
		// any other object goes on to parsing through its toString text.
		if (null != data && !data.equals("") && !data.equals("[]")) {

			// For example, {"id":"5","max_buy":10} gives a bean whose getId() is "5" and
			// getMax_buy() is 10. Its other ints are 0 and its lists are null.
			OneShoppingDetailBean bean = GsonUtil.fromJson2(data.toString(),
					OneShoppingDetailBean.class);

			// 解析失败时原样返回传入的数据
			if (null != bean) {

				// On success the caller gets the new bean, not this instance. When the parse
				// returns null, the caller gets its own input back, so it should check the type
				// before casting.
				data = (T) bean;

			}

		} else {
			data = null;
		}

		return data;

	}

	public void setActual_count(int actual_count) {
		this.actual_count = actual_count;
	}

	public void setBuy_list(List<OneShoppingDetailBuyerEntity> buy_list) {
		this.buy_list = buy_list;
	}

	public void setCur_term_id(String cur_term_id) {
		this.cur_term_id = cur_term_id;
	}

	public void setCur_term_no(String cur_term_no) {
		this.cur_term_no = cur_term_no;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String[] image) {
		this.image = image;
	}

	public void setImage_desc(List<FindProdShopDetailsEntity.ImageDesc> image_desc) {
		this.image_desc = image_desc;
	}

	public void setLeft_time(String left_time) {
		this.left_time = left_time;
	}

	public void setMax_buy(int max_buy) {
		this.max_buy = max_buy;
	}

	public void setMy_list(List<OneShoppingDetailMyListEntity> my_list) {
		this.my_list = my_list;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public void setSelcted(OneShoppingWinnerInfoEntity selcted) {
		this.selcted = selcted;
	}

	public void setShop_ad(String shop_ad) {
		this.shop_ad = shop_ad;
	}

	public void setShopfans(int shopfans) {
		this.shopfans = shopfans;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public void setShoppic(String shoppic) {
		this.shoppic = shoppic;
	}

	public void setShoptype(int shoptype) {
		this.shoptype = shoptype;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTerm_id(String term_id) {
		this.term_id = term_id;
	}

	public void setTerm_no(String term_no) {
		this.term_no = term_no;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

}
