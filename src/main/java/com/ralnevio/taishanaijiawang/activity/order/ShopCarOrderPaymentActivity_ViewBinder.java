/*
 * Creates a ShopCarOrderPaymentActivity_ViewBinding for the given target and source; the returned
 * Unbinder undoes that binding later.
 */
package com.ralnevio.taishanaijiawang.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShopCarOrderPaymentActivity_ViewBinder implements ViewBinder<ShopCarOrderPaymentActivity> {
  @Override public Unbinder bind(Finder finder, ShopCarOrderPaymentActivity target, Object source) {
    return new ShopCarOrderPaymentActivity_ViewBinding<>(target, finder, source);
  }
}
