package com.ralnevio.taishanaijiawang.view.titlebar;

import android.view.View;

/**
 * Called when the second right icon is tapped, only while it is shown.
 */
public interface PublicExpandTitleBar$OnRightTwoClickLstener {
	public void onRightTwoClick(View view, Object... obj);
}
