package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

/**
 * The header back button closes the route screen.
 */
class SimpleGPSNaviActivity$2 implements View.OnClickListener {
	final  SimpleGPSNaviActivity  activity;
	
	SimpleGPSNaviActivity$2( SimpleGPSNaviActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		 activity.finish();
	}
}
