/*
 * Single-method callback passing the position of a clicked market type item.
 */
package com.ralnevio.taishanaijiawang.listener;

public interface MarketTypeItemClickListener {
	public void onMarketTypeClick(int position);
}
