/*
 * Butter Knife binder hook that builds a ForumPostMainActivity_ViewBinding, which does the view
 * lookups and is returned as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumPostMainActivity_ViewBinder
        implements ViewBinder<ForumPostMainActivity> {
    @Override
    public Unbinder bind(Finder finder, final ForumPostMainActivity target, Object source) {
        return new ForumPostMainActivity_ViewBinding<>(target, finder, source);
    }
}
