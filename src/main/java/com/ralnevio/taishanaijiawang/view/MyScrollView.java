/*
 * A ScrollView that forwards each change of its scroll position to one optional listener.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * MyScrollView<br>
 * 自定义的ScrollView滑动监听
 * @categroy 自定义控件
 */
public class MyScrollView extends ScrollView {
	private OnScrollListener scrollListener;

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		// The listener runs after the superclass handles the change and receives only the new
		// vertical offset; x and the old offsets are not passed on.
		if (scrollListener != null) {
			scrollListener.onScroll(y);
		}
	}

	/**
	 * A new listener replaces the previous one; null stops the callbacks.
	 */
	public void setOnScrollListener(OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public interface OnScrollListener {

		/**
		 * onScroll:<br>
		 * 滑动的时候获取到滑动距离
		 */
		public void onScroll(int y);
	}
}
