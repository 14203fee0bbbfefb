/*
 * Entry point that ButterKnife uses for ProductOrdinaryDetailInfoFragment. Each bind call builds a
 * new binding, which assigns mRadioGroup from the source view and is later used to unbind it.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductOrdinaryDetailInfoFragment target, Object source) {
    return new ProductOrdinaryDetailInfoFragment_ViewBinding<>(target, finder, source);
  }
}
