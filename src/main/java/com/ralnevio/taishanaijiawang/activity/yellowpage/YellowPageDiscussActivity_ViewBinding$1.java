package com.ralnevio.taishanaijiawang.activity.yellowpage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the send button that forwards to the activity's onClick.
 */
class YellowPageDiscussActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final YellowPageDiscussActivity_ViewBinding binding;
    final YellowPageDiscussActivity target;

    YellowPageDiscussActivity_ViewBinding$1(YellowPageDiscussActivity_ViewBinding yellowPageDiscussActivity_ViewBinding, YellowPageDiscussActivity yellowPageDiscussActivity) {
        this.binding = yellowPageDiscussActivity_ViewBinding;
        this.target = yellowPageDiscussActivity;
    }

    /**
     * Repeated taps in quick succession are dropped by the debouncing base class before they reach
     * here.
     */
    public void doClick(View view) {
        this.target.onClick();
    }
}
