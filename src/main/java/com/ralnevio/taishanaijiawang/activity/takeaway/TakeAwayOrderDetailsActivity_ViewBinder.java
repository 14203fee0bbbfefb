/*
 * Binds a TakeAwayOrderDetailsActivity: bind casts the untyped target to that activity, and
 * bindActivity returns a new TakeAwayOrderDetailsActivity_ViewBinding, which does the view lookups
 * and acts as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayOrderDetailsActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindActivity(finder, (TakeAwayOrderDetailsActivity) target, source);
  }

  public Unbinder bindActivity(Finder finder, TakeAwayOrderDetailsActivity target, Object source)
  {
    return new TakeAwayOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
