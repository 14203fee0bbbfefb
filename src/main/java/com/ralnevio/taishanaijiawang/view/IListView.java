/*
 * A ListView that measures itself with an almost unbounded AT_MOST height, so it takes the full
 * height of all its rows instead of scrolling within a fixed height.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class IListView extends ListView {

    public IListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IListView(Context context) {
        super(context);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
