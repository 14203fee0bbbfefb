/*
 * Creates an OrderPaymentActivity_ViewBinding for the given target and view source; the returned
 * Unbinder later releases those bindings.
 */
package com.ralnevio.taishanaijiawang.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderPaymentActivity_ViewBinder implements ViewBinder<OrderPaymentActivity> {
  @Override public Unbinder bind(Finder finder, OrderPaymentActivity target, Object source) {
    return new OrderPaymentActivity_ViewBinding<>(target, finder, source);
  }
}
