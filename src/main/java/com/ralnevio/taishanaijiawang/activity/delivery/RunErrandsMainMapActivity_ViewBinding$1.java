package com.ralnevio.taishanaijiawang.activity.delivery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes a debounced click on callSendPeopleTv to the activity's shared onClick handler.
 */
class RunErrandsMainMapActivity_ViewBinding$1 extends DebouncingOnClickListener {
    final RunErrandsMainMapActivity_ViewBinding binding;
    final RunErrandsMainMapActivity target;

    RunErrandsMainMapActivity_ViewBinding$1(RunErrandsMainMapActivity_ViewBinding binding, RunErrandsMainMapActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        this.target.onClick(p0);
    }
}
