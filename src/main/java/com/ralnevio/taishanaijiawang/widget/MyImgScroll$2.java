package com.ralnevio.taishanaijiawang.widget;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.core.utils.OLog;

class MyImgScroll$2 implements ViewPager.OnPageChangeListener {

	final MyImgScroll pager;
	final LinearLayout ovalLayout;
	final int itemViewId;
	final int normalBackground;
	final int selectedBackground;

	MyImgScroll$2(MyImgScroll pager, LinearLayout ovalLayout,
			int itemViewId, int normalBackground, int selectedBackground) {
		this.pager = pager;
		this.ovalLayout = ovalLayout;
		this.itemViewId = itemViewId;
		this.normalBackground = normalBackground;
		this.selectedBackground = selectedBackground;
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		try {
			if (ovalLayout != null) {
				// Maps the virtual page index onto the real entity index.
				pager.curIndex = index % pager.entitys.size();
				// Resets the previously selected dot, then highlights the new one.
				ovalLayout.getChildAt(pager.oldIndex)
						.findViewById(itemViewId)
						.setBackgroundResource(normalBackground);
				ovalLayout.getChildAt(pager.curIndex)
						.findViewById(itemViewId)
						.setBackgroundResource(selectedBackground);
				pager.oldIndex = pager.curIndex;
			}
		} catch (Exception e) {
			OLog.logDebugMessage("ovalLayout is error!!!");
		}
	}
}
