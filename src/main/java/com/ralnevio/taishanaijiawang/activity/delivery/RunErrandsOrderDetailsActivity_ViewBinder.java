/*
 * Entry point that binds a RunErrandsOrderDetailsActivity. bind delegates to bindActivity, which
 * constructs a RunErrandsOrderDetailsActivity_ViewBinding for the given target and view source.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsOrderDetailsActivity_ViewBinder implements ViewBinder<RunErrandsOrderDetailsActivity> {

    public Unbinder bindActivity(Finder finder, RunErrandsOrderDetailsActivity target, Object source) {
        return new RunErrandsOrderDetailsActivity_ViewBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, RunErrandsOrderDetailsActivity target, Object source) {
        return bindActivity(finder, target, source);
    }
}
