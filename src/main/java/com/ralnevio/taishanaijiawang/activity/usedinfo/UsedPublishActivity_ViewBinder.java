/*
 * Butter Knife's entry point for UsedPublishActivity: bind builds a
 * UsedPublishActivity_ViewBinding for the target from the given finder and source, and hands it
 * back as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Connects the activity to its generated binding. The returned Unbinder must be kept and unbound
 * exactly once.
 */
public final class UsedPublishActivity_ViewBinder implements ViewBinder<UsedPublishActivity> {
  @Override
  public Unbinder bind(Finder finder, UsedPublishActivity target, Object source) {
    return new UsedPublishActivity_ViewBinding<>(target, finder, source);
  }
}
