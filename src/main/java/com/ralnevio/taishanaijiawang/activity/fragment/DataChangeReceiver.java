/*
 * Relays a local broadcast to IndexFindFragment by copying the show type and category ids from the
 * intent into the fragment, reselecting the matching tab, then clearing the ids.
 */
package com.ralnevio.taishanaijiawang.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataChangeReceiver extends BroadcastReceiver {

	final IndexFindFragment fragment;
	
	DataChangeReceiver(IndexFindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("csl.find.receive.broadcast".equals(intent.getAction())) {
			fragment.mShowtype =  Integer.parseInt(intent
					.getStringExtra("intent.showtype"));
			fragment.mCategoryId = intent.getIntArrayExtra("intent.parentId");
			fragment.initChange();
			// Ids not consumed by fragSetArgument, because the target child already had arguments,
			// are dropped so a later child cannot pick them up.
			fragment.mCategoryId = null;
		}	
	}

}
