/*
 * Builds the view binding for UsedpublishChooseActivity by handing the finder, target and source
 * to its constructor, and returns it as the Unbinder that later releases the binding.
 */
package com.ralnevio.taishanaijiawang.activity.usedinfo;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UsedpublishChooseActivity_ViewBinder implements ViewBinder<UsedpublishChooseActivity> {
  @Override
  public Unbinder bind(Finder finder, UsedpublishChooseActivity target, Object source) {
    return new UsedpublishChooseActivity_ViewBinding<>(target, finder, source);
  }
}
