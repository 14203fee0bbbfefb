/*
 * Creates a RunErrandsPayActivity binding for the given activity, finder and source, and returns
 * it as the Unbinder that must later be unbound.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsPayActivity_ViewBinder implements ViewBinder<RunErrandsPayActivity> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsPayActivity target, Object source) {
    return new RunErrandsPayActivity_ViewBinding<>(target, finder, source);
  }
}
