/*
 * Hands ButterKnife a binder that returns a new TakeAwayInTypeActivity_ViewBinding, built from the
 * target activity, finder and source, as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayInTypeActivity_ViewBinder implements ViewBinder<TakeAwayInTypeActivity> {
    @Override
    public Unbinder bind(Finder finder, TakeAwayInTypeActivity target, Object source) {
        return new TakeAwayInTypeActivity_ViewBinding(target, finder, source);
    }
}
