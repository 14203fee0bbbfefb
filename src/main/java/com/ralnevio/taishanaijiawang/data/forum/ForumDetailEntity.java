/*
 * Carries every field of one forum post as a single JSON object supplies them, and parser turns
 * that object's text into a new instance. The same class covers plain, activity, vote and
 * shop/product posts, so for any one post many fields stay null or 0; nothing here selects fields
 * by post kind or checks that they agree. The nested lists hold comment, picture, participant,
 * cost and vote-choice objects, and the getters return those lists themselves, not copies, so
 * changes made through them alter this entity.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.data.find.CommentEntity;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Forum post detail: the post, its author, pictures, comments, and the activity, vote or
 * shop/product data of those post types.
 */
public class ForumDetailEntity extends BaseBean implements Serializable {
	/**
	 * With Gson's default naming each field name must equal its JSON key, so renaming one, for
	 * example type_id to typeId, silently leaves it at its default after parsing.
	 */
	private int id;
	private int type_id;
	/**
	 * type_id and bbs_type are bare ints with no constants or checks here; an unknown value is
	 * stored as is.
	 */
	private int bbs_type;
	private String title;
	private String content;
	private String creation_time;
	/**
	 * userid is an int here but a String in ForumJoinUserEntity, so matching the author against a
	 * participant needs String.valueOf or Integer.parseInt.
	 */
	private int userid;
	private String nickname;
	private String headimage;
	private int sex;
	private String level_pic;
	private String medal_pic;
	/**
	 * The int flags stay 0 when their key is absent, so a 0 cannot tell "off" from "not sent".
	 */
	private int isTop;
	private int recommend;
	private int good_flag;
	private int good_count;
	/**
	 * collect_flag is a String while the other flags are ints, so test it by comparing text with
	 * equals, not numerically.
	 */
	private String collect_flag;
	/**
	 * The counts are of mixed types: click_count and comment_count are Strings, good_count an int;
	 * a String count must be parsed before any arithmetic, and Integer.parseInt throws on null or
	 * non-numeric text.
	 */
	private String click_count;
	private String comment_count;
	/**
	 * Serializing this entity also serializes every element of each list, so the element classes
	 * must stay Serializable or writeObject throws NotSerializableException.
	 */
	private List<CommentEntity> comments;
	private List<ForumDetailImagsEntity> images;
	/**
	 * img_count is stored apart from images.size(); nothing here keeps the two equal.
	 */
	private int img_count;
	private int forbid_flag;
	private int forbid_count;
	private int forbid_flag_owner;
	private String address;
	/**
	 * latitude and longitude arrive as text, so map code must parse them, for example with
	 * Double.parseDouble, after handling null or empty values.
	 */
	private String latitude;
	private String longitude;
	private int act_flag;
	private String act_time;
	private String act_type;
	private String end_time;
	/**
	 * actual_count and max_count are independent ints; nothing here keeps actual_count at or below
	 * max_count, so any check between them belongs to the caller.
	 */
	private int actual_count;
	private int max_count;
	private int join_limit;
	/**
	 * join_list is null when its key is absent, whereas an empty JSON array gives an empty list,
	 * so callers must check for null before iterating.
	 */
	private List<ForumJoinUserEntity> join_list;
	private List<ForumCostItem> costs;
	/**
	 * price and discount_price are kept as text, so show them as received or parse them before any
	 * calculation.
	 */
	private String price;
	private String discount_price;
	private int vote_type;
	private String vote_count;
	private String choice_count;
	private List<ForumVoteChoicesEntity> vote_choices;
	private String prod_id;
	private String prod_name;
	private String prod_pic;
	private String prod_ad;
	/**
	 * prod_count is an int while prod_sale_count is a String, so the two need different handling
	 * before they are compared.
	 */
	private int prod_count;
	private String prod_sale_count;
	private String shop_id;
	private String shop_name;
	private String shop_pic;
	private String shop_ad;
	private String shop_fans;
	/**
	 * shop_type is an int, but ActivityJumpHelper.goToHome takes the shop type as a String and
	 * compares it with "0" or "1", so pass String.valueOf(shop_type); shop_id is already a String,
	 * and the three-argument overload parses it as an int for any type other than "0".
	 */
	private int shop_type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public int getBbs_type() {
		return bbs_type;
	}

	public void setBbs_type(int bbs_type) {
		this.bbs_type = bbs_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getLevel_pic() {
		return level_pic;
	}

	public void setLevel_pic(String level_pic) {
		this.level_pic = level_pic;
	}

	public String getMedal_pic() {
		return medal_pic;
	}

	public void setMedal_pic(String medal_pic) {
		this.medal_pic = medal_pic;
	}

	public int getIsTop() {
		return isTop;
	}

	public void setIsTop(int isTop) {
		this.isTop = isTop;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public int getGood_flag() {
		return good_flag;
	}

	public void setGood_flag(int good_flag) {
		this.good_flag = good_flag;
	}

	public int getGood_count() {
		return good_count;
	}

	public void setGood_count(int good_count) {
		this.good_count = good_count;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public String getClick_count() {
		return click_count;
	}

	public void setClick_count(String click_count) {
		this.click_count = click_count;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public List<CommentEntity> getComments() {
		return comments;
	}

	public void setComments(List<CommentEntity> comments) {
		this.comments = comments;
	}

	public List<ForumDetailImagsEntity> getImages() {
		return images;
	}

	public void setImages(List<ForumDetailImagsEntity> images) {
		this.images = images;
	}

	public int getImg_count() {
		return img_count;
	}

	public void setImg_count(int img_count) {
		this.img_count = img_count;
	}

	public int getForbid_flag() {
		return forbid_flag;
	}

	public void setForbid_flag(int forbid_flag) {
		this.forbid_flag = forbid_flag;
	}

	public int getForbid_count() {
		return forbid_count;
	}

	public void setForbid_count(int forbid_count) {
		this.forbid_count = forbid_count;
	}

	public int getForbid_flag_owner() {
		return forbid_flag_owner;
	}

	public void setForbid_flag_owner(int forbid_flag_owner) {
		this.forbid_flag_owner = forbid_flag_owner;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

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

	public int getAct_flag() {
		return act_flag;
	}

	public void setAct_flag(int act_flag) {
		this.act_flag = act_flag;
	}

	public String getAct_time() {
		return act_time;
	}

	public void setAct_time(String act_time) {
		this.act_time = act_time;
	}

	public String getAct_type() {
		return act_type;
	}

	public void setAct_type(String act_type) {
		this.act_type = act_type;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public int getActual_count() {
		return actual_count;
	}

	public void setActual_count(int actual_count) {
		this.actual_count = actual_count;
	}

	public int getMax_count() {
		return max_count;
	}

	public void setMax_count(int max_count) {
		this.max_count = max_count;
	}

	public int getJoin_limit() {
		return join_limit;
	}

	public void setJoin_limit(int join_limit) {
		this.join_limit = join_limit;
	}

	public List<ForumJoinUserEntity> getJoin_list() {
		return join_list;
	}

	public void setJoin_list(List<ForumJoinUserEntity> join_list) {
		this.join_list = join_list;
	}

	public List<ForumCostItem> getCosts() {
		return costs;
	}

	public void setCosts(List<ForumCostItem> costs) {
		this.costs = costs;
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

	public int getVote_type() {
		return vote_type;
	}

	public void setVote_type(int vote_type) {
		this.vote_type = vote_type;
	}

	public String getVote_count() {
		return vote_count;
	}

	public void setVote_count(String vote_count) {
		this.vote_count = vote_count;
	}

	public String getChoice_count() {
		return choice_count;
	}

	public void setChoice_count(String choice_count) {
		this.choice_count = choice_count;
	}

	public List<ForumVoteChoicesEntity> getVote_choices() {
		return vote_choices;
	}

	public void setVote_choices(List<ForumVoteChoicesEntity> vote_choices) {
		this.vote_choices = vote_choices;
	}

	public String getProd_id() {
		return prod_id;
	}

	public void setProd_id(String prod_id) {
		this.prod_id = prod_id;
	}

	public String getProd_name() {
		return prod_name;
	}

	public void setProd_name(String prod_name) {
		this.prod_name = prod_name;
	}

	public String getProd_pic() {
		return prod_pic;
	}

	public void setProd_pic(String prod_pic) {
		this.prod_pic = prod_pic;
	}

	public String getProd_ad() {
		return prod_ad;
	}

	public void setProd_ad(String prod_ad) {
		this.prod_ad = prod_ad;
	}

	public int getProd_count() {
		return prod_count;
	}

	public void setProd_count(int prod_count) {
		this.prod_count = prod_count;
	}

	public String getProd_sale_count() {
		return prod_sale_count;
	}

	public void setProd_sale_count(String prod_sale_count) {
		this.prod_sale_count = prod_sale_count;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public String getShop_pic() {
		return shop_pic;
	}

	public void setShop_pic(String shop_pic) {
		this.shop_pic = shop_pic;
	}

	public String getShop_ad() {
		return shop_ad;
	}

	public void setShop_ad(String shop_ad) {
		this.shop_ad = shop_ad;
	}

	public String getShop_fans() {
		return shop_fans;
	}

	public void setShop_fans(String shop_fans) {
		this.shop_fans = shop_fans;
	}

	public int getShop_type() {
		return shop_type;
	}

	public void setShop_type(int shop_type) {
		this.shop_type = shop_type;
	}

	/**
	 * Returns null when t is null, "[]" or ""; otherwise parses t.toString() as one
	 * ForumDetailEntity through GsonUtil.fromJson2. The receiving instance's own fields are never
	 * written, so callers must use the returned object, and a "[]" reply yields null rather than
	 * an empty entity.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T parser(T t) {
		if (t == null || t.equals("[]") || t.equals("")) {
			return null;
		}
		return (T) GsonUtil.fromJson2(t.toString(), ForumDetailEntity.class);
	}

}
