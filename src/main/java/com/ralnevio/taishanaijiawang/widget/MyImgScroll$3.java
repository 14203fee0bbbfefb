package com.ralnevio.taishanaijiawang.widget;

class MyImgScroll$3 implements Runnable {

	final MyImgScroll pager;

	MyImgScroll$3(MyImgScroll pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// Once stopTimer clears isSlide, the runnable stops reposting itself.
		if (pager.isSlide) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			pager.mHandler.postDelayed(this, pager.mScrollTime);
		}
	}
}
