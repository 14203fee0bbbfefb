/*
 * A Button that centres its left and/or right compound drawable together with its text.
 * setCompoundDrawablesWithIntrinsicBounds records the drawables' combined width and which sides
 * hold one, and setIconPadding stores the gap; both request a new layout. onLayout then measures
 * the text, works out the space left over, and turns it into side padding so the icon-and-text
 * block sits in the middle.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.ralnevio.taishanaijiawang.R;

/**
 * 有图片的按钮，图片和字会居中显示，可以设置padding，即：间距
 * @categroy 自定义控件
 */
public class IconButton extends Button {
	enum DrawablePositions {
		NONE, LEFT_AND_RIGHT, LEFT, RIGHT
	};

	/**
	 * Sum of the intrinsic widths of the left and right drawables; it keeps its old value when
	 * both are removed.
	 */
	protected int iconWidth;
	Rect textBounds = new Rect();
	protected int iconPadding;

	/**
	 * Which sides carry a drawable; onLayout switches on it to choose the sides that get the
	 * computed offset.
	 */
	protected DrawablePositions drawablePositions;

	public IconButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		initAttributes(attrs);
	}

	public IconButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	public IconButton(Context context) {
		super(context);
	}

	protected void initAttributes(AttributeSet attrs) {
		if (textBounds == null) {
			textBounds = new Rect();
		}

		// Reads the first attribute of the IconButton styleable as the icon gap in pixels,
		// defaulting to 0.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.IconButton);
		setIconPadding(typedArray.getDimensionPixelSize(0, 0));
		typedArray.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		Paint textPaint = getPaint();
		String text = getText().toString();
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		int textWidth = textBounds.width();
		int drawableWidth = iconWidth;
		int adjustedPadding = iconPadding;
		// The gap counts twice when both sides hold a drawable. Example: 60 px text, one 24 px
		// icon and 8 px padding give 92; on a 200 px button, start = 100 - 46 = 54.
		int totalWidth = textWidth + adjustedPadding * (drawablePositions == DrawablePositions.LEFT_AND_RIGHT ? 2 : 1) + drawableWidth;
		int start = (int) (getWidth() / 2.0 - totalWidth / 2.0);

		// With those numbers the compound drawable padding becomes 8 - 54 = -46.
		adjustedPadding -= start;
		setCompoundDrawablePadding(adjustedPadding);

		switch (drawablePositions) {
		case LEFT:
			setPadding(start, getPaddingTop(), 0, getPaddingBottom());
			break;
		case RIGHT:
			setPadding(0, getPaddingTop(), start, getPaddingBottom());
			break;
		case LEFT_AND_RIGHT:
			setPadding(start, getPaddingTop(), start, getPaddingBottom());
			break;
		default:
			setPadding(0, getPaddingTop(), 0, getPaddingBottom());
		}
	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
		super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

		if (left != null && right != null) {
			this.iconWidth = left.getIntrinsicWidth() + right.getIntrinsicWidth();
			this.drawablePositions = DrawablePositions.LEFT_AND_RIGHT;
		} else if (left != null) {
			this.iconWidth = left.getIntrinsicWidth();
			this.drawablePositions = DrawablePositions.LEFT;
		} else if (right != null) {
			this.iconWidth = right.getIntrinsicWidth();
			this.drawablePositions = DrawablePositions.RIGHT;
		} else {
			this.drawablePositions = DrawablePositions.NONE;
		}

		requestLayout();
	}

	public void setIconPadding(int padding) {
		this.iconPadding = padding;
		requestLayout();
	}
}
