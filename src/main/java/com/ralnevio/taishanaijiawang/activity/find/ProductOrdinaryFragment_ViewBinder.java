/*
 * ButterKnife entry point for ProductOrdinaryFragment. It returns a new binding that fills the
 * fragment's view fields, wires its click methods and undoes both on unbind.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryFragment_ViewBinder implements ViewBinder<ProductOrdinaryFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductOrdinaryFragment target, Object source) {
    return new ProductOrdinaryFragment_ViewBinding<>(target, finder, source);
  }
}
