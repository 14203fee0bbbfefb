package com.ralnevio.taishanaijiawang.view.titlebar;

import android.view.View;

/**
 * Called when the left icon is tapped instead of finishing the activity.
 */
public interface PublicExpandTitleBar$OnLeftClickListener {
	public void onLeftClick(View view, Object... obj);
}
