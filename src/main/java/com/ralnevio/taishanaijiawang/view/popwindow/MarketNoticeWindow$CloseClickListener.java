package com.ralnevio.taishanaijiawang.view.popwindow;

import android.view.View;

/**
 * Close button; it only dismisses the popup.
 */
class MarketNoticeWindow$CloseClickListener implements View.OnClickListener {

	final MarketNoticeWindow window;

	MarketNoticeWindow$CloseClickListener(MarketNoticeWindow marketnoticewindow) {
		window = marketnoticewindow;
	}

	@Override
	public void onClick(View view) {
		window.popupWindow.dismiss();
	}
}
