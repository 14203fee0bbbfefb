package com.ralnevio.taishanaijiawang.view.popwindow;

import android.view.View;

/**
 * Tapping the area above the grid closes the popup.
 */
class MarketInfoGridWindow$TopViewClickListener implements View.OnClickListener {


	final MarketInfoGridWindow window;


	MarketInfoGridWindow$TopViewClickListener(MarketInfoGridWindow sharetowindow) {
		window = sharetowindow;
	}

	@Override
	public void onClick(View v) {
		if (window.popupWindow != null) {
			window.popupWindow.dismiss();
		}
	}
}
