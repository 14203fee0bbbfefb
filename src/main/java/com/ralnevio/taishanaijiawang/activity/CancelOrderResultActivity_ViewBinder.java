/*
 * Creates the CancelOrderResultActivity_ViewBinding that binds the target's views and later serves
 * as its Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CancelOrderResultActivity_ViewBinder implements ViewBinder<CancelOrderResultActivity> {
  @Override
  public Unbinder bind(Finder finder, CancelOrderResultActivity target, Object source) {
    return new CancelOrderResultActivity_ViewBinding<>(target, finder, source);
  }
}
