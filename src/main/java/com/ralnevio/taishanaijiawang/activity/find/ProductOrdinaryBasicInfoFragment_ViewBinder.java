/*
 * Supplies ButterKnife with a binder that wraps a ProductOrdinaryBasicInfoFragment and source in a
 * new binding object, returned as the Unbinder to call later.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryBasicInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryBasicInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductOrdinaryBasicInfoFragment target, Object source) {
    return new ProductOrdinaryBasicInfoFragment_ViewBinding<>(target, finder, source);
  }
}
