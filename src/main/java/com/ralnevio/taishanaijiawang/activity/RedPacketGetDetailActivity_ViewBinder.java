/*
 * Creates the binding object that connects RedPacketGetDetailActivity's annotated views and click
 * handlers for a given finder and source.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketGetDetailActivity_ViewBinder implements ViewBinder<RedPacketGetDetailActivity>{

  @Override public Unbinder bind(final Finder finder, final RedPacketGetDetailActivity target, Object source) {
    return new RedPacketGetDetailActivity_ViewBinding<>(target, finder, source);
  }
}
