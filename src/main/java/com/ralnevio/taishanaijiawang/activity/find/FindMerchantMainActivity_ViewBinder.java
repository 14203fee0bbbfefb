/*
 * Factory ButterKnife uses to bind the merchant activity; bind just builds a
 * FindMerchantMainActivity_ViewBinding for the given target and source.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FindMerchantMainActivity_ViewBinder implements ViewBinder<FindMerchantMainActivity> {
  @Override
  public Unbinder bind(Finder finder, FindMerchantMainActivity target, Object source) {
    return new FindMerchantMainActivity_ViewBinding<>(target, finder, source);
  }
}
