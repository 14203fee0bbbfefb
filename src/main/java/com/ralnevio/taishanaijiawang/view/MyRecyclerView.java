/*
 * A RecyclerView measured with a very large AT_MOST height, so it grows to fit all its items when
 * placed inside a scrolling parent.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * MyRecyclerView<br>
 * 自定义RecyclerView，重写了onMeasure方法,高度随内容完全展开。
 * @categroy 自定义控件
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 stays within the MeasureSpec size bits, so combining it with
        // AT_MOST does not overwrite the mode bits. The width spec is passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
