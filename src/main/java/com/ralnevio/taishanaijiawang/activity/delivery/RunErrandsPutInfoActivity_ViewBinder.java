/*
 * Gives ButterKnife a factory for RunErrandsPutInfoActivity: each bind call builds a new binding
 * that fills the activity's view fields and attaches its click handlers.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsPutInfoActivity_ViewBinder implements ViewBinder<RunErrandsPutInfoActivity> {
  @Override public Unbinder bind(Finder finder, RunErrandsPutInfoActivity target, Object source) {
    return new RunErrandsPutInfoActivity_ViewBinding<>(target, finder, source);
  }
}
