/*
 * Builds a province, city and district tree from a JSON array of provinces. The provinces are kept
 * both in order in addressList and keyed by province id in mAddressMaps. parser picks one of two
 * near-identical walkers based on Constant.appType; they differ only in whether a city's districts
 * array may be missing. On success parser returns this bean with the list and map replaced, and on
 * malformed JSON it prints the stack trace and returns null.
 */
package com.ralnevio.taishanaijiawang.data;

import com.ralnevio.taishanaijiawang.config.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressResultBean extends BaseBean implements Serializable{
	
	private static final long serialVersionUID = 7789783789733189665L;
	/**
	 * Holds the same provinces that parsing builds; it is public, so callers can read it without
	 * the getter.
	 */
	public List<AddressBean> addressList;
	 /**
	  * After parsing this refers to the last province in the array; an empty array leaves its
	  * earlier value untouched.
	  */
	 private AddressBean mAddress;
	 public Map<String,AddressBean> mAddressMaps; 
	 
	 public AddressBean getAddress() {
		return mAddress;
	}
	 
	 public List<AddressBean> getAddressList() {
		return addressList;
	}
	 
	 public Map<String, AddressBean> getMapsAddress() {
		return mAddressMaps;
	}
	
	 // cities here may come without a "districts" array
	 private <T> T parserWithBBG(T result){
		
		try {
			// New collections on each call, so a parse that fails midway leaves them holding only
			// the provinces read so far.
			addressList=new ArrayList<AddressBean>();
			mAddressMaps= new HashMap<String, AddressBean>();
			JSONArray jsonArray = new JSONArray(result.toString());
			int l = jsonArray.length();
			JSONArray josn1;
			JSONObject josn;
			for (int i = 0; i < l; i++) {
				List<CityBean> cityList = new ArrayList<CityBean>();
				 josn = jsonArray.getJSONObject(i);
				 mAddress = new AddressBean();
				 // Each province object needs "id", "provice" and "cities"; a missing key throws
				 // JSONException and ends the whole parse.
				 mAddress.setProvince_id(josn.getString("id"));
				 mAddress.setProvince(josn.getString("provice"));
				 josn1=new JSONArray(josn.getString("cities"));
				for(int j=0;j<josn1.length();j++){
					
					JSONObject cityJson = josn1.getJSONObject(j);
					CityBean city = new CityBean();
					city.setId(cityJson.getString("id"));
					city.setName(cityJson.getString("city"));
					city.setFullName(cityJson.getString("city"));
					List<DistrictBean> DistrictList = null;
					JSONArray districtjson=cityJson.optJSONArray("districts");
					// A city with no districts array gets a null district list rather than an
					// empty one.
					if(districtjson!=null){
					DistrictList = new ArrayList<DistrictBean>();
					for(int m=0,n=districtjson.length();m<n;m++){
	
						JSONObject addressjson = districtjson.getJSONObject(m);
						DistrictBean address = new DistrictBean();
						address.setId(addressjson.getString("id"));
						address.setName(addressjson.getString("district"));
						DistrictList.add(address);
					}
					}
					city.setDistrictList(DistrictList);
					cityList.add(city);
				}	
				addressList.add(mAddress);
				 mAddress.setCityList(cityList);
				 // A repeated province id overwrites the map entry, but both provinces stay in the
				 // list.
				 mAddressMaps.put(josn.getString("id"), mAddress);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return (T) this;
		
	}

	private <T> T parserWithNormal(T result){
		
		try {
			addressList=new ArrayList<AddressBean>();
			mAddressMaps= new HashMap<String, AddressBean>();
			JSONArray jsonArray = new JSONArray(result.toString());
			int l = jsonArray.length();
			JSONArray josn1;
			JSONObject josn;
			for (int i = 0; i < l; i++) {
				List<CityBean> cityList = new ArrayList<CityBean>();
				 josn = jsonArray.getJSONObject(i);
				 mAddress = new AddressBean();
				 mAddress.setProvince_id(josn.getString("id"));
				 mAddress.setProvince(josn.getString("provice"));
				 josn1=new JSONArray(josn.getString("cities"));
				for(int j=0;j<josn1.length();j++){
					
					
					List<DistrictBean> DistrictList;
					JSONObject cityJson = josn1.getJSONObject(j);
					CityBean city = new CityBean();
					city.setId(cityJson.getString("id"));
					city.setName(cityJson.getString("city"));
					city.setFullName(cityJson.getString("city"));
					DistrictList = new ArrayList<DistrictBean>();
					// In this walker districts is required: a city without it throws, and the
					// whole parse returns null.
					JSONArray districtjson=new JSONArray(cityJson.getString("districts"));
					for(int m=0,n=districtjson.length();m<n;m++){
	
						JSONObject addressjson = districtjson.getJSONObject(m);
						DistrictBean address = new DistrictBean();
						address.setId(addressjson.getString("id"));
						address.setName(addressjson.getString("district"));
						DistrictList.add(address);
					}
					city.setDistrictList(DistrictList);
					cityList.add(city);
					
				}	
				addressList.add(mAddress);
				 mAddress.setCityList(cityList);
				 mAddressMaps.put(josn.getString("id"), mAddress);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return (T) this;
		
	}
	 
	 @Override
	public <T> T parser(T result) {
		 // When Constant.appType equals 61 districts are optional; any other value requires them.
		 // A null result throws NullPointerException from result.toString(), which the
		 // JSONException handlers do not catch.
		 return Constant.appType==61 ? parserWithBBG(result) : parserWithNormal(result);
	}
	 
	 public void setAddressEntity(AddressBean Entity) {
		this.mAddress = Entity;
	}
	 
	 public void setAddressList(List<AddressBean> addressList) {
		this.addressList = addressList;
	}

	 
	 public void setMapsAddress(Map<String, AddressBean> maps) {
		this.mAddressMaps = maps;
	}

	 @Override
	 public String toString() {
			return "addressList=" + addressList + ", mAddress=" + mAddress
					+ ", mAddressMaps=" + mAddressMaps;
	 }
}
