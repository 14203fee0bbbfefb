/*
 * Generated ButterKnife binder that builds the view binding for DeliveryPickUpFragment.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryPickUpFragment_ViewBinder implements ViewBinder<DeliveryPickUpFragment> {
  @Override
  public Unbinder bind(Finder finder, DeliveryPickUpFragment target, Object source) {
    return new DeliveryPickUpFragment_ViewBinding<>(target, finder, source);
  }
}
