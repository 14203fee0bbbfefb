/*
 * Carries the full record of one house listing as a plain bean: text fields for address, layout,
 * rent terms, contact, poster and counters, plus an equipment list and an image list. The object
 * is filled from JSON through parser, which passes the input's text form to GsonUtil.fromJson2
 * together with this class. The getters and setters then only read and write the fields, with no
 * checks or conversions. It is Serializable, so a whole instance, lists included, can be passed on
 * with default Java serialization as long as the list contents serialize too.
 */
package com.ralnevio.taishanaijiawang.data.house;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.ralnevio.taishanaijiawang.utils.GsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Every field except equipment and images is a String, even those holding counts, coordinates,
 * area or rent. A rent such as "1500" therefore reaches callers as text, and any arithmetic or
 * comparison needs an explicit parse such as Integer.parseInt, which throws on null or non-numeric
 * text.
 */
public class HouseDetailBean  extends BaseBean implements Serializable {
	private String address;
	private String collect_count;
	private String collect_flag;
	private String creation_time;
	private String description;
	/**
	 * Has no initializer, so it is null until it is set or filled by parsing; callers that iterate
	 * it should check for null first.
	 */
	private List<HouseEquipmentBean> equipment;
	private String floor;
	private String headimage;
	private String housing_area;
	private String housing_type;
	private String id;
	private String identity;
	private List<String> images;
	/**
	 * Latitude and longitude are separate strings, so building a coordinate means parsing both,
	 * for example "36.19" and "117.12" into two doubles.
	 */
	private String latitude;
	private String link_man;
	private String longitude;
	private String mobile;
	private String nickname;
	private String orientation;
	private String readcount;
	private String renovation_type;
	private String rent;
	private String rental_mode;
	private String rental_type;
	private String room_type;
	private String share_count;
	private String small_image;
	private String title;
	private String type;
	private String userid;
	private String village;

	public String getAddress() {
		return address;
	}

	public String getCollect_count() {
		return collect_count;
	}

	public String getCollect_flag() {
		return collect_flag;
	}

	public String getCreation_time() {
		return creation_time;
	}

	public String getDescription() {
		return description;
	}

	public List<HouseEquipmentBean> getEquipment() {
		return equipment;
	}

	public String getFloor() {
		return floor;
	}

	public String getHeadimage() {
		return headimage;
	}

	public String getHousing_area() {
		return housing_area;
	}

	public String getHousing_type() {
		return housing_type;
	}

	public String getId() {
		return id;
	}

	public String getIdentity() {
		return identity;
	}

	public List<String> getImages() {
		return images;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLink_man() {
		return link_man;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMobile() {
		return mobile;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getReadcount() {
		return readcount;
	}

	public String getRenovation_type() {
		return renovation_type;
	}

	public String getRent() {
		return rent;
	}

	public String getRental_mode() {
		return rental_mode;
	}

	public String getRental_type() {
		return rental_type;
	}

	public String getRoom_type() {
		return room_type;
	}

	public String getShare_count() {
		return share_count;
	}

	public String getSmall_image() {
		return small_image;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUserid() {
		return userid;
	}

	public String getVillage() {
		return village;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCollect_count(String collect_count) {
		this.collect_count = collect_count;
	}

	public void setCollect_flag(String collect_flag) {
		this.collect_flag = collect_flag;
	}

	public void setCreation_time(String creation_time) {
		this.creation_time = creation_time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getEquipment; setImages behaves the same way.
	 */
	public void setEquipment(List<HouseEquipmentBean> equipment) {
		this.equipment = equipment;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}

	public void setHeadimage(String headimage) {
		this.headimage = headimage;
	}

	public void setHousing_area(String housing_area) {
		this.housing_area = housing_area;
	}

	public void setHousing_type(String housing_type) {
		this.housing_type = housing_type;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLink_man(String link_man) {
		this.link_man = link_man;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setReadcount(String readcount) {
		this.readcount = readcount;
	}

	public void setRenovation_type(String renovation_type) {
		this.renovation_type = renovation_type;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public void setRental_mode(String rental_mode) {
		this.rental_mode = rental_mode;
	}

	public void setRental_type(String rental_type) {
		this.rental_type = rental_type;
	}

	public void setRoom_type(String room_type) {
		this.room_type = room_type;
	}

	public void setShare_count(String share_count) {
		this.share_count = share_count;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setVillage(String village) {
		this.village = village;
	}

	/**
	 * Ignores this instance's own fields and builds a new HouseDetailBean from t.toString(), so t
	 * may be JSON text or any object whose toString yields it. A null t throws
	 * NullPointerException before parsing starts. Because of the unchecked cast, the result must
	 * be assigned to a HouseDetailBean-compatible type or it fails with ClassCastException where
	 * it is used.
	 */
	@Override
	public <T> T parser(T t) {
		return (T) GsonUtil.fromJson2(t.toString(), HouseDetailBean.class);
	}
}
