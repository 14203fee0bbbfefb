/*
 * Butter Knife's view binder for PanicbuyingProListActivity: bind casts the untyped target to that
 * activity and hands off to createBinding, which builds the binding object that looks up the
 * views.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PanicbuyingProListActivity_ViewBinder implements ViewBinder {
  public Unbinder createBinding(Finder finder, PanicbuyingProListActivity target, Object source) {
    return new PanicbuyingProListActivity_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (PanicbuyingProListActivity) target, source);
  }
}
