/*
 * Creates the HouseListActivity_ViewBinding that ButterKnife uses to bind a HouseListActivity's
 * views from the given source.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseListActivity_ViewBinder implements ViewBinder<HouseListActivity> {
  @Override
  public Unbinder bind(Finder finder, HouseListActivity target, Object source) {
    return new HouseListActivity_ViewBinding<>(target, finder, source);
  }
}
