/*
 * Generated ButterKnife binder that builds the view binding for DeliveryReachFragment.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryReachFragment_ViewBinder implements ViewBinder<DeliveryReachFragment> {
  @Override
  public Unbinder bind(Finder finder, DeliveryReachFragment target, Object source) {
    return new DeliveryReachFragment_ViewBinding<>(target, finder, source);
  }
}
