/*
 * Factory ButterKnife uses to bind the shop-list activity; bind returns a new
 * FindShopListActivity_ViewBinding for the given target and source.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindShopListActivity_ViewBinder implements ViewBinder<FindShopListActivity> {
  @Override
  public Unbinder bind(Finder finder, FindShopListActivity target, Object source) {
    return new FindShopListActivity_ViewBinding<>(target, finder, source);
  }
}
