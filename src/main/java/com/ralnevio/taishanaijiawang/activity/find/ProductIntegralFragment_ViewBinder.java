/*
 * Binds a ProductIntegralFragment by constructing its ViewBinding from target, finder and source,
 * which the caller holds as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductIntegralFragment_ViewBinder<T extends ProductIntegralFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ProductIntegralFragment_ViewBinding<>(target, finder, source);
  }
}
