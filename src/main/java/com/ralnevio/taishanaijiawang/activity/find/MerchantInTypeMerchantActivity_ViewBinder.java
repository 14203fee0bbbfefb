/*
 * Creates a MerchantInTypeMerchantActivity_ViewBinding from the given activity, finder and source,
 * and returns it as the Unbinder for those bindings.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MerchantInTypeMerchantActivity_ViewBinder implements ViewBinder<MerchantInTypeMerchantActivity> {
  @Override
  public Unbinder bind(Finder finder, MerchantInTypeMerchantActivity target, Object source) {
    return new MerchantInTypeMerchantActivity_ViewBinding<>(target, finder, source);
  }
}
