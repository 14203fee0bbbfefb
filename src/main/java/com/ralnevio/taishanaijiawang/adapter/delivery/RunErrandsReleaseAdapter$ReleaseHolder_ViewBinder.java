/*
 * Plugs the release-list holder into ButterKnife's Finder-based binding: bind passes the holder,
 * finder and source straight to a new ViewBinding, which is then returned as the Unbinder.
 */
package com.ralnevio.taishanaijiawang.adapter.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RunErrandsReleaseAdapter$ReleaseHolder_ViewBinder implements ViewBinder<RunErrandsReleaseAdapter.ReleaseHolder> {
  @Override
  public Unbinder bind(Finder finder, RunErrandsReleaseAdapter.ReleaseHolder target, Object source) {
    return new RunErrandsReleaseAdapter$ReleaseHolder_ViewBinding<>(target, finder, source);
  }
}
