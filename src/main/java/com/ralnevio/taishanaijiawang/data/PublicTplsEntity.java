/*
 * Holds one block of the layout: a name, colour, picture, tpl and type numbers, and the
 * PublicLinkEntity items it shows in link. Plain getters and setters, with no parsing of its own.
 */
package com.ralnevio.taishanaijiawang.data;

import java.io.Serializable;
import java.util.List;

/**
 * 首页频道，导航，999块
 */
public class PublicTplsEntity implements Serializable {

	private String color;
	private List<PublicLinkEntity> link;
	private String name;
	private String pic;
	/**
	 * tpl and type are raw ints, and this class attaches no meaning or range to them.
	 */
	private int tpl;
	private int type;

	public String getColor() {
		return color;
	}

	public List<PublicLinkEntity> getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public String getPic() {
		return pic;
	}

	public int getTpl() {
		return tpl;
	}

	public int getType() {
		return type;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setLink(List<PublicLinkEntity> link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setTpl(int tpl) {
		this.tpl = tpl;
	}

	public void setType(int type) {
		this.type = type;
	}

}
