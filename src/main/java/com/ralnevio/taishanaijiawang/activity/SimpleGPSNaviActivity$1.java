package com.ralnevio.taishanaijiawang.activity;

import android.widget.RadioGroup;

/**
 * Maps each radio button id to a travel type and recalculates the route; unknown ids are ignored.
 */
class SimpleGPSNaviActivity$1 implements RadioGroup.OnCheckedChangeListener {
	final  SimpleGPSNaviActivity  activity;
	
	SimpleGPSNaviActivity$1( SimpleGPSNaviActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i) {
		case 2131624147:
			// 1003, 1002 and 1001 are the TYPE_DRIVER, TYPE_BIKE and TYPE_FOOT constants in the
			// activity.
			activity.type = 1003;
			activity.calculateDriveRoute();
			break;
		case 2131624148: 
			activity.type = 1002;	
			activity.calculateBikeRoute();
			break;
		case 2131624149: 
			activity.type = 1001;
			activity.calculateFootRoute();
			break;
		default:
			break;
		}
	}
}
