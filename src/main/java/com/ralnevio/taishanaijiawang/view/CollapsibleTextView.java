/*
 * A vertical LinearLayout holding a text view and a toggle link that folds text longer than four
 * lines. setText marks the state SHRINKUP and requests layout. onLayout then checks the line count
 * and, for long text, posts InnerRunnable, which flips between four lines with the expand label
 * and unlimited lines with the collapse label. Each click on the toggle clears expanded and
 * requests layout, so the next onLayout posts the runnable again. The expanded flag stops
 * onLayout, which can run many times, from posting more than one flip per text change or click.
 */
package com.ralnevio.taishanaijiawang.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.taishanaijiawang.core.utils.DensityUtils;

public class CollapsibleTextView extends LinearLayout {

    enum CollapsibleState {
        NONE, SPREAD, SHRINKUP;
    }

    final TextView contentView;
    final TextView toggleView;
    /**
     * NONE means the text fits in four lines and no toggle is shown. SPREAD and SHRINKUP name the
     * step the next flip will take, not what is currently on screen.
     */
    CollapsibleState state = CollapsibleState.NONE;
    boolean expanded = false;
    String collapseText ="收起";
    String expandText ="全文";

    static class InnerRunnable implements Runnable {
        final CollapsibleTextView view;

        InnerRunnable(CollapsibleTextView v) {
            view = v;
        }

        @Override
        public void run() {
            // Each run both changes the visible lines and advances state, so two runs return to
            // the start. SHRINKUP shows 4 lines and becomes SPREAD; SPREAD shows all lines and
            // becomes SHRINKUP.
            if (view.state == CollapsibleState.SHRINKUP) {
                view.contentView.setMaxLines(4);
                view.toggleView.setVisibility(VISIBLE);
                view.toggleView.setText(view.expandText);
                view.state = CollapsibleState.SPREAD;
            } else if (view.state == CollapsibleState.SPREAD) {
                view.contentView.setMaxLines(Integer.MAX_VALUE);
                view.toggleView.setVisibility(VISIBLE);
                view.toggleView.setText(view.collapseText);
                view.state = CollapsibleState.SHRINKUP;
            }
        }
    }

    private InnerRunnable expandRunnable;

    public CollapsibleTextView(Context context) {
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setPadding(0, -1, 0, 0);
        LayoutParams params = new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.topMargin=DensityUtils.dip2px(context,4);
        contentView = new TextView(context);
        contentView.setLayoutParams(params);
        contentView.setTextColor(Color.BLACK);
        contentView.setTextSize(14);
        toggleView = new TextView(context);
        toggleView.setLayoutParams(params);
        toggleView.setGravity(Gravity.RIGHT);
        toggleView.setFocusable(false);
        toggleView.setSingleLine();
        toggleView.setTextColor(0xff576b95);
        toggleView
                .setTextSize(DensityUtils.px2sp(context,DensityUtils.dip2px(context, 14)));
        toggleView.setVisibility(View.GONE);
        toggleView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                expanded = false;
                requestLayout();
            }
        });
        this.addView(contentView);
        this.addView(toggleView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView.getLineCount() <= 4) {
            expanded = false;
        }
        if (!expanded) {
            if (contentView.getLineCount() <= 4) {
                // setMaxLines asks for another layout, so it runs only when the limit changes
                if (contentView.getMaxLines() != Integer.MAX_VALUE) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                }
                this.state = CollapsibleState.NONE;
                this.toggleView.setVisibility(View.GONE);
            } else {
                expanded = true;
                if (expandRunnable == null) {
                    expandRunnable = new InnerRunnable(this);
                }
                // post defers the setMaxLines calls until after this layout pass, because they
                // request another layout. The same runnable instance is reused on every post.
                this.post(expandRunnable);
            }
        }
    }

    public final void setText(CharSequence text) {
        contentView.setText(text, TextView.BufferType.NORMAL);
        // Setting SHRINKUP here makes the first flip for long text show four lines with the expand
        // label.
        this.state = CollapsibleState.SHRINKUP;
        requestLayout();
    }

    public void setTextColor(int color) {
        contentView.setTextColor(color);
    }

    public void setTextSize(float size) {
        contentView.setTextSize(size);
    }



}
