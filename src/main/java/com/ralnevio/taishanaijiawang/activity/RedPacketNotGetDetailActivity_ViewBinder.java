/*
 * Hands ButterKnife's binding request for this activity to
 * RedPacketNotGetDetailActivity_ViewBinding, which does the lookups and is returned as the
 * Unbinder.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketNotGetDetailActivity_ViewBinder implements ViewBinder<RedPacketNotGetDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, RedPacketNotGetDetailActivity target, Object source) {
    return new RedPacketNotGetDetailActivity_ViewBinding<>(target, finder, source);
  }
}
