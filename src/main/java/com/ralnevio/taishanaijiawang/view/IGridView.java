/*
 * A GridView that measures to the full height of its content and hands touches outside any cell to
 * a listener, which decides whether they are consumed. By default the view is its own listener and
 * returns false, so such touches still reach GridView's handling but are reported as unconsumed to
 * the parent. A null listener restores plain GridView touch handling.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.listener.OnTouchInvalidPositionListener;

public class IGridView extends GridView implements OnTouchInvalidPositionListener{

    private OnTouchInvalidPositionListener invalidPositionListener;
    
    public IGridView(Context context) {
        super(context);
        initListener();
    }

    public IGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initListener();
    }

    public IGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }
    
    private void initListener(){
	setOnTouchInvalidPositionListener(this);
    }

    @Override
    public boolean onTouchInvalidPosition(int motionEvent) {
        // False leaves touches in empty grid space unconsumed.
        return false;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the MeasureSpec mode bits;
        // with AT_MOST every row is laid out and counted in the height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (invalidPositionListener == null) {
           return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
           // A disabled but clickable grid still consumes touches without reacting to them.
           return isClickable() || isLongClickable();
        }

        final int motionPosition = pointToPosition((int) event.getX(),(int) event.getY());

        if (motionPosition == INVALID_POSITION) {
           // GridView still receives the event, but the listener's answer is returned.
           super.onTouchEvent(event);

           // ensure not scroll without item
           return invalidPositionListener.onTouchInvalidPosition(event.getActionMasked());
        }

        return super.onTouchEvent(event);
    }

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        invalidPositionListener = listener;
    }
}
