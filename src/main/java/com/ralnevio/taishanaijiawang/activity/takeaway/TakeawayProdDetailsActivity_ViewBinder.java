/*
 * Butter Knife binder for TakeawayProdDetailsActivity: bind returns a new
 * TakeawayProdDetailsActivity_ViewBinding built from the target, finder and source, which serves
 * as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeawayProdDetailsActivity_ViewBinder implements ViewBinder<TakeawayProdDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, final TakeawayProdDetailsActivity target, Object source) {
    return new TakeawayProdDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
