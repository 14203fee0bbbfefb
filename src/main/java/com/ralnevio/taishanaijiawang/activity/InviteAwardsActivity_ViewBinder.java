/*
 * ButterKnife entry for InviteAwardsActivity: bind wraps the target and view source in a new
 * InviteAwardsActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InviteAwardsActivity_ViewBinder implements ViewBinder<InviteAwardsActivity> {
  @Override public Unbinder bind(Finder finder, InviteAwardsActivity target, Object source) {
    return new InviteAwardsActivity_ViewBinding<>(target, finder, source);
  }
}
