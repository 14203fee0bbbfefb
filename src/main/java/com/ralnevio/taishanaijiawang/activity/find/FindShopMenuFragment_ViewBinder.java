/*
 * Gives ButterKnife a ViewBinder for FindShopMenuFragment; bind creates a
 * FindShopMenuFragment_ViewBinding that attaches the fragment's views from source and returns it
 * as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindShopMenuFragment_ViewBinder implements ViewBinder<FindShopMenuFragment> {
  @Override
  public Unbinder bind(Finder finder, FindShopMenuFragment target, Object source) {
    return new FindShopMenuFragment_ViewBinding<>(target, finder, source);
  }
}
