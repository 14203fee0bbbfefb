/*
 * Top of the address tree: a province's identifiers and names plus its cities, each of which holds
 * its own districts.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;
import java.util.List;

/**
 * Province of the address picker, read from res/xml by ParsProviceXml.
 */
public class ProviceBean implements Serializable {
	private String id;
	private String nid;
	private String name;
	/**
	 * Spelled fullname here but fullName in CityBean, so the accessor names differ between the
	 * two.
	 */
	private String fullname;
	/**
	 * Stored as given by setCity, and null until then.
	 */
	private List<CityBean> city;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public List<CityBean> getCity() {
		return city;
	}

	public void setCity(List<CityBean> city) {
		this.city = city;
	}

}
