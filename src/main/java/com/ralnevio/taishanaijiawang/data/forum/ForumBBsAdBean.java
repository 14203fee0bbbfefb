/*
 * Pairs a picture link with a target of type AppAdvEntity.Mapping; parsed by declared type, that
 * target is a base Mapping, so subclass fields such as from are not kept.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;

import java.io.Serializable;

/**
 * Ad shown in the forum.
 */
public class ForumBBsAdBean implements Serializable {
	private String imageUrl;
	private AppAdvEntity.Mapping mapping;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public AppAdvEntity.Mapping getMapping() {
		return mapping;
	}

	public void setMapping(AppAdvEntity.Mapping mapping) {
		this.mapping = mapping;
	}

}
