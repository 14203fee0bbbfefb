/*
 * Holds one home shortcut's display data and its navigation target with plain accessors; no method
 * checks or combines the fields.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Home shortcut (menu icon): picture, title and its colour, web link or in-app target;
 * new_flag 1 marks it new, show_name 1 shows the title, more marks the "more" entry.
 */
public class AppShortcutEntity implements Serializable {
	private String color;
	private String id;
	private String imageUrl;
	/**
	 * index_set_more_name and index_set_more_show are kept as received, a String and an int, and
	 * no logic here ties them to more.
	 */
	private String index_set_more_name;
	private int index_set_more_show;
	/**
	 * Typed as the nested subclass, so parsing by declared type creates it and keeps from, unlike
	 * the forum beans, which hold a base AppAdvEntity.Mapping.
	 */
	private Mapping mapping;
	/**
	 * new_flag and show_name are ints, so an absent key leaves 0, which is not the value 1 that
	 * marks them.
	 */
	private int new_flag;
	private int show_name;
	private String title;
	private String url;
	/**
	 * more is a boolean read through isMore in the JavaBeans style, and it is false unless set.
	 */
	private boolean more;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIndex_set_more_name() {
		return index_set_more_name;
	}

	public void setIndex_set_more_name(String index_set_more_name) {
		this.index_set_more_name = index_set_more_name;
	}

	public int getIndex_set_more_show() {
		return index_set_more_show;
	}

	public void setIndex_set_more_show(int index_set_more_show) {
		this.index_set_more_show = index_set_more_show;
	}

	public Mapping getMapping() {
		return mapping;
	}

	public void setMapping(Mapping mapping) {
		this.mapping = mapping;
	}

	public int getNew_flag() {
		return new_flag;
	}

	public void setNew_flag(int new_flag) {
		this.new_flag = new_flag;
	}

	public int getShow_name() {
		return show_name;
	}

	public void setShow_name(int show_name) {
		this.show_name = show_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isMore() {
		return more;
	}

	public void setMore(boolean more) {
		this.more = more;
	}

	/**
	 * Navigation target of a shortcut: an ad's target plus from, which MappingUtils.jumpByShortcutMapping
	 * forwards as the launch mode (1 starts the screen in a new task only).
	 */
	public static class Mapping extends AppAdvEntity.Mapping {
		/**
		 * from is an int and stays 0 when the key is absent, so a shortcut without it never
		 * carries the value 1.
		 */
		private int from;

		public int getFrom() {
			return from;
		}

		public void setFrom(int from) {
			this.from = from;
		}
	}
}
