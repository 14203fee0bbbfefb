package com.ralnevio.taishanaijiawang.activity;

import android.content.Intent;

import com.ralnevio.taishanaijiawang.base.BaseActivity;

/**
 * Runs after the location permission request and, if granted, opens the guidance screen.
 */
class SimpleGPSNaviActivity$4 implements BaseActivity.PermissCallback {
	final  SimpleGPSNaviActivity  activity;
	
	SimpleGPSNaviActivity$4( SimpleGPSNaviActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGranted() {
                Intent intent= new   Intent( activity,   SimpleNaviActivity.class );
                // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing
                // SimpleNaviActivity is brought forward instead of stacked again.
                intent.addFlags( 131072);
                // Coordinates travel as strings because the receiving screen parses them with
                // Double.valueOf, just as this screen does.
                intent.putExtra("csl.map.lat",   String.valueOf( activity.mNaviEnd.getLatitude()) );
                intent.putExtra("csl.map.lng",   String.valueOf( activity.mNaviEnd.getLongitude()) );
                // The receiver uses type to choose the route kind, defaulting to driving.
                intent.putExtra("type",   activity.type );
            activity.  startActivity( intent );
	}

	@Override
	public void onDenied() {
		 
	}
}
