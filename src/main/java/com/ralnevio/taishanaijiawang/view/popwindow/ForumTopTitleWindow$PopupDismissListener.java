package com.ralnevio.taishanaijiawang.view.popwindow;

import android.widget.PopupWindow;

/**
 * Runs on every dismissal, whether it came from a toggle, a tap outside, a pick or back, so the
 * arrow always returns to its closed image.
 */
class ForumTopTitleWindow$PopupDismissListener implements PopupWindow.OnDismissListener {

	final ForumTopTitleWindow window;

	ForumTopTitleWindow$PopupDismissListener(ForumTopTitleWindow sharetowindow) {
		window = sharetowindow;
	}

	@Override
	public void onDismiss() {
		window.arrowImage.setImageResource(2130837602);
	}
}
