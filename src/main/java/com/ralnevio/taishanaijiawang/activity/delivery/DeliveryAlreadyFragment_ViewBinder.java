/*
 * Creates the ButterKnife binding for DeliveryAlreadyFragment by passing target, finder and source
 * to DeliveryAlreadyFragment_ViewBinding.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryAlreadyFragment_ViewBinder implements ViewBinder<DeliveryAlreadyFragment> {
  @Override
  public Unbinder bind(Finder finder, DeliveryAlreadyFragment target, Object source) {
    return new DeliveryAlreadyFragment_ViewBinding<>(target, finder, source);
  }
}
