package com.ralnevio.taishanaijiawang.view.titlebar;

import android.view.View;

/**
 * Called when the right icon is tapped instead of finishing the activity.
 */
public interface PublicExpandTitleBar$OnRightClickListener {
	public void onRightClick(View view, Object... obj);
}
