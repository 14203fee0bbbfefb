/*
 * A GridView that measures itself to the full height of its content and passes touches that land
 * outside every cell to a listener, which decides whether they are consumed. The view registers
 * itself as that listener and returns false, so such touches still reach GridView's handling but
 * are reported as unconsumed to the parent. setOnTouchInvalidPositionListener can swap in another
 * policy, and a null listener restores plain GridView touch handling.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.ralnevio.taishanaijiawang.listener.OnTouchInvalidPositionListener;

public class ForumPostGridView extends GridView implements OnTouchInvalidPositionListener{

    private OnTouchInvalidPositionListener invalidPositionListener;
    
    public ForumPostGridView(Context context) {
        super(context);
        initListener();
    }

    public ForumPostGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        initListener();
    }

    public ForumPostGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }
    
    private void initListener(){
	setOnTouchInvalidPositionListener(this);
    }

    @Override
    public boolean onTouchInvalidPosition(int motionEvent) {
        return false;
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec; with AT_MOST the grid reports the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
           MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (invalidPositionListener == null) {
           return super.onTouchEvent(event);
        }

        if (!isEnabled()) {
           // A disabled view that is clickable still consumes the touch
           // events, it just doesn't respond to them.
           return isClickable() || isLongClickable();
        }

        // pointToPosition yields INVALID_POSITION for gaps between cells and for space below the
        // last item.
        final int motionPosition = pointToPosition((int) event.getX(),
           (int) event.getY());

        if (motionPosition == INVALID_POSITION) {
           // The event is still passed on so GridView's touch state sees it, but the result
           // returned comes from the listener.
           super.onTouchEvent(event);

           // ensure not scroll without item
           return invalidPositionListener
              .onTouchInvalidPosition(event.getActionMasked());
        }

        return super.onTouchEvent(event);
    }

	public void setOnTouchInvalidPositionListener(OnTouchInvalidPositionListener listener) {
        invalidPositionListener = listener;
    }
}
