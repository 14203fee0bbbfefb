/*
 * Creates an OneShoppingEndActivity_ViewBinding for the target, letting the finder look up its
 * views in source.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingEndActivity_ViewBinder implements ViewBinder<OneShoppingEndActivity> {
  @Override
  public Unbinder bind(final Finder finder, final OneShoppingEndActivity target, Object source) {
    return new OneShoppingEndActivity_ViewBinding<>(target, finder, source);
  }
}
