/*
 * A GridView measured with a very large AT_MOST height, so it grows to show every row and can sit
 * inside a scrolling parent.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * MyGridView<br>
 * 自定义GridView，重写了onMeasure方法,高度随内容完全展开。
 * @categroy 自定义控件
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size inside the MeasureSpec size bits, so the mode bits
		// stay intact.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
