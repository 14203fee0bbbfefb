package com.ralnevio.taishanaijiawang.view.titlebar;

import android.view.View;

/**
 * Called when the left icon area is tapped; extra arguments are optional.
 */
public interface HomeTitleBarBuilder$OnLeftClickListener {
	public void onLeftClick(View view, Object... obj);
}
