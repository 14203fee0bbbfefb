package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife binder that creates a FindMerchantIntroduceFragment_ViewBinding for the given
 * fragment, passing the finder and source through. The returned Unbinder later releases those
 * bindings.
 */
public final class FindMerchantIntroduceFragment_ViewBinder implements ViewBinder<FindMerchantIntroduceFragment> {
  @Override
  public Unbinder bind(Finder finder, FindMerchantIntroduceFragment target, Object source) {
    return new FindMerchantIntroduceFragment_ViewBinding<>(target, finder, source);
  }
}
