/*
 * Holds one picture link and its tap target; because the target uses the ad Mapping type, code
 * that dispatches ad targets can take this module unchanged, and mapping is null when none was
 * supplied.
 */
package com.ralnevio.taishanaijiawang.data.forum;

import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;

import java.io.Serializable;

/**
 * Single picture module of the forum main screen.
 */
public class ForumBBsOneBean implements Serializable {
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
