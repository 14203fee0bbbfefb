package com.ralnevio.taishanaijiawang.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on the submit view; repeated fast taps reach cancelOrder only once.
 */
class CancelOrderResultActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final CancelOrderResultActivity_ViewBinding binding;
    final CancelOrderResultActivity activity;

    CancelOrderResultActivity_ViewBinding$1(CancelOrderResultActivity_ViewBinding binding, CancelOrderResultActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Forwards to the activity, which checks the checkbox first.
        activity.cancelOrder();
    }
}
