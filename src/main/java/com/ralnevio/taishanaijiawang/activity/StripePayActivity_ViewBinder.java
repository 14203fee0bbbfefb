/*
 * Gives ButterKnife a factory that binds a StripePayActivity by building a
 * StripePayActivity_ViewBinding, whose unbind later clears those views.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StripePayActivity_ViewBinder implements ViewBinder<StripePayActivity> {
    @Override
    public Unbinder bind(Finder finder, StripePayActivity target, Object source) {
        return bindActivity(finder, target, source);
    }

    public Unbinder bindActivity(Finder finder,StripePayActivity activity, Object source) {
        return new StripePayActivity_ViewBinding(activity, finder, source);
    }
}
