package com.ralnevio.taishanaijiawang.view.popwindow;

import android.view.View;

/**
 * Tapping the area above the grid closes the popup.
 */
class ForumTopTitleWindow$TopViewClickListener implements View.OnClickListener {


	final ForumTopTitleWindow window;


	ForumTopTitleWindow$TopViewClickListener(ForumTopTitleWindow sharetowindow) {
		window = sharetowindow;
	}

	@Override
	public void onClick(View v) {
		if (window.popupWindow != null) {
			window.popupWindow.dismiss();
		}
	}
}
