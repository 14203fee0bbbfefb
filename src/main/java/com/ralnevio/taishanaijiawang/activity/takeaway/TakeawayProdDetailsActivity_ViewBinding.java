/*
 * Implements Butter Knife's Unbinder for TakeawayProdDetailsActivity. unbind() nulls the stored
 * target and treats an already null target as cleared, so a second unbind() call throws
 * IllegalStateException.
 */
package com.ralnevio.taishanaijiawang.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;

/**
 * Binding for TakeawayProdDetailsActivity. The screen binds no views through Butter Knife yet, so
 * this only keeps the target until unbind().
 */
public class TakeawayProdDetailsActivity_ViewBinding<T extends TakeawayProdDetailsActivity> implements Unbinder {
  protected T target;

  public TakeawayProdDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
