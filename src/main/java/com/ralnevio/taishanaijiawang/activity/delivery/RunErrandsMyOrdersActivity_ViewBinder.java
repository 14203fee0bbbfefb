/*
 * Entry point that binds a RunErrandsMyOrdersActivity. bind delegates to bindActivity, which
 * returns a new RunErrandsMyOrdersActivity_ViewBinding whose unbind later releases the binding.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsMyOrdersActivity_ViewBinder implements ViewBinder<RunErrandsMyOrdersActivity> {
    public Unbinder bindActivity(Finder finder, RunErrandsMyOrdersActivity target, Object source) {
        return new RunErrandsMyOrdersActivity_ViewBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, RunErrandsMyOrdersActivity target, Object source) {
        return bindActivity(finder, target, source);
    }
}
