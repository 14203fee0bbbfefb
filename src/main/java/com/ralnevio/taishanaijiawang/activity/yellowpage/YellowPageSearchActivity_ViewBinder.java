/*
 * Provides the binder that, when asked to bind, creates a YellowPageSearchActivity_ViewBinding for
 * the given target, finder and source.
 */
package com.ralnevio.taishanaijiawang.activity.yellowpage;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class YellowPageSearchActivity_ViewBinder implements ViewBinder<YellowPageSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, YellowPageSearchActivity target, Object source) {
    return new YellowPageSearchActivity_ViewBinding<>(target, finder, source);
  }
}
