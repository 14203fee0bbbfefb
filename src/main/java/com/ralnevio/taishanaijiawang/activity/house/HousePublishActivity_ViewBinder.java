/*
 * Supplies a HousePublishActivity_ViewBinding for each HousePublishActivity target, passing the
 * finder and source view through unchanged.
 */
package com.ralnevio.taishanaijiawang.activity.house;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates the view binding for a {@link HousePublishActivity}.
 */
@SuppressWarnings({"rawtypes", "unchecked"}) public final class HousePublishActivity_ViewBinder implements ViewBinder<HousePublishActivity> {
  @Override
  public Unbinder bind(Finder finder, final HousePublishActivity target, Object source) {
    return new HousePublishActivity_ViewBinding<>(target, finder, source);
  }
}
