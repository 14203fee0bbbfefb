/*
 * Callback taking one int, named motionEvent, and returning a boolean answer.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface OnTouchInvalidPositionListener {
	public boolean onTouchInvalidPosition(int motionEvent);
}
