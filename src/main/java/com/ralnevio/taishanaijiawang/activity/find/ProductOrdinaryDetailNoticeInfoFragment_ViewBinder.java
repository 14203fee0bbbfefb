/*
 * ButterKnife entry point for the notice fragment. It returns a new binding that sets and later
 * clears mProductNoticeLv.
 */
package com.ralnevio.taishanaijiawang.activity.find;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductOrdinaryDetailNoticeInfoFragment_ViewBinder implements ViewBinder<ProductOrdinaryDetailNoticeInfoFragment> {
  @Override
  public Unbinder bind(Finder finder, ProductOrdinaryDetailNoticeInfoFragment target, Object source) {
    return new ProductOrdinaryDetailNoticeInfoFragment_ViewBinding<>(target, finder, source);
  }
}
