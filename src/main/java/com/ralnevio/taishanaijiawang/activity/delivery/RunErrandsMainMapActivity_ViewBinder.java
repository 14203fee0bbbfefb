/*
 * Tells ButterKnife how to bind RunErrandsMainMapActivity: bind creates a
 * RunErrandsMainMapActivity_ViewBinding for the target, which uses finder to locate views in
 * source, and returns it as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Dispatches ButterKnife binding for RunErrandsMainMapActivity to its view binding class.
 */
public final class RunErrandsMainMapActivity_ViewBinder implements ViewBinder<RunErrandsMainMapActivity> {
    @Override
    public Unbinder bind(Finder finder, RunErrandsMainMapActivity target, Object source) {
        return new RunErrandsMainMapActivity_ViewBinding<RunErrandsMainMapActivity>(target, finder, source);
    }
}
