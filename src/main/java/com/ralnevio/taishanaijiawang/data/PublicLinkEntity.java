/*
 * Holds one link item: an id, a nested PublicMappingEntity, text in title, subtitle and descp, an
 * image in pic, and three colour strings. It has only getters and setters, so instances are filled
 * by a mapper or by hand.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;

/**
 * 首页广告模块中的链接
 */
public class PublicLinkEntity implements Serializable {
	private int id;
	private PublicMappingEntity mapping;
	private String descp;
	private String pic;
	private String scolor;
	private String dcolor;
	private String tcolor;
	private String title;
	private String subtitle;

	public String getDcolor() {
		return dcolor;
	}

	public String getDescp() {
		return descp;
	}

	public int getId() {
		return id;
	}

	public PublicMappingEntity getMapping() {
		return mapping;
	}

	public String getPic() {
		return pic;
	}

	public String getScolor() {
		return scolor;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The accessor pair is spelled tColor while the field is tcolor; Gson maps by field name, so
	 * the JSON key must be tcolor.
	 */
	public String gettColor() {
		return tcolor;
	}

	public void setDcolor(String dcolor) {
		this.dcolor = dcolor;
	}

	public void setDescp(String descp) {
		this.descp = descp;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMapping(PublicMappingEntity mapping) {
		this.mapping = mapping;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setScolor(String scolor) {
		this.scolor = scolor;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void settColor(String tColor) {
		this.tcolor = tColor;
	}

}
