package com.ralnevio.taishanaijiawang.view.popwindow;

import android.widget.PopupWindow;

/**
 * Resets the arrow and hides the label on every kind of dismissal.
 */
class MarketInfoGridWindow$PopupDismissListener implements PopupWindow.OnDismissListener {

	final MarketInfoGridWindow window;

	MarketInfoGridWindow$PopupDismissListener(MarketInfoGridWindow sharetowindow) {
		window = sharetowindow;
	}

	@Override
	public void onDismiss() {
		window.arrowImage.setImageResource(2130838343);
		// 8 is View.GONE, matching what toggle does on close.
		window.label.setVisibility(8);
	}
}
