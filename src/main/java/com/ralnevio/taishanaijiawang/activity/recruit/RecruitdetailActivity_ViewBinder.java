/*
 * Binds a RecruitdetailActivity by creating a RecruitdetailActivity_ViewBinding for the given
 * finder and source, and returns it as the Unbinder that releases those bindings.
 */
package com.ralnevio.taishanaijiawang.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitdetailActivity_ViewBinder implements ViewBinder<RecruitdetailActivity> {
  @Override public Unbinder bind(Finder finder, RecruitdetailActivity target, Object source) {
    return new RecruitdetailActivity_ViewBinding<>(target, finder, source);
  }
}
