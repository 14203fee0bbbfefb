package com.ralnevio.taishanaijiawang.view.titlebar;

import android.view.View;

/**
 * Called when the center title area is tapped; extra arguments are optional.
 */
public interface HomeTitleBarBuilder$OnCenterClickListener {
	public void onCenterClick(View view, Object... obj);
}
