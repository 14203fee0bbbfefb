/*
 * Creates the binding for FindShopStairTypeActivity's refresh layout field; the returned Unbinder
 * clears that field again.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindShopStairTypeActivity_ViewBinder implements ViewBinder<FindShopStairTypeActivity> {
  @Override
  public Unbinder bind(Finder finder, FindShopStairTypeActivity target, Object source) {
    return new FindShopStairTypeActivity_ViewBinding<>(target, finder, source);
  }
}
