/*
 * Holds the ButterKnife binding for DeliveryAlreadyFragment: the constructor finds the required
 * AutoRefreshLayout by id and stores it in the fragment, and unbind clears it.
 */
package com.ralnevio.taishanaijiawang.activity.delivery;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.taishanaijiawang.R;
import com.ralnevio.taishanaijiawang.view.autorefresh.AutoRefreshLayout;

public class DeliveryAlreadyFragment_ViewBinding<T extends DeliveryAlreadyFragment> implements Unbinder {
  protected T target;

  public DeliveryAlreadyFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.pullToRefreshRecyclerView = finder.findRequiredViewAsType(source, R.id.pull_to_refresh_recyclerview, "field 'pullToRefreshRecyclerView'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled after the first unbind, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshRecyclerView = null;

    this.target = null;
  }
}
