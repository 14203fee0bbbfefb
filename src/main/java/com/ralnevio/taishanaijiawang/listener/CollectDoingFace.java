/*
 * Observer callback that CollectDoingWatched.notifyOpen calls with one boolean flag.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface CollectDoingFace {
	public void isOpen(boolean open);
}
