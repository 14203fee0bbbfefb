/*
 * Binds a RecruitListActivity by creating a RecruitListActivity_ViewBinding for the given finder
 * and source, and returns it as its Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitListActivity_ViewBinder implements ViewBinder<RecruitListActivity> {
  @Override public Unbinder bind(Finder finder, RecruitListActivity target, Object source) {
    return new RecruitListActivity_ViewBinding<>(target, finder, source);
  }
}
