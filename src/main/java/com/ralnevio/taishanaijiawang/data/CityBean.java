/*
 * Serializable node of the province-city-district tree. It holds a city's identifiers and names
 * plus the list of its districts, all filled through setters with no checks.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;
import java.util.List;

/**
 * City of the address picker, read from res/xml by ParsProviceXml.
 */
public class CityBean implements Serializable {
	private String id;
	private String nid;
	private String name;
	private String fullName;
	/**
	 * parentid and nparentid are separate strings, with no link kept between them or to a
	 * ProviceBean.
	 */
	private String parentid;
	private String nparentid;
	/**
	 * Null until setDistrictList runs. The setter stores the given list itself, so later changes
	 * to that list show here.
	 */
	private List<DistrictBean> districtList;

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

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getParentid() {
		return parentid;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public String getNparentid() {
		return nparentid;
	}

	public void setNparentid(String nparentid) {
		this.nparentid = nparentid;
	}

	public List<DistrictBean> getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List<DistrictBean> districtList) {
		this.districtList = districtList;
	}

}
