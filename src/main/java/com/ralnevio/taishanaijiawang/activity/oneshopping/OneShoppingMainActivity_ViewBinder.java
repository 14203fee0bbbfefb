/*
 * Creates an OneShoppingMainActivity_ViewBinding for the target, so ButterKnife binds its
 * annotated views and returns the Unbinder released in onDestroy.
 */
package com.ralnevio.taishanaijiawang.activity.oneshopping;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OneShoppingMainActivity_ViewBinder implements ViewBinder<OneShoppingMainActivity> {
  @Override
  public Unbinder bind(Finder finder, OneShoppingMainActivity target, Object source) {
    return new OneShoppingMainActivity_ViewBinding<>(target, finder, source);
  }
}
