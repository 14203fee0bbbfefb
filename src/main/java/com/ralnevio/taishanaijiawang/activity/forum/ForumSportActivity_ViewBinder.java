/*
 * Lets ButterKnife bind a ForumSportActivity: each bind call creates and returns a
 * ForumSportActivity_ViewBinding for the given target, finder and source.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSportActivity_ViewBinder implements ViewBinder<ForumSportActivity> {
    @Override // butterknife.internal.ViewBinder
    public Unbinder bind(Finder finder, final ForumSportActivity target, Object source) {
        return new ForumSportActivity_ViewBinding<>(target, finder, source);
    }
}
