/*
 * Supplies the binder for RedPacketMainActivity by creating a RedPacketMainActivity_ViewBinding
 * for the given target and source.
 */
package com.ralnevio.taishanaijiawang.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RedPacketMainActivity_ViewBinder implements ViewBinder<RedPacketMainActivity> {
  @Override public Unbinder bind(Finder finder, RedPacketMainActivity target, Object source) {
    return new RedPacketMainActivity_ViewBinding<>(target, finder, source);
  }
}
