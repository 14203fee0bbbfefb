package com.ralnevio.taishanaijiawang.activity.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one grid cell, stored as the row tag.
 */
class ProductTypeFragment$TypeAdapter$TypeHolder {

	ImageView icon;
	TextView initial;
	TextView title;
	View placeholder;

	final ProductTypeFragment$TypeAdapter adapter;


	ProductTypeFragment$TypeAdapter$TypeHolder(ProductTypeFragment$TypeAdapter adapter) {
		this.adapter = adapter;
	}
}
