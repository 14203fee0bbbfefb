package com.ralnevio.taishanaijiawang.view.titlebar;

import android.view.View;

/**
 * Called when the right icon area is tapped; extra arguments are optional.
 */
public interface HomeTitleBarBuilder$OnRightClickListener {
	public void onRightClick(View view, Object... obj);
}
