/*
 * ButterKnife entry point for the spec fragment. It returns a new binding that assigns and later
 * clears mSpecListView.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailSpecInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailSpecInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductOrdinaryDetailSpecInfoFragment target, Object source) {
    return new ProductOrdinaryDetailSpecInfoFragment_ViewBinding<>(target, finder, source);
  }
}
