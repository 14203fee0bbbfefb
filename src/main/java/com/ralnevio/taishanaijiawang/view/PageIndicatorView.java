/*
 * A horizontal, centred row of dots, one per page. setPageCount rebuilds the row with 8 dp square
 * dots spaced 4 dp on each side, all showing the unselected drawable. setSelPosition gives the dot
 * at the given index the selected drawable and resets every other dot, so it must be called after
 * setPageCount.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;

/**
 * PageIndicatorView<br>
 * 页面指示器 View
 */
public class PageIndicatorView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setPageCount(int pageCount) {
        // Clearing first lets the count be changed repeatedly; a count of 0 or less leaves the row
        // empty.
        removeAllViews();

        // dp values are converted to pixels for the screen density, so the dots keep the same
        // physical size across devices.
        int size = DensityUtils.dipToPx(context, 8f);
        int gap = DensityUtils.dipToPx(context, 4f);

        for (int i = 0; i < pageCount; i++) {
            View point = new View(context);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(size, size);
            pointParams.setMargins(gap, 0, gap, 0);
            point.setLayoutParams(pointParams);
            point.setBackgroundResource(R.drawable.blue_point_cuicle);
            addView(point);
        }
    }

    public void setSelPosition(int position) {
        int size = DensityUtils.dipToPx(context, 8f);
        for (int i = 0; i < getChildCount(); i++) {
            View inner = getChildAt(i);
            // A position outside 0 to count - 1 matches no dot, so every dot shows the unselected
            // drawable.
            if (position == i) {
                inner.setBackgroundResource(R.drawable.orange_point_cuicle);
            } else {
                inner.setBackgroundResource(R.drawable.blue_point_cuicle);
            }
        }
    }
}
