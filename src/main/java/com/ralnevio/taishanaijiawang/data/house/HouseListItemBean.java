/*
 * Holds the short form of a house listing for a list view. Its parser turns JSON array text into a
 * List of these items with a plain Gson instance, which maps JSON keys directly onto the field
 * names.
 */
package com.ralnevio.taishanaijiawang.data.house;

import com.ralnevio.taishanaijiawang.data.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HouseListItemBean extends BaseBean implements Serializable {

	private String address;
	private String housing_area;
	private String id;
	private String image;
	private String rent;
	private String room;
	private String title;

	public String getAddress() {
		return address;
	}

	public String getHousing_area() {
		return housing_area;
	}

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getRent() {
		return rent;
	}

	public String getRoom() {
		return room;
	}

	public String getTitle() {
		return title;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setHousing_area(String housing_area) {
		this.housing_area = housing_area;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRent(String rent) {
		this.rent = rent;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public <T> T parser(T t) {
		// Starts as an empty list, so null, empty or unmatched input still returns a list rather
		// than null.
		List<HouseListItemBean> rst = new ArrayList<HouseListItemBean>();
		Gson gson = new Gson();
		if(t!=null && !t.equals("[]") && !t.equals("")) {
			String tt = t.toString();
			// only a JSON array of objects is parsed; anything else yields an empty list
			if (tt.startsWith("[{")) {
				// Input such as [{"id":"7","rent":"900"}] yields one item with id "7" and rent
				// "900"; malformed JSON after the [{ prefix makes Gson throw JsonSyntaxException.
				rst = gson.fromJson(t.toString(), new TypeToken<List<HouseListItemBean>>() {
				}.getType());
			}
		}
		// The value is a List cast to T, so callers must expect a list, not a single bean.
		return (T)rst;
	}
}
