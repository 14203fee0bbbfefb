/*
 * Butter Knife entry point for DeliveryEndFragment: bind returns a
 * DeliveryEndFragment_ViewBinding, which finds the views in source and also acts as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeliveryEndFragment_ViewBinder implements ViewBinder<DeliveryEndFragment> {
   public DeliveryEndFragment_ViewBinder() {
   }

   @Override
   public Unbinder bind(Finder finder, DeliveryEndFragment target, Object source) {
      return new DeliveryEndFragment_ViewBinding<>(target, finder, source);
   }
}
