/*
 * Lays children out left to right and wraps onto a new row when the next child would pass the
 * width, like a tag cloud. onMeasure gives every child the same inner padding, measures it at its
 * natural size and counts rows to get the height. onLayout repeats the same walk over the measured
 * sizes to place each child. The setters only store values, so they apply at the next measure and
 * layout pass.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签云，可以设置每行之间的间隔等属性
 * @categroy 自定义控件
 */
public class NewLineViewGroup extends ViewGroup {

	public NewLineViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewLineViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewLineViewGroup(Context context) {
		super(context);
	}

	private int paddingHor = 40;
	private int paddingVertical = 10;
	private int leftRightMargin = 20;
	private int topBottomMargin = 5;

	/**
	 * paddingHor:<br>
	 * 设置标签左右距离
	 */
	public void setPaddingHor(int paddingHor) {
		this.paddingHor = paddingHor;
	}

	/**
	 * paddingVertical:<br>
	 * 设置标签上下的距离
	 */
	public void setPaddingVertical(int paddingVertical) {
		this.paddingVertical = paddingVertical;
	}

	/**
	 * leftRightMargin:<br>
	 * 设置标签左右边距
	 */
	public void setLeftRightMargin(int leftRightMargin) {
		this.leftRightMargin = leftRightMargin;
	}

	/**
	 * topBottomMargin:<br>
	 * 设置标签上下边距
	 */
	public void setTopBottomMargin(int topBottomMargin) {
		this.topBottomMargin = topBottomMargin;
	}

	/*
	 * 重写Onlayout
	 * @see
	 * android.view.ViewGroup#onLayout(boolean, int, int, int, int)
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = this.getChildCount();
		int width = r - l;
		int x = 0;
		// Rows count from 1, and a child's bottom is (its height + topBottomMargin) times its row.
		// For example, a 30 px child in row 2 with a 5 px margin gets bottom 70 and top 40.
		int y = 1;

		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);

			int cw = childView.getMeasuredWidth();
			int ch = childView.getMeasuredHeight();

			x += cw + leftRightMargin;

			// Wrapping places the child first in the new row, so its right edge is leftRightMargin
			// + cw.
			if (x > width) {
				x = leftRightMargin + cw;
				y++;
			}

			int cb = (ch + topBottomMargin) * y;
			int cl = x - cw;
			int ct = cb - ch;
			int cr = x;
			childView.layout(cl, ct, cr, cb);
		}
	}

	/*
	 * 重写onMeasure.
	 * @see
	 * android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int containerWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The reported width is the spec width minus both margins, e.g. 400 becomes 360, while
		// onLayout wraps against the actual r - l.
		containerWidth -= leftRightMargin * 2;
		int childCount = this.getChildCount();

		int y = 1;
		int x = 0;
		int height = 0;

		for (int i = 0; i < childCount; i++) {
			View childView = this.getChildAt(i);
			childView.setPadding(paddingHor, paddingVertical, paddingHor, paddingVertical);

			// measure(0, 0) is an UNSPECIFIED spec, so each child takes its natural size, padding
			// included.
			childView.measure(0, 0);
			int cw = childView.getMeasuredWidth();
			int ch = childView.getMeasuredHeight();

			x += cw + leftRightMargin;

			if (x > containerWidth) {
				x = cw + leftRightMargin;
				y++;
			}

			// The height comes from the last child's height and row, so a taller child in an
			// earlier row is not counted.
			height = (ch + topBottomMargin) * y;
		}

		setMeasuredDimension(containerWidth, height);
	}
}
