/*
 * Holds one address record: province, city and district names and ids, contact details, a default
 * flag and an optional list of cities. parser turns a JSON array of such records into a list
 * through Gson.
 */
package com.ralnevio.taishanaijiawang.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class AddressBean extends BaseBean implements Serializable {

	 /**
	  * Fixed, so Java serialization does not compute the class id from the class shape.
	  */
	 private static final long serialVersionUID = 6881341762086265919L;
	/**
	 * Gson matches fields by their exact names, so these snake_case names are the JSON keys that
	 * parser reads.
	 */
	private int userId;
	private String address_id;
	private String province_id;
	private String province;
	private String city_id;
	private String city;
	public String getAddress() {
		return address;
	}

	public String getAddress_id() {
		return address_id;
	}

	public String getCity() {
		return city;
	}

	public List<CityBean> getCityList() {
		return cityList;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getContact() {
		return contact;
	}

	public String getDefault_flag() {
		return default_flag;
	}

	public String getDistrict() {
		return district;
	}

	public String getDistrict_id() {
		return district_id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getProvince() {
		return province;
	}

	public String getProvince_id() {
		return province_id;
	}

	public int getUserId() {
		return userId;
	}

	public String getZipcode() {
		return zipcode;
	}

	private String district_id;
	private String district;
	private String contact;
	private String mobile;
	private String address;
	private String zipcode;
	private String default_flag;
	/**
	 * Filled by AddressResultBean with a province's cities; Gson also fills it from a cityList
	 * key.
	 */
	private List<CityBean> cityList;
	
	@Override
	public <T> T parser(T result) {
		// A null, empty or "[]" result gives null; because the check uses equals, only a String
		// with that exact text matches.
		if (result == null || result.equals("[]") || result.equals(""))
			return null;
		String s = result.toString();
		List<AddressBean> addressList = null;
		// Only text starting with "[{" is parsed; any other shape, such as a single object,
		// returns null.
		if (s.startsWith("[{")) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic List<AddressBean> type, so Gson
			// builds AddressBean elements rather than maps.
			Type token = new TypeToken<List<AddressBean>>() {
			}.getType();
			addressList = gson.fromJson(s, token);
		}
		// Returns a list, not this bean, so callers must use List<AddressBean> as T.
		return (T) addressList;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCityList(List<CityBean> cityList) {
		this.cityList = cityList;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setDefault_flag(String default_flag) {
		this.default_flag = default_flag;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	@Override
	public String toString() {
		// cityList is not included.
		return "AddressEntity [userId=" + userId + ", address_id=" + address_id + ", province_id=" + province_id
				+ ", province=" + province + ", city_id=" + city_id + ", city=" + city + ", district_id=" + district_id
				+ ", district=" + district + ", contact=" + contact + ", mobile=" + mobile + ", address=" + address
				+ ", zipcode=" + zipcode + ", default_flag=" + default_flag + "]";
	}
}
