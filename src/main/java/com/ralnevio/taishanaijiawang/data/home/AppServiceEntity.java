/*
 * Holds one home service entry's colour, description, picture link, web link, title and navigation
 * target, with plain accessors and no checks.
 */
package com.ralnevio.taishanaijiawang.data.home;

import java.io.Serializable;

/**
 * Home service entry: picture, title colour (hex without #), web link or in-app target.
 */
public class AppServiceEntity implements Serializable {
	/**
	 * color comes without the leading #, so a parser that expects one needs it added, e.g.
	 * "FF6600" becomes "#FF6600".
	 */
	private String color;
	private String description;
	private String imageUrl;
	/**
	 * The field is typed as the nested subclass, so a deserializer that builds by declared type
	 * creates an AppServiceEntity.Mapping, which still passes anywhere an AppAdvEntity.Mapping is
	 * expected.
	 */
	private Mapping mapping;
	private String title;
	private String url;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Mapping getMapping() {
		return mapping;
	}

	public void setMapping(Mapping mapping) {
		this.mapping = mapping;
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

	/**
	 * Same navigation target as an ad's, so it can be passed to MappingUtils.jumpByAdvMapping too.
	 */
	public static class Mapping extends AppAdvEntity.Mapping {
	}
}
