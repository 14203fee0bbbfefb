/*
 * Sizes children as fractions of this layout's measure-spec size. Before the normal FrameLayout
 * measure, each child with this class's LayoutParams and a non-negative percent has its width or
 * height rewritten in pixels. generateLayoutParams gives children inflated from XML that
 * LayoutParams type, so the instanceof check matches them.
 */
package com.ralnevio.taishanaijiawang.view.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 按百分比布局的 FrameLayout：子视图的 LayoutParams 可设 widthPercent/heightPercent(占父视图的比例，
 * 0~1)，测量时换算成像素；未设置(小于 0)时按普通 FrameLayout 处理。
 */
public class PercentFrameLayout extends FrameLayout {

    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            android.view.ViewGroup.LayoutParams p = getChildAt(i).getLayoutParams();
            if (p instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) p;
                // Example: spec width 1080 and widthPercent 0.5 set the width to 540; the default
                // -1 leaves the child's own width alone.
                if (lp.widthPercent >= 0) {
                    // The percent applies to the spec's size whatever its mode, and the result
                    // overwrites lp.width on every measure.
                    lp.width = (int) (width * lp.widthPercent);
                }
                if (lp.heightPercent >= 0) {
                    lp.height = (int) (height * lp.heightPercent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Negative means unset.
         */
        public float widthPercent = -1f;
        public float heightPercent = -1f;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
