package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Builds the binding that connects a ProductGrouppurchaseFragment to its views and click handlers.
 */
public final class ProductGrouppurchaseFragment_ViewBinder implements ViewBinder<ProductGrouppurchaseFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductGrouppurchaseFragment target, Object source) {
    return new ProductGrouppurchaseFragment_ViewBinding<>(target, finder, source);
  }
}
