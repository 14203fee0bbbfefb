package com.ralnevio.taishanaijiawang.view.popwindow;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped index, notifies the listener, redraws the highlight, then closes the popup.
 */
class MarketInfoGridWindow$GridItemClickListener implements AdapterView.OnItemClickListener {

	final MarketInfoGridWindow window;

	MarketInfoGridWindow$GridItemClickListener(MarketInfoGridWindow marketinfogridwindow) {
		window = marketinfogridwindow;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i,
			long l) {
		// Set before the callback so the listener sees the new index.
		window.selectedIndex = i;
		if (window.itemClickListener != null) {
			window.itemClickListener.onMarketTypeClick(window.selectedIndex);
		}
		window.adapter.notifyDataSetChanged();
		window.popupWindow.dismiss();
	}

}
