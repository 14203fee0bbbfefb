package com.ralnevio.taishanaijiawang.widget;

import android.view.View;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.activity.item.home.MappingUtils;
import com.ralnevio.taishanaijiawang.data.home.AppAdvEntity;

class MyImgScroll$MyClickListen implements View.OnClickListener {

	final MyImgScroll pager;

	MyImgScroll$MyClickListen(MyImgScroll pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		AppAdvEntity entity = (AppAdvEntity) v
				.getTag(R.id.tag_adv_site);
		// A non-empty url opens a web page. Otherwise the entity's mapping decides the jump.
		if (entity != null
				&& entity.url != null
				&& entity.url.length() != 0) {
			MappingUtils.openWebViewWithShare(pager.context,
					entity.url, entity.title);
		} else {
			MappingUtils.jumpByAdvMapping(pager.context,
					entity.mapping);
		}
	}
}
