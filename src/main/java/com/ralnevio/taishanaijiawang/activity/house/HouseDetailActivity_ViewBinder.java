/*
 * Lets ButterKnife bind a HouseDetailActivity by creating its HouseDetailActivity_ViewBinding,
 * returned as the Unbinder that the activity releases.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HouseDetailActivity_ViewBinder implements ViewBinder<HouseDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, HouseDetailActivity target, Object source) {
    return new HouseDetailActivity_ViewBinding<>(target, finder, source);
  }
}
