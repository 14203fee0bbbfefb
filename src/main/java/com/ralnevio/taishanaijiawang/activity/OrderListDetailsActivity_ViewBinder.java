/*
 * Creates the OrderListDetailsActivity_ViewBinding for a target activity, so ButterKnife can bind
 * the views of that activity.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderListDetailsActivity_ViewBinder
  implements ViewBinder<OrderListDetailsActivity>
{
  @Override
  public Unbinder bind(Finder finder, OrderListDetailsActivity target, Object source)
  {
    return new OrderListDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
