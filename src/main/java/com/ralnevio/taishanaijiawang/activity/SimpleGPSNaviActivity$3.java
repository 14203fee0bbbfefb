package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

/**
 * The header action button starts navigation via startGPSNavi, which first requests location
 * permission.
 */
class SimpleGPSNaviActivity$3 implements View.OnClickListener {
	final  SimpleGPSNaviActivity  activity;
	
	SimpleGPSNaviActivity$3( SimpleGPSNaviActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		 activity.startGPSNavi();
	}
}
