/*
 * Binds a DeliveryRunnerOrderDetailsActivity by building its view binding from the given finder
 * and source, and returns it as the Unbinder that later releases those views.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryRunnerOrderDetailsActivity_ViewBinder implements ViewBinder<DeliveryRunnerOrderDetailsActivity> {
  @Override public Unbinder bind(Finder finder, DeliveryRunnerOrderDetailsActivity target, Object source) {
    return new DeliveryRunnerOrderDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
